// Stand-in for the correlation engine's class: an alarm as the ticket gateway relates it to a ticket.
package com.hp.uca.expert.troubleticket;

import java.io.Serializable;
import java.util.Objects;

public class UttlAlarm implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String relatedAlarm;

	public UttlAlarm(String relatedAlarm) {
		this.relatedAlarm = relatedAlarm;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UttlAlarm && Objects.equals(relatedAlarm, ((UttlAlarm) other).relatedAlarm);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(relatedAlarm);
	}

	@Override
	public String toString() {
		return relatedAlarm;
	}
}
