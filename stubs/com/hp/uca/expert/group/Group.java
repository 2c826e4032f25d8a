// Stand-in for the correlation engine's class: the group of a problem, with its trigger, problem
// alarm and variables.
package com.hp.uca.expert.group;

import java.util.HashMap;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.scenario.Context;

public class Group extends GroupBase {

	private final Context problemContext;
	private final String problemEntity;
	private final Var var = new Var();
	private Event triggerEvent;
	private Alarm problemAlarm;

	public Group(String name, Context problemContext, String problemEntity) {
		super(name);
		this.problemContext = problemContext;
		this.problemEntity = problemEntity;
	}

	public Context getProblemContext() {
		return problemContext;
	}

	public String getProblemEntity() {
		return problemEntity;
	}

	public Event getTriggerEvent() {
		return triggerEvent;
	}

	public void setTriggerEvent(Event triggerEvent) {
		this.triggerEvent = triggerEvent;
	}

	public Alarm getTriggerAlarm() {
		return triggerEvent instanceof Alarm ? (Alarm) triggerEvent : null;
	}

	public Alarm getProblemAlarm() {
		return problemAlarm;
	}

	public void setProblemAlarm(Alarm problemAlarm) {
		this.problemAlarm = problemAlarm;
	}

	public Var getVar() {
		return var;
	}

	/** The group's variables, by name. */
	public static class Var extends HashMap<String, String> {
		private static final long serialVersionUID = 1L;

		public String getString(String name) {
			return get(name);
		}
	}
}
