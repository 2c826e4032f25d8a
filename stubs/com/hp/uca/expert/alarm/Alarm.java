// Stand-in for the correlation engine's class: an alarm with its custom fields.
package com.hp.uca.expert.alarm;

import java.util.HashMap;
import java.util.Map;

import com.hp.uca.expert.event.Event;

public class Alarm extends Event {

	private final Map<String, String> customFields = new HashMap<String, String>();
	private PerceivedSeverity perceivedSeverity = PerceivedSeverity.Indeterminate;
	private String additionalText;
	private String problemInformation;

	public Alarm(String identifier) {
		super(identifier);
	}

	public PerceivedSeverity getPerceivedSeverity() {
		return perceivedSeverity;
	}

	public void setPerceivedSeverity(PerceivedSeverity perceivedSeverity) {
		this.perceivedSeverity = perceivedSeverity;
	}

	public String getCustomFieldValue(String name) {
		return customFields.get(name);
	}

	public void setCustomFieldValue(String name, String value) {
		customFields.put(name, value);
	}

	public String getAdditionalText() {
		return additionalText;
	}

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public String getProblemInformation() {
		return problemInformation;
	}

	public void setProblemInformation(String problemInformation) {
		this.problemInformation = problemInformation;
	}
}
