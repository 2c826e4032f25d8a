// Stand-in for the correlation engine's class: a topology propagation policy.
package com.hp.uca.expert.vp.tp.interfaces;

import com.hp.uca.expert.scenario.Context;
import com.hp.uca.expert.vp.common.interfaces.CommonConfigurationInterface;

public interface PropagationInterface extends CommonConfigurationInterface {

	Context getPropagationContext();
}
