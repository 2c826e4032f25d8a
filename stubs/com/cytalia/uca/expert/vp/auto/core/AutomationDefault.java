// Stand-in for the correlation engine's class: the default rules of an automation.
package com.cytalia.uca.expert.vp.auto.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutomationDefault {

	private Logger log = LoggerFactory.getLogger(AutomationDefault.class);

	public void setLog(Logger log) {
		this.log = log;
	}
}
