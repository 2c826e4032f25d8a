// Stand-in for the correlation engine's class: the boolean values of a policy.
package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

public class Booleans {

	private final List<BooleanItem> items = new ArrayList<BooleanItem>();

	public List<BooleanItem> getBoolean() {
		return items;
	}
}
