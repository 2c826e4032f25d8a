// Stand-in for the correlation engine's class: the typed values of a problem or propagation policy.
package com.hp.uca.expert.vp.common.interfaces;

import com.hp.uca.expert.vp.im.config.Booleans;
import com.hp.uca.expert.vp.im.config.Longs;
import com.hp.uca.expert.vp.im.config.Strings;

public interface CommonConfigurationInterface {

	Booleans getBooleans();

	Strings getStrings();

	Longs getLongs();
}
