/*
 * Builds a scenario, a problem policy, alarms and a group the way the correlation engine would
 * from its configuration, then drives the problem policy and the trouble ticket actions through
 * one problem's life in the engine's order. newScenario registers the Shell Script executor and
 * the ticket actions, newProblem ties a problem to that scenario, and newGroup puts the filter
 * tags on the trigger under the problem's context name. main checks the creation criteria, raises
 * a problem alarm, creates a ticket, drops a sub-alarm, clears the problem alarm and closes the
 * ticket, then prints every action the scenario collected. The tests reuse these builders and
 * constants.
 */
package com.cytalia.uca.vp.viltt.example;

import com.cytalia.uca.vp.viltt.action.UTTLTroubleTicketActionsImpl;
import com.cytalia.uca.vp.viltt.auto.automation.Automation_Switch;
import com.cytalia.uca.vp.viltt.pd.core.MyProblemDefault;
import com.cytalia.uca.vp.viltt.tp.core.MyPropagation;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.PerceivedSeverity;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Context;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.SupportedExecutorActions;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.mediation.action.client.Action;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the engine's part on the stand-ins of stubs/: sets up a scenario as the engine would from its
 * configuration, creates the classes that the engine loads and calls them in the engine's order.
 */
public class Example {

	/**
	 * Name of the problem context; newGroup stores the trigger's tags under this same string, and
	 * TagUtilTest expects the problem's tag lookup to find them only through that match.
	 */
	public static final String CONTEXT = "VIL_Problem";
	/**
	 * Problem alarm identifier shared by main and the tests, in the operation_context and
	 * alarm_object layout that the ticket tests expect getShortId to shorten.
	 */
	public static final String PROBLEM_ALARM_ID = "operation_context VIL_PD alarm_object 9001";
	/**
	 * Custom fields as name, value pairs in that order, read two at a time by alarm; the
	 * placeholders of the tags in newGroup are expected to resolve from them, so ADText becomes
	 * Link down on router-7.
	 */
	public static final String[] FIELDS = { "title", "Link down", "alarmId", "LD-7", "affectedCi", "router-7",
			"relatedImpactedCi", "site-12,site-13", "operator", "VIL", "circle", "Mumbai",
			"creationTimestamp", "2026-12-12T06:00:00.000Z" };

	/** A scenario configured with the "Shell Script" executor and the UTTL trouble ticket actions. */
	public static Scenario newScenario() {
		Scenario scenario = new Scenario();
		// The executor is a lambda giving its action reference; MyProblemDefaultTest swaps in one
		// returning an empty string and expects no script to start.
		SupportedExecutorActions shellScript = () -> "ShellScriptExecutor";
		scenario.getSupportedExecutorActions().put("Shell Script", shellScript);
		UTTLTroubleTicketActionsImpl tickets = new UTTLTroubleTicketActionsImpl();
		tickets.setActionReference("UTTLGateway");
		tickets.getStrings().getString().add(new StringItem("UserId", "vil-uca"));
		tickets.getStrings().getString().add(new StringItem("UserInput", "Raised by correlation"));
		// computeStrings runs once both items are added; the ticket tests expect these two values
		// back as the userId and userInput commands.
		tickets.computeStrings();
		scenario.setSupportedTroubleTicketActions(tickets);
		return scenario;
	}

	/**
	 * Each call builds a new problem with the CONTEXT context and the scenario into which, per the
	 * tests, its handlers register their actions.
	 */
	public static MyProblemDefault newProblem(Scenario scenario) {
		MyProblemDefault problem = new MyProblemDefault();
		problem.setProblemContext(new Context(CONTEXT));
		problem.setScenario(scenario);
		return problem;
	}

	/**
	 * Fields must come in name, value pairs: with an odd count the last name reads past the array
	 * and throws ArrayIndexOutOfBoundsException, while no fields at all leave only the identifier
	 * and severity set.
	 */
	public static Alarm alarm(String identifier, PerceivedSeverity severity, String... fields) {
		Alarm alarm = new Alarm(identifier);
		alarm.setPerceivedSeverity(severity);
		for (int i = 0; i < fields.length; i += 2) {
			alarm.setCustomFieldValue(fields[i], fields[i + 1]);
		}
		return alarm;
	}

