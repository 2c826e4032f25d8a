/*
 * Checks executeScript with the Shell Script executor from Example: an empty script path or an
 * empty parameter makes it return false and register nothing, while both given make it return true
 * and register one sent action.
 */
package com.cytalia.uca.vp.viltt.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cytalia.uca.vp.viltt.example.Example;
import com.hp.uca.expert.alarm.PerceivedSeverity;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.SupportedExecutorActions;

import org.junit.Test;

public class ExecutorActionsFactoryImplTest {

	@Test
	public void scriptStartsOnlyWithAScriptAndAParameter() throws Exception {
		Scenario scenario = Example.newScenario();
		Group group = Example.newGroup(Example.alarm("operation_context VIL_OC alarm_object 1001", PerceivedSeverity.Major));
		SupportedExecutorActions shellScript = scenario.getSupportedExecutorActions().get("Shell Script");
		assertFalse(ExecutorActionsFactoryImpl.executeScript(shellScript, scenario, group, "", "LD-7"));
		assertFalse(ExecutorActionsFactoryImpl.executeScript(shellScript, scenario, group, "/opt/vil/notify.sh", ""));
		// Both refusals left the list empty, so index 0 below can only hold the third call's
		// action.
		assertTrue(scenario.getActions().isEmpty());
		assertTrue(ExecutorActionsFactoryImpl.executeScript(shellScript, scenario, group, "/opt/vil/notify.sh", "LD-7"));
		assertTrue(scenario.getActions().get(0).isSent());
	}
}
