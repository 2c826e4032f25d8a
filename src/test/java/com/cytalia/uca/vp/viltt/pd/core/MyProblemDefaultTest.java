/*
 * Checks the problem policy built by Example against a group whose trigger carries FIELDS and the
 * newGroup tags: the criteria for a problem alarm and a ticket, the problem alarm text, the
 * updates sent when the problem alarm clears, the script run when a sub-alarm stops qualifying,
 * and the short ticket id rules. Tests change tags through tags() and read the outcome from the
 * scenario's action list.
 */
package com.cytalia.uca.vp.viltt.pd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytalia.uca.vp.viltt.example.Example;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.PerceivedSeverity;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.mediation.action.client.Action;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class MyProblemDefaultTest {

	private final Scenario scenario = Example.newScenario();
	private final MyProblemDefault problem = Example.newProblem(scenario);
	private final Alarm trigger = Example.alarm("operation_context VIL_OC alarm_object 1001", PerceivedSeverity.Major,
			Example.FIELDS);
	private final Group group = Example.newGroup(trigger);

	/**
	 * The live map newGroup stored on the trigger, so a tag put or removed here changes what the
	 * problem reads.
	 */
	private Map<String, String> tags() {
		return trigger.getPassingFiltersParams().get(Example.CONTEXT);
	}

	/**
	 * Sets a cleared problem alarm with a clearance time on the group; the argument holds the
	 * tickets in bracket form, or null for none.
	 */
	private void raiseProblemAlarm(String problemInformation) {
		Alarm problemAlarm = Example.alarm(Example.PROBLEM_ALARM_ID, PerceivedSeverity.Cleared,
				"clearanceTimeStamp", "2026-12-12T07:30:00.000Z");
		problemAlarm.setProblemInformation(problemInformation);
		group.setProblemAlarm(problemAlarm);
	}

	@Test
	public void problemAlarmThenTicketCriteria() throws Exception {
		// A problem alarm is wanted only while the group has none, and a ticket only once it has
		// one.
		assertTrue(problem.isAllCriteriaForProblemAlarmCreation(group));
		assertFalse(problem.isAllCriteriaForTroubleTicketCreation(group));
		raiseProblemAlarm(null);
		assertFalse(problem.isAllCriteriaForProblemAlarmCreation(group));
		assertTrue(problem.isAllCriteriaForTroubleTicketCreation(group));
	}

	@Test
	public void problemAlarmTextFromADTextUnlessTheStandardTagIsSet() throws Exception {
		trigger.setAdditionalText("inherited");
		// ADText resolved against the trigger's fields gives this; an empty standard tag does not
		// replace it, a non-empty one does with its placeholders resolved, and with neither tag
		// the trigger's own additional text is used.
		assertEquals("Link down on router-7", problem.calculateProblemAlarmAdditionalText(group));
		tags().put("ProblemAlarm.Creation.AdditionalText", "");
		assertEquals("Link down on router-7", problem.calculateProblemAlarmAdditionalText(group));
		tags().put("ProblemAlarm.Creation.AdditionalText", "standard ${title}");
		assertEquals("standard Link down", problem.calculateProblemAlarmAdditionalText(group));
		tags().remove("ProblemAlarm.Creation.AdditionalText");
		tags().remove("ADText");
		assertEquals("inherited", problem.calculateProblemAlarmAdditionalText(group));
	}

	@Test
	public void clearedProblemAlarmUpdatesEachTicketUnlessTheTagSaysFalse() throws Exception {
		// Two tickets in the problem information, so two updates are expected, in the order of the
		// entries.
		raiseProblemAlarm("[https://localhost TT-1][https://localhost TT-2]");
		problem.whatToDoWhenProblemAlarmIsCleared(group);
		assertEquals(2, scenario.getActions().size());
		for (int i = 0; i < 2; i++) {
			Action update = scenario.getActions().get(i);
			assertEquals("TT-" + (i + 1), update.getCommands().get("identifier"));
			assertEquals("vil-uca", update.getCommands().get("userId"));
			assertEquals("2026-12-12T07:30:00.000Z", update.getCommands().get("xtClearanceTimeStamp"));
			assertTrue(update.isSent());
		}
		// Emptied so the next check sees only what the second call adds.
		scenario.getActions().clear();
		// The string false in the trigger's tags turns the updates off.
		tags().put("TT.ClearWhenPAClear", "false");
		problem.whatToDoWhenProblemAlarmIsCleared(group);
		assertTrue(scenario.getActions().isEmpty());
	}

	@Test
	public void subAlarmNoMoreEligibleRunsTheScriptFilledFromTheTrigger() throws Exception {
		// Command comes from Customized.ExternalScript and Argument from the parameter tag
		// resolved against the trigger's fields.
		problem.whatToDoWhenSubAlarmIsNoMoreEligible(trigger, group);
		Action script = scenario.getActions().get(0);
		assertEquals("/opt/vil/notify.sh", script.getCommands().get("Command"));
		assertEquals("LD-7 router-7", script.getCommands().get("Argument"));
		assertTrue(script.isSent());
	}

	@Test
	public void noScriptWithoutTheParameterTagTheExecutorOrItsReference() throws Exception {
		// Three calls, each lacking one thing: the parameter tag, then a non-empty executor
		// reference, then any Shell Script executor; the tag is put back so each later call fails
		// only for its own reason.
		String parameter = tags().remove("Customized.ExternalScriptParameter");
		problem.whatToDoWhenSubAlarmIsNoMoreEligible(trigger, group);
		tags().put("Customized.ExternalScriptParameter", parameter);
		scenario.getSupportedExecutorActions().put("Shell Script", () -> "");
		problem.whatToDoWhenSubAlarmIsNoMoreEligible(trigger, group);
		scenario.getSupportedExecutorActions().clear();
		problem.whatToDoWhenSubAlarmIsNoMoreEligible(trigger, group);
		assertTrue(scenario.getActions().isEmpty());
	}

	@Test
	public void shortTicketIdIsTheTextAfterTheLastSpace() {
		// The id is the text after the last space, empty when the text ends in one; null, empty,
		// no space or a space only at the start give null.
		assertEquals("TT-1", MyProblemDefault.getShortTTID("https://localhost TT-1"));
		assertEquals("", MyProblemDefault.getShortTTID("https://localhost "));
		assertNull(MyProblemDefault.getShortTTID(null));
		assertNull(MyProblemDefault.getShortTTID(""));
		assertNull(MyProblemDefault.getShortTTID("TT-1"));
		assertNull(MyProblemDefault.getShortTTID(" TT-1"));
		// An entry reading Attribute not available is expected to be left out of the list.
		assertEquals(Arrays.asList("TT-2"), MyProblemDefault
				.getShortTTIdentifiersAsList("[https://localhost Attribute not available][https://localhost TT-2]"));
	}
}
