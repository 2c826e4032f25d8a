// Stand-in for the correlation engine's class: the default general behaviour of topology propagation.
package com.hp.uca.expert.vp.tp.core;

import org.slf4j.Logger;

public class GeneralBehaviorDefault {

	private final Logger log;

	public GeneralBehaviorDefault(Logger log) {
		this.log = log;
	}
}
