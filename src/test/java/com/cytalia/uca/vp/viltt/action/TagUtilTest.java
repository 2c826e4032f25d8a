/*
 * Checks how TagUtil reads values for a policy: typed policy values by name, and string tags taken
 * first from the alarm's filter tags under the policy's own context name, then from the policy's
 * strings. The problem comes from Example, so its context is CONTEXT, the key newGroup uses.
 */
package com.cytalia.uca.vp.viltt.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytalia.uca.vp.viltt.example.Example;
import com.cytalia.uca.vp.viltt.pd.core.MyProblemDefault;
import com.cytalia.uca.vp.viltt.tp.core.MyPropagation;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.alarm.PerceivedSeverity;
import com.hp.uca.expert.scenario.Context;
import com.hp.uca.expert.vp.im.config.BooleanItem;
import com.hp.uca.expert.vp.im.config.LongItem;
import com.hp.uca.expert.vp.im.config.StringItem;

import java.util.Collections;

import org.junit.Test;

public class TagUtilTest {

	/**
	 * JUnit creates a new test instance per test method, so items added in one test never reach
	 * the other.
	 */
	private final MyProblemDefault problem = Example.newProblem(Example.newScenario());

	@Test
	public void policyValuesLastMatchWinsAndAMissingKeyGivesNull() {
		// Each name is added twice; the later item is expected to win, so the order of adding
		// decides the result.
		problem.getBooleans().getBoolean().add(new BooleanItem("Flag", true));
		problem.getBooleans().getBoolean().add(new BooleanItem("Flag", false));
		problem.getStrings().getString().add(new StringItem("Text", "first"));
		problem.getStrings().getString().add(new StringItem("Text", "last"));
		problem.getLongs().getLong().add(new LongItem("Delay", 1L));
		problem.getLongs().getLong().add(new LongItem("Delay", 2L));
		assertEquals(Boolean.FALSE, TagUtil.getBooleanPolicyValue("Flag", problem, Example.CONTEXT));
		assertEquals("last", TagUtil.getStringPolicyValue("Text", problem, Example.CONTEXT));
		assertEquals(Long.valueOf(2L), TagUtil.getLongPolicyValue("Delay", problem, Example.CONTEXT));
		assertNull(TagUtil.getBooleanPolicyValue("Missing", problem, Example.CONTEXT));
		assertNull(TagUtil.getStringPolicyValue("Missing", problem, Example.CONTEXT));
		assertNull(TagUtil.getLongPolicyValue("Missing", problem, Example.CONTEXT));
	}

	@Test
	public void tagFromThePassingFiltersBeforeThePolicyTag() {
		Alarm trigger = Example.alarm("operation_context VIL_OC alarm_object 1001", PerceivedSeverity.Major);
		// Called only to put the ADText and script tags on the trigger under CONTEXT; the group
		// itself is not used.
		Example.newGroup(trigger);
		// The policy defines ADText too, yet the filter tag is expected to win.
		problem.getStrings().getString().add(new StringItem("ADText", "policy text"));
		problem.getStrings().getString().add(new StringItem("Policy.Only", "from policy"));
		assertEquals("${title} on ${affectedCi}", TagUtil.getStringTagValueFromPassingFilterOrPolicy(trigger, "ADText", problem));
		assertEquals("from policy", TagUtil.getStringTagValueFromPassingFilterOrPolicy(trigger, "Policy.Only", problem));
		// A name found in neither place gives null.
		assertNull(TagUtil.getStringTagValueFromPassingFilterOrPolicy(trigger, "Missing", problem));

		// A propagation policy is looked up under its propagation context, so the event tag for it
		// is put under that context's name rather than CONTEXT.
		MyPropagation propagation = new MyPropagation();
		propagation.setPropagationContext(new Context("VIL_Propagation"));
		propagation.getStrings().getString().add(new StringItem("Tag", "from policy"));
		propagation.getStrings().getString().add(new StringItem("Policy.Only", "from policy"));
		trigger.getPassingFiltersParams().put("VIL_Propagation", Collections.singletonMap("Tag", "from event"));
		assertEquals("from event", TagUtil.getStringTagValueFromPassingFilterOrPolicy(trigger, "Tag", propagation));
		assertEquals("from policy", TagUtil.getStringTagValueFromPassingFilterOrPolicy(trigger, "Policy.Only", propagation));
	}
}
