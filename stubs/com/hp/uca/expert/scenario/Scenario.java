// Stand-in for the correlation engine's class: a scenario with the actions configured for it and
// the actions it has registered.
package com.hp.uca.expert.scenario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.hp.uca.expert.scenario.exception.InvalidScenarioStatusException;
import com.hp.uca.expert.vp.common.interfaces.SupportedExecutorActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.mediation.action.client.Action;

public class Scenario {

	private static final Logger LOG = LoggerFactory.getLogger(Scenario.class);

	private final List<Action> actions = new ArrayList<Action>();
	private final Map<String, SupportedExecutorActions> supportedExecutorActions = new HashMap<String, SupportedExecutorActions>();
	private final Session session = new Session();
	private SupportedTroubleTicketActions supportedTroubleTicketActions;

	public void addAction(Action action) throws InvalidScenarioStatusException {
		actions.add(action);
	}

	public List<Action> getActions() {
		return actions;
	}

	public Session getSession() {
		return session;
	}

	/** Executor actions by name, such as "Shell Script". */
	public Map<String, SupportedExecutorActions> getSupportedExecutorActions() {
		return supportedExecutorActions;
	}

	public SupportedTroubleTicketActions getSupportedTroubleTicketActions() {
		return supportedTroubleTicketActions;
	}

	public void setSupportedTroubleTicketActions(SupportedTroubleTicketActions supportedTroubleTicketActions) {
		this.supportedTroubleTicketActions = supportedTroubleTicketActions;
	}

	/** The scenario's working memory. */
	public static class Session {
		public void update(Object fact) {
			LOG.debug("session updated with {}", fact);
		}
	}
}
