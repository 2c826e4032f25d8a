// Stand-in for the correlation engine's class: a string value of a policy, under its key.
package com.hp.uca.expert.vp.im.config;

public class StringItem {

	private final String key;
	private final String value;

	public StringItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