	/** A group triggered by the alarm, which passed the problem's filter with its tags. */
	public static Group newGroup(Alarm trigger) {
		// A new map on each call; MyProblemDefaultTest edits this same map through
		// getPassingFiltersParams after the group is built, and a second call for the same trigger
		// replaces it.
		Map<String, String> tags = new HashMap<String, String>();
		tags.put("ADText", "${title} on ${affectedCi}");
		tags.put("Customized.ExternalScript", "/opt/vil/notify.sh");
		// With FIELDS this is expected to become LD-7 router-7, the Argument of the script action.
		tags.put("Customized.ExternalScriptParameter", "${alarmId} ${affectedCi}");
		trigger.getPassingFiltersParams().put(CONTEXT, tags);
		Group group = new Group("VIL_Problem_router-7", new Context(CONTEXT), "router-7");
		// The trigger is both trigger event and master alarm; the ticket test clears the master to
		// see a ticket that relates only the alarms it is passed.
		group.setTriggerEvent(trigger);
		group.setMasterAlarm(trigger);
		return group;
	}

	/**
	 * Each step needs the state the one before left on the group or scenario, so the order below
	 * matters.
	 */
	public static void main(String[] args) throws Exception {
		Scenario scenario = newScenario();
		MyProblemDefault problem = newProblem(scenario);
		MyPropagation propagation = new MyPropagation();
		propagation.setPropagationContext(new Context("VIL_Propagation"));
		// Two classes share the simple name MyGeneralBehavior in different packages, so both are
		// written fully qualified; the array is only used to print what was loaded.
		Object[] loaded = { problem, propagation, new com.cytalia.uca.vp.viltt.tp.core.MyGeneralBehavior(),
				new Automation_Switch(), new com.cytalia.uca.vp.viltt.auto.core.MyGeneralBehavior() };
		for (Object policy : loaded) {
			System.out.println("loaded " + policy.getClass().getName());
		}

		Alarm trigger = alarm("operation_context VIL_OC alarm_object 1001", PerceivedSeverity.Major, FIELDS);
		trigger.setAdditionalText("Link down on router-7, port 1");
		Alarm second = alarm("operation_context VIL_OC alarm_object 1002", PerceivedSeverity.Minor,
				"title", "Port down", "affectedCi", "router-7/port-2");
		List<Alarm> alarms = Arrays.asList(trigger, second);
		Group group = newGroup(trigger);
		// closureCode in the group variables becomes the close action's xsClosureCode.
		group.getVar().put("closureCode", "Auto cleared");

		// Checked before the group has a problem alarm; the problem test expects true here and
		// false once one is set.
		System.out.println("isAllCriteriaForProblemAlarmCreation: " + problem.isAllCriteriaForProblemAlarmCreation(group));
		// The problem alarm takes the trigger's severity and fields, and its text is computed from
		// the group's tags, here Link down on router-7 from ADText.
		Alarm problemAlarm = alarm(PROBLEM_ALARM_ID, trigger.getPerceivedSeverity(), FIELDS);
		problemAlarm.setAdditionalText(problem.calculateProblemAlarmAdditionalText(group));
		group.setProblemAlarm(problemAlarm);
		System.out.println("problem alarm text: " + problemAlarm.getAdditionalText());
		// Expected to be true only after setProblemAlarm; without a problem alarm the problem test
		// gets false.
		System.out.println("isAllCriteriaForTroubleTicketCreation: " + problem.isAllCriteriaForTroubleTicketCreation(group));

		UTTLTroubleTicketActionsImpl tickets = (UTTLTroubleTicketActionsImpl) scenario.getSupportedTroubleTicketActions();
		// createTroubleTicket fills the commands from the alarm and alarm list it is given and
		// returns the action unsent, as the ticket test expects, so it is handed on here with the
		// operation's name.
		Action create = tickets.createTroubleTicket(new Action(tickets.getActionReference()), scenario, group, problem,
				problemAlarm, alarms);
		UTTLTroubleTicketActionsImpl.registerExecuteAsyncAndUpdate(scenario, create, "createTroubleTicket");

		// second stops qualifying; the problem test expects such a call to register a sent Shell
		// Script action whose command and argument come from the Customized.ExternalScript tags.
		problem.whatToDoWhenSubAlarmIsNoMoreEligible(second, group);

		// the gateway answered with the ticket, and the problem alarm clears
		String ticket = "[https://localhost TT-1001]";
		// Each bracketed entry of the problem information is one ticket whose last word is its id,
		// TT-1001 here; the tickets, severity and clearance time are set before the cleared
		// handler, which the problem test expects to send one update per ticket carrying that
		// time.
		problemAlarm.setProblemInformation(ticket);
		problemAlarm.setPerceivedSeverity(PerceivedSeverity.Cleared);
		problemAlarm.setCustomFieldValue("clearanceTimeStamp", "2026-12-12T07:30:00.000Z");
		problem.whatToDoWhenProblemAlarmIsCleared(group);
		// A null action is accepted and the close is still registered on the scenario, carrying
		// TT-1001 and the closure code set above.
		tickets.closeTroubleTicket(null, scenario, group, problem, ticket);

		// Prints the actions in the order they were registered.
		for (Action action : scenario.getActions()) {
			System.out.println(action.toFormattedString());
		}
	}
}
