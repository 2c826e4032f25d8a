// Stand-in for the correlation engine's class: the default rules of a topology propagation.
package com.hp.uca.expert.vp.tp.core;

import org.slf4j.Logger;

import com.hp.uca.expert.scenario.Context;
import com.hp.uca.expert.vp.common.core.CommonTopology;
import com.hp.uca.expert.vp.tp.interfaces.PropagationInterface;

public class PropagationDefault extends CommonTopology implements PropagationInterface {

	private final Logger log;
	private Context propagationContext;

	public PropagationDefault(Logger log) {
		this.log = log;
	}

	public Context getPropagationContext() {
		return propagationContext;
	}

	public void setPropagationContext(Context propagationContext) {
		this.propagationContext = propagationContext;
	}

	@Override
	public String getContextName() {
		return propagationContext == null ? null : propagationContext.getName();
	}
}
