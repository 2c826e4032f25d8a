/*
 * Checks the ticket actions that Example.newScenario configures: how createTroubleTicket maps an
 * alarm to ticket commands and user data, which timestamps close, cancel and update send, how
 * ticket identifiers are reduced for each action, and the helper rules for ids, priorities and
 * first lines. Each test gets fresh fields, so the action list starts empty and the trigger is
 * both trigger and master alarm.
 */
package com.cytalia.uca.vp.viltt.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytalia.uca.vp.viltt.example.Example;
import com.cytalia.uca.vp.viltt.pd.core.MyProblemDefault;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.PerceivedSeverity;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.vp.common.interfaces.CommonActions;
import com.hp.uca.mediation.action.client.Action;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UTTLTroubleTicketActionsImplTest {

	/**
	 * Problem information form of one ticket, a bracketed address and id; the actions are expected
	 * to send only TT-9 as identifier.
	 */
	private static final String TICKET = "[https://localhost TT-9]";

	private final Scenario scenario = Example.newScenario();
	private final MyProblemDefault problem = Example.newProblem(scenario);
	private final UTTLTroubleTicketActionsImpl tickets = (UTTLTroubleTicketActionsImpl) scenario
			.getSupportedTroubleTicketActions();
	private final Alarm trigger = Example.alarm("operation_context VIL_OC alarm_object 1001",
			PerceivedSeverity.Critical, Example.FIELDS);
	private final Group group = Example.newGroup(trigger);

	@Test
	public void createMapsTheAlarmToTicketFields() throws Exception {
		// This field goes only to xsPriority; the priority user data follows the Critical severity
		// instead.
		trigger.setCustomFieldValue("priority", "P3");
		trigger.setAdditionalText("Link down");
		Alarm second = Example.alarm("operation_context VIL_OC alarm_object 1002", PerceivedSeverity.Minor);
		second.setAdditionalText("Port down");
		// Expected mapping: faultyEntity from affectedCi, summary from the additional text,
		// xsOperator from operator, xsAlarmId as alarmId plus the short id, description as the
		// text with creationTimestamp after AO_CREATIONTIME=, relatedImpactedCi split at commas,
		// and relatedAlarms as the passed alarms followed by the master.
		Action create = tickets.createTroubleTicket(new Action("UTTLGateway"), scenario, group, problem, trigger,
				Arrays.asList(second));
		Map<String, String> commands = create.getCommands();
		assertEquals("vil-uca", commands.get("userId"));
		assertEquals("Raised by correlation", commands.get("userInput"));
		assertEquals("router-7", commands.get("faultyEntity"));
		assertEquals("Link down", commands.get("summary"));
		assertEquals("VIL", commands.get("xsOperator"));
		assertEquals("P3", commands.get("xsPriority"));
		assertEquals("Critical", commands.get("xsPerceivedSeverity"));
		assertEquals("LD-7 | VIL_OC al 1001", commands.get("xsAlarmId"));
		assertEquals("Link down\nAO_CREATIONTIME=2026-12-12T06:00:00.000Z", commands.get("description"));
		assertEquals(TroubleTicketPriority.Critical, create.getUserDatas().get("priority"));
		assertEquals(Arrays.asList("site-12", "site-13"), create.getUserDatas().get("impactedEntities"));
		assertEquals("[operation_context VIL_OC alarm_object 1002, operation_context VIL_OC alarm_object 1001]",
				create.getUserDatas().get("relatedAlarms").toString());
		// Creation leaves sending to its caller, unlike close and update below.
		assertFalse(create.isSent());

		// without alarmId the short id alone, no null master, no description of the earlier ticket
		group.setMasterAlarm(null);
		Action next = tickets.createTroubleTicket(new Action("UTTLGateway"), scenario, group, problem, second,
				Arrays.asList(second));
		// second has neither alarmId nor creationTimestamp, so the id keeps only its short part
		// and the description stays the plain text.
		assertEquals(" | VIL_OC al 1002", next.getCommands().get("xsAlarmId"));
		assertEquals("Port down", next.getCommands().get("description"));
		assertEquals("[operation_context VIL_OC alarm_object 1002]", next.getUserDatas().get("relatedAlarms").toString());
	}

	@Test
	public void closeAndCancelSendTheNormalisedIdentifierAndTheClearanceTime() throws Exception {
		group.getVar().put("closureCode", "Auto cleared");
		trigger.setCustomFieldValue("terminationTimeStamp", "T2");
		// With no problem alarm the trigger's termination time, T2, is expected in both time
		// commands.
		Action close = tickets.closeTroubleTicket(null, scenario, group, problem, TICKET);
		assertEquals("TT-9", close.getCommands().get("identifier"));
		assertEquals("T2", close.getCommands().get("xtClearanceTimeStamp"));
		assertEquals("T2", close.getCommands().get("xtTerminationTimeStamp"));
		assertEquals("Auto cleared", close.getCommands().get("xsClosureCode"));
		assertTrue(close.isSent());

		// Once the trigger also has a clearance time, T1 is preferred, and cancel is expected to
		// send no termination time at all.
		trigger.setCustomFieldValue("clearanceTimeStamp", "T1");
		Action cancel = tickets.cancelTroubleTicket(null, scenario, group, problem, TICKET);
		assertEquals("T1", cancel.getCommands().get("xtClearanceTimeStamp"));
		assertNull(cancel.getCommands().get("xtTerminationTimeStamp"));

		// the problem alarm, with no time of its own, is preferred to the trigger
		group.setProblemAlarm(Example.alarm(Example.PROBLEM_ALARM_ID, PerceivedSeverity.Cleared));
		// The clearance then falls back to the current time, checked only by its form, a
		// millisecond UTC stamp ending in Z.
		Action systemTime = tickets.closeTroubleTicket(null, scenario, group, problem, TICKET);
		assertTrue(systemTime.getCommands().get("xtClearanceTimeStamp")
				.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));

		// A null ticket gives null and registers nothing, which the list of exactly three actions
		// confirms.
		assertNull(tickets.closeTroubleTicket(null, scenario, group, problem, null));
		assertEquals(Arrays.asList(close, cancel, systemTime), scenario.getActions());
	}

	@Test
	public void updateFillsTheClearanceAndHandsOnOtherUserData() throws Exception {
		group.setProblemAlarm(Example.alarm(Example.PROBLEM_ALARM_ID, PerceivedSeverity.Cleared,
				"terminationTimeStamp", "T2"));
		// The clearance is expected from the problem alarm's termination time, T2, and not from
		// the clearanceTimeStamp pair; other pairs such as note end up in the user data.
		Action update = tickets.updateTroubleTicket(null, scenario, TICKET, problem, group, Arrays.asList(
				new CommonActions.KS("clearanceTimeStamp", "not read"), new CommonActions.KS("note", "checked")));
		assertEquals("TT-9", update.getCommands().get("identifier"));
		assertEquals("T2", update.getCommands().get("xtClearanceTimeStamp"));
		assertEquals("checked", update.getUserDatas().get("note"));
		assertTrue(update.isSent());
	}

	@Test
	public void associateAndDissociateHandOnTheNormalisedIdentifier() throws Exception {
		group.setProblemAlarm(Example.alarm(Example.PROBLEM_ALARM_ID, PerceivedSeverity.Major));
		List<Alarm> alarms = Arrays.asList(trigger);
		Action associate = tickets.associateTroubleTicket(new Action("UTTLGateway"), scenario, group, problem,
				alarms, TICKET);
		// The bracketed and the bare form are both expected to reduce to TT-9.
		Action dissociate = tickets.dissociateTroubleTicket(new Action("UTTLGateway"), scenario, group, problem,
				alarms, "https://localhost TT-9");
		assertEquals("TT-9", associate.getCommands().get("identifier"));
		assertEquals("TT-9", dissociate.getCommands().get("identifier"));
		// A null ticket gives null from both, and neither registers an action.
		assertNull(tickets.associateTroubleTicket(new Action("UTTLGateway"), scenario, group, problem, alarms, null));
		assertNull(tickets.dissociateTroubleTicket(new Action("UTTLGateway"), scenario, group, problem, alarms, null));
		assertEquals(Arrays.asList(associate, dissociate), scenario.getActions());
	}

	@Test
	public void ticketIdentifierRules() {
		// With several entries the last one's id is taken and surrounding spaces are dropped;
		// getShortId drops operation_context, writes alarm_object as al, ignores doubled spaces
		// and puts a bar in front.
		assertEquals("TT-2", UTTLTroubleTicketActionsImpl.getLastTTId("[https://localhost TT-1] [https://localhost TT-2]"));
		assertEquals("TT-3", UTTLTroubleTicketActionsImpl.getLastTTId(" TT-3 "));
		assertNull(UTTLTroubleTicketActionsImpl.getLastTTId(null));
		assertEquals(" | OC-1 al 7", UTTLTroubleTicketActionsImpl.getShortId("operation_context  OC-1  alarm_object 7"));
	}

	@Test
	public void priorityAndFirstLineRules() {
		// Case is ignored for the four names; any other severity, Cleared included, becomes
		// Indeterminate.
		assertEquals(TroubleTicketPriority.Critical, UTTLTroubleTicketActionsImpl.convertTicketPriority("CRITICAL"));
		assertEquals(TroubleTicketPriority.Major, UTTLTroubleTicketActionsImpl.convertTicketPriority("major"));
		assertEquals(TroubleTicketPriority.Minor, UTTLTroubleTicketActionsImpl.convertTicketPriority("Minor"));
		assertEquals(TroubleTicketPriority.Warning, UTTLTroubleTicketActionsImpl.convertTicketPriority("Warning"));
		assertEquals(TroubleTicketPriority.Indeterminate, UTTLTroubleTicketActionsImpl.convertTicketPriority("Cleared"));
		String separator = System.getProperty("line.separator");
		// Split at the platform's line separator; when the text starts with it, the whole text is
		// expected back rather than an empty line.
		assertEquals("first", UTTLTroubleTicketActionsImpl.getFirstLine("first" + separator + "second"));
		assertEquals(separator + "second", UTTLTroubleTicketActionsImpl.getFirstLine(separator + "second"));
	}
}
