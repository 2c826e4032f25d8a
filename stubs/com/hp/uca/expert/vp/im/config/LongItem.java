// Stand-in for the correlation engine's class: a long value of a policy, under its key.
package com.hp.uca.expert.vp.im.config;

public class LongItem {

	private final String key;
	private final Long value;

	public LongItem(String key, Long value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Long getValue() {
		return value;
	}
}
