// Stand-in for the correlation engine's class: the long values of a policy.
package com.hp.uca.expert.vp.im.config;

import java.util.ArrayList;
import java.util.List;

public class Longs {

	private final List<LongItem> items = new ArrayList<LongItem>();

	public List<LongItem> getLong() {
		return items;
	}
}
