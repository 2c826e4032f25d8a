// Stand-in for the correlation engine's class: an executor action configured for a scenario.
package com.hp.uca.expert.vp.common.interfaces;

public interface SupportedExecutorActions {

	String getActionReference();
}
