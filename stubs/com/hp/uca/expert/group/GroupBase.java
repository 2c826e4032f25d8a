// Stand-in for the correlation engine's class: a named group of alarms.
package com.hp.uca.expert.group;

import com.hp.uca.expert.alarm.Alarm;

public class GroupBase {

	private final String name;
	private Alarm masterAlarm;

	public GroupBase(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Alarm getMasterAlarm() {
		return masterAlarm;
	}

	public void setMasterAlarm(Alarm masterAlarm) {
		this.masterAlarm = masterAlarm;
	}
}
