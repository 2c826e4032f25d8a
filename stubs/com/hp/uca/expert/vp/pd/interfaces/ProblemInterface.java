// Stand-in for the correlation engine's class: a problem policy.
package com.hp.uca.expert.vp.pd.interfaces;

import com.hp.uca.expert.scenario.Context;
import com.hp.uca.expert.vp.common.interfaces.CommonConfigurationInterface;

public interface ProblemInterface extends CommonConfigurationInterface {

	Context getProblemContext();
}
