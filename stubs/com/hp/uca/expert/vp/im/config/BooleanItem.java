// Stand-in for the correlation engine's class: a boolean value of a policy, under its key.
package com.hp.uca.expert.vp.im.config;

public class BooleanItem {

	private final String key;
	private final boolean value;

	public BooleanItem(String key, boolean value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public boolean isValue() {
		return value;
	}
}
