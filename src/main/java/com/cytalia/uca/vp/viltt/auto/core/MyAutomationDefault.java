package com.cytalia.uca.vp.viltt.auto.core;

import com.cytalia.uca.expert.vp.auto.core.AutomationDefault;

import org.slf4j.LoggerFactory;

/**
 * Automation behaviour of this scenario, logging under its own logger.
 */
public class MyAutomationDefault extends AutomationDefault {
	
	// Automation default class constructor
   public MyAutomationDefault() {
	   super();
	   // Replaces the inherited logger after construction so this scenario's automation messages
	   // log under this class name.
	   setLog(LoggerFactory.getLogger(MyAutomationDefault.class));
   }

}
