package com.cytalia.uca.vp.viltt.auto.automation;

import com.cytalia.uca.expert.vp.auto.interfaces.AutomationInterface;
import com.cytalia.uca.vp.viltt.auto.core.MyAutomationDefault;

import org.slf4j.LoggerFactory;

/**
 * Base Automation Switch. You should only write code to customize some
 * codecells if you understand its role and its consequences.
 * 
 */
public final class Automation_Switch extends MyAutomationDefault implements AutomationInterface {

	/**
	 * Constructor
	 */
	public Automation_Switch() {
		// The logger is replaced after the superclass constructor runs, so trace output is
		// attributed to this class.
		super();
		setLog(LoggerFactory.getLogger(Automation_Switch.class));
	}

}
