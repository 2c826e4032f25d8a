// Stand-in for the correlation engine's class: how an alarm is named to the ticket gateway.
package com.hp.uca.expert.vp.common.services;

import com.hp.uca.expert.alarm.Alarm;

public final class IM_Service_TroubleTicket {

	private IM_Service_TroubleTicket() {
	}

	public static String computeRelatedAlarm(Alarm alarm) {
		return alarm.getIdentifier();
	}
}
