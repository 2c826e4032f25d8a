// Stand-in for the correlation engine's class: the default general behaviour of automation.
package com.cytalia.uca.expert.vp.auto.core;

import org.slf4j.Logger;

public class GeneralBehaviorDefault {

	private final Logger log;

	public GeneralBehaviorDefault(Logger log) {
		this.log = log;
	}
}
