// Stand-in for the correlation engine's class: what problems and propagations share, their policy
// values and the tags of the events that pass their filters.
package com.hp.uca.expert.vp.common.core;

import java.util.Map;

import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.vp.common.interfaces.CommonConfigurationInterface;
import com.hp.uca.expert.vp.im.config.Booleans;
import com.hp.uca.expert.vp.im.config.Longs;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.expert.vp.im.config.Strings;

public abstract class CommonTopology implements CommonConfigurationInterface {

	private final Booleans booleans = new Booleans();
	private final Strings strings = new Strings();
	private final Longs longs = new Longs();

	public abstract String getContextName();

	/** The tag of the event's passing-filter parameters for this context, or null. */
	public String getTagValueFromEvent(Event event, String tag) {
		Map<String, String> tags = event.getPassingFiltersParams().get(getContextName());
		return tags == null ? null : tags.get(tag);
	}

	/** The policy's string item with that key, or null. */
	public String getStringTagValue(String key) {
		String value = null;
		for (StringItem item : strings.getString()) {
			if (key.equals(item.getKey())) {
				value = item.getValue();
			}
		}
		return value;
	}

	public Booleans getBooleans() {
		return booleans;
	}

	public Strings getStrings() {
		return strings;
	}

	public Longs getLongs() {
		return longs;
	}
}
