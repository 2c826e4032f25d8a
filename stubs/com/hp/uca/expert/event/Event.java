// Stand-in for the correlation engine's class: an event with the parameters of the filters it passed.
package com.hp.uca.expert.event;

import java.util.HashMap;
import java.util.Map;

public class Event {

	private final String identifier;
	// context name -> tag -> value; the engine fills it as the event passes the filters
	private final Map<String, Map<String, String>> passingFiltersParams = new HashMap<String, Map<String, String>>();

	public Event(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public Map<String, Map<String, String>> getPassingFiltersParams() {
		return passingFiltersParams;
	}

	@Override
	public String toString() {
		return identifier;
	}
}
