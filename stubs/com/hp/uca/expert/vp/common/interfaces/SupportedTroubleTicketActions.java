// Stand-in for the correlation engine's class: the trouble ticket actions configured for a scenario.
package com.hp.uca.expert.vp.common.interfaces;

import java.util.List;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.mediation.action.client.Action;

public interface SupportedTroubleTicketActions {

	Action createTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface problemOrPropagation, Alarm referenceAlarm, List<Alarm> alarmsToAssociate)
			throws Exception;

	Action closeTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface problemOrPropagation, String troubleTicketIdentifier) throws Exception;

	Action cancelTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface problemOrPropagation, String troubleTicketIdentifier) throws Exception;

	Action updateTroubleTicket(Action action, Scenario scenario, String troubleTicketIdentifier,
			CommonActionInterface problemOrPropagation, GroupBase group, List<CommonActions.KS> userDatas)
			throws Exception;

	Action associateTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface problemOrPropagation, List<Alarm> alarmsToAssociate, String troubleTicketIdentifier)
			throws Exception;

	Action dissociateTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface problemOrPropagation, List<Alarm> alarmsToDissociate, String troubleTicketIdentifier)
			throws Exception;
}
