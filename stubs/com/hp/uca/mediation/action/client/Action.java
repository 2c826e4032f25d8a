// Stand-in for the correlation engine's class (its mediation client): the request handed to the
// server that carries actions out on other machines. This stand-in runs nothing: executeAsync
// records that the action was sent and logs it.
package com.hp.uca.mediation.action.client;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.hp.uca.mediation.action.exception.UcaActionExecutionException;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;

public class Action {

	private static final Logger LOG = LoggerFactory.getLogger(Action.class);
	private static final AtomicLong NEXT_ID = new AtomicLong();

	private final long actionId = NEXT_ID.incrementAndGet();
	private final String reference;
	private final Map<String, String> commands = new LinkedHashMap<String, String>();
	private final Map<String, Serializable> userDatas = new LinkedHashMap<String, Serializable>();
	private int maxTries = 1;
	private long period;
	private String synchronizationKey;
	private String callback;
	private boolean sent;

	public Action(String reference) throws UcaActionInitializationException {
		if (reference == null) {
			throw new UcaActionInitializationException("an action needs an action reference");
		}
		this.reference = reference;
	}

	public long getActionId() {
		return actionId;
	}

	public void addCommand(String name, String value) {
		commands.put(name, value);
	}

	public Map<String, String> getCommands() {
		return commands;
	}

	public void addUserData(String name, Serializable value) {
		userDatas.put(name, value);
	}

	public Map<String, Serializable> getUserDatas() {
		return userDatas;
	}

	public void setMaxTries(int maxTries) {
		this.maxTries = maxTries;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public String getSynchronizationKey() {
		return synchronizationKey;
	}

	public void setSynchronizationKey(String synchronizationKey) {
		this.synchronizationKey = synchronizationKey;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public boolean isSent() {
		return sent;
	}

	public void executeAsync(String synchronizationKey) throws UcaActionExecutionException {
		sent = true;
		LOG.info("action {} sent to {} with synchronization key {}", actionId, reference, synchronizationKey);
	}

	public String toFormattedString() {
		StringBuilder text = new StringBuilder("Action ").append(actionId).append(" [").append(reference).append("]");
		for (Map.Entry<String, String> command : commands.entrySet()) {
			text.append("\n  command ").append(command.getKey()).append(" = ").append(command.getValue());
		}
		for (Map.Entry<String, Serializable> userData : userDatas.entrySet()) {
			text.append("\n  userData ").append(userData.getKey()).append(" = ").append(userData.getValue());
		}
		return text.append("\n  synchronizationKey = ").append(synchronizationKey).append(", callback = ").append(callback)
				.append(", maxTries = ").append(maxTries).append(", period = ").append(period).toString();
	}
}
