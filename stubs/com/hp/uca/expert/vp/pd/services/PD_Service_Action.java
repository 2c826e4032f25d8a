// Stand-in for the correlation engine's class: finds the actions configured for a problem.
package com.hp.uca.expert.vp.pd.services;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;

public final class PD_Service_Action {

	private PD_Service_Action() {
	}

	/** The trouble ticket actions configured on the scenario. */
	public static SupportedTroubleTicketActions retrieveSupportedTroubleTicketActions(Scenario scenario, Alarm alarm) {
		return scenario.getSupportedTroubleTicketActions();
	}
}
