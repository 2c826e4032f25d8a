// Stand-in for the correlation engine's class: what an action asks of the problem or propagation
// it runs for.
package com.hp.uca.expert.vp.common.interfaces;

import java.io.Serializable;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.GroupBase;

public interface CommonActionInterface {

	String getContextName();

	String calculateTTFaultyEntity(GroupBase group, Alarm alarm) throws Exception;

	Serializable calculateTTGroupInfos(GroupBase group, Alarm alarm) throws Exception;
}
