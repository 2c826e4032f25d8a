// Stand-in for the correlation engine's class: the default rules of a problem, which a value pack
// overrides.
package com.hp.uca.expert.vp.pd.core;

import java.io.Serializable;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Context;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.core.CommonTopology;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.SupportedExecutorActions;
import com.hp.uca.expert.vp.pd.interfaces.ProblemInterface;
import com.hp.uca.expert.vp.util.string.parameters.StringParameterUtil;

public class ProblemDefault extends CommonTopology implements ProblemInterface, CommonActionInterface {

	private Logger log = LoggerFactory.getLogger(ProblemDefault.class);
	private Context problemContext;
	private Scenario scenario;

	public Logger getLog() {
		return log;
	}

	public void setLog(Logger log) {
		this.log = log;
	}

	public Context getProblemContext() {
		return problemContext;
	}

	public void setProblemContext(Context problemContext) {
		this.problemContext = problemContext;
	}

	public Scenario getScenario() {
		return scenario;
	}

	public void setScenario(Scenario scenario) {
		this.scenario = scenario;
	}

	@Override
	public String getContextName() {
		return problemContext == null ? null : problemContext.getName();
	}

	/** The scenario's executor actions by name, such as "Shell Script". */
	public Map<String, SupportedExecutorActions> getSupportedExecutorActions() {
		return scenario.getSupportedExecutorActions();
	}

	public boolean isAllCriteriaForProblemAlarmCreation(Group group) throws Exception {
		return group.getTriggerAlarm() != null && group.getProblemAlarm() == null;
	}

	public boolean isAllCriteriaForTroubleTicketCreation(Group group) throws Exception {
		return group.getProblemAlarm() != null;
	}

	public String calculateProblemAlarmAdditionalText(Group group) throws Exception {
		Event trigger = group.getTriggerEvent();
		String template = trigger == null ? null : getTagValueFromEvent(trigger, "ProblemAlarm.Creation.AdditionalText");
		if (template != null && !template.isEmpty()) {
			return StringParameterUtil.calculateStringValue(template, trigger, group, this, null);
		}
		return group.getTriggerAlarm() == null ? null : group.getTriggerAlarm().getAdditionalText();
	}

	public void whatToDoWhenProblemAlarmIsCleared(Group group) throws Exception {
		log.info("problem alarm of group {} cleared", group.getName());
	}

	public void whatToDoWhenSubAlarmIsNoMoreEligible(Alarm alarm, Group group) throws Exception {
		log.info("alarm {} no more eligible for group {}", alarm.getIdentifier(), group.getName());
	}

	public String calculateTTFaultyEntity(GroupBase group, Alarm alarm) throws Exception {
		return group instanceof Group ? ((Group) group).getProblemEntity() : null;
	}

	public Serializable calculateTTGroupInfos(GroupBase group, Alarm alarm) throws Exception {
		return group.getName();
	}
}
