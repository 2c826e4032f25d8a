// Stand-in for the correlation engine's class: the base of the trouble ticket actions sent to the
// ticket gateway, with their configuration.
package com.hp.uca.expert.vp.common.actions.uttl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.im.config.Strings;
import com.hp.uca.mediation.action.client.Action;

public class UTTLTroubleTicketActionsFactory {

	private static final Logger LOG = LoggerFactory.getLogger(UTTLTroubleTicketActionsFactory.class);

	private final Strings strings = new Strings();
	private String actionReference;
	private UMBActionReferences umbActionReferences;

	public String getActionReference() {
		return actionReference;
	}

	public void setActionReference(String actionReference) {
		this.actionReference = actionReference;
	}

	/** Actions go through the message bus when its action references are configured. */
	public boolean isUmbBased() {
		return umbActionReferences != null;
	}

	public UMBActionReferences getUMBActionReferences() {
		return umbActionReferences;
	}

	public void setUMBActionReferences(UMBActionReferences umbActionReferences) {
		this.umbActionReferences = umbActionReferences;
	}

	public String getDefaultSynchronizationKey() {
		return actionReference;
	}

	/** The factory's configured strings, such as UserId and UserInput. */
	public Strings getStrings() {
		return strings;
	}

	/** The engine's part of reading the configured strings: only logged here. */
	public void computeStrings() {
		LOG.debug("{} strings configured", strings.getString().size());
	}

	public void createAndSetCallback(Action action, Scenario scenario, Class<?> callbacks, String method,
			Object[] arguments) {
		action.setCallback(callbacks.getSimpleName() + "." + method);
	}

	public Action associateTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface problemOrPropagation, List<Alarm> alarmsToAssociate, String troubleTicketIdentifier)
			throws Exception {
		return send(action, scenario, alarmsToAssociate, troubleTicketIdentifier, "associateTroubleTicketCallback");
	}

	public Action dissociateTroubleTicket(Action action, Scenario scenario, GroupBase group,
			CommonActionInterface problemOrPropagation, List<Alarm> alarmsToDissociate, String troubleTicketIdentifier)
			throws Exception {
		return send(action, scenario, alarmsToDissociate, troubleTicketIdentifier, "dissociateTroubleTicketCallback");
	}

	private Action send(Action action, Scenario scenario, List<Alarm> alarms, String troubleTicketIdentifier,
			String callback) throws Exception {
		action.addCommand("identifier", troubleTicketIdentifier);
		ArrayList<String> alarmIdentifiers = new ArrayList<String>();
		for (Alarm alarm : alarms) {
			alarmIdentifiers.add(alarm.getIdentifier());
		}
		action.addUserData("alarms", alarmIdentifiers);
		createAndSetCallback(action, scenario, UTTLTroubleTicketActionsFactoryCallbacks.class, callback, null);
		action.setSynchronizationKey(getDefaultSynchronizationKey());
		scenario.addAction(action);
		action.executeAsync(action.getSynchronizationKey());
		return action;
	}

	/** The action references used when actions go through the message bus. */
	public static class UMBActionReferences {
		private final String setGenericAttribute;
		private final String closeTT;

		public UMBActionReferences(String setGenericAttribute, String closeTT) {
			this.setGenericAttribute = setGenericAttribute;
			this.closeTT = closeTT;
		}

		public String getUMBTroubleTicketActionReferenceSetGenericAttribute() {
			return setGenericAttribute;
		}

		public String getUMBTroubleTicketActionReferenceCloseTT() {
			return closeTT;
		}
	}
}
