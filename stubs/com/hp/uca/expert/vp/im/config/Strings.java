// Stand-in for the correlation engine's class: the string values of a policy.
package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

public class Strings {

	private final List<StringItem> items = new ArrayList<StringItem>();

	public List<StringItem> getString() {
		return items;
	}
}
