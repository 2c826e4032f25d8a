/*
 * Gives the default propagation behaviour its logger, either one named after this class or one
 * passed in by the caller.
 */
package com.cytalia.uca.vp.viltt.tp.core;

import com.hp.uca.expert.vp.tp.core.PropagationDefault;
import com.hp.uca.expert.vp.tp.interfaces.PropagationInterface;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Propagation behaviour of this scenario.
 */
public  class MyPropagation extends PropagationDefault implements PropagationInterface {

	public MyPropagation() {
		super(LoggerFactory.getLogger(MyPropagation.class));
	}
	
	public MyPropagation(Logger log) {
		super(log);
	}
}
