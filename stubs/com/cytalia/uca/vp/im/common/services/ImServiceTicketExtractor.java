// Small working replacement for the sibling library's class, written from its caller in this repo:
// reads the trouble tickets out of an alarm's problem information.
package com.cytalia.uca.vp.im.common.services;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ImServiceTicketExtractor {

	// one "[<gateway address> <ticket id>]" entry a ticket
	private static final Pattern TICKET = Pattern.compile("\\[([^\\]]*)\\]");

	private ImServiceTicketExtractor() {
	}

	/** The text inside each bracket pair, in order; an empty array for null or none. */
	public static String[] extractTTIdsFromProblemInformation(String problemInformation) {
		List<String> ids = new ArrayList<String>();
		if (problemInformation != null) {
			Matcher ticket = TICKET.matcher(problemInformation);
			while (ticket.find()) {
				ids.add(ticket.group(1));
			}
		}
		return ids.toArray(new String[ids.size()]);
	}
}
