// Stand-in for the correlation engine's class: fills the ${name} parameters of a configured text.
package com.hp.uca.expert.vp.util.string.parameters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;

public final class StringParameterUtil {

	private static final Pattern PARAMETER = Pattern.compile("\\$\\{([^}]+)\\}");

	private StringParameterUtil() {
	}

	/**
	 * Replaces each ${name} with the custom field of that name when the event is an alarm; a name
	 * it lacks stays as written.
	 */
	public static String calculateStringValue(String template, Event event, Group group, ProblemInterface problem,
			Object options) {
		Matcher parameter = PARAMETER.matcher(template);
		StringBuffer result = new StringBuffer();
		while (parameter.find()) {
			String value = event instanceof Alarm ? ((Alarm) event).getCustomFieldValue(parameter.group(1)) : null;
			parameter.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : parameter.group()));
		}
		parameter.appendTail(result);
		return result.toString();
	}
}
