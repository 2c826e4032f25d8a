// Stand-in for the correlation engine's class: tests on alarms.
package com.hp.uca.expert.vp.common.services;

import com.hp.uca.expert.alarm.Alarm;

public final class IM_Service_InternalAlarm {

	private IM_Service_InternalAlarm() {
	}

	public static boolean isPublicNotNull(Alarm alarm) {
		return alarm != null;
	}
}
