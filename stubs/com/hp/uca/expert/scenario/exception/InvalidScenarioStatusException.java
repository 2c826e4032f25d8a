// Stand-in for the correlation engine's class: a scenario that cannot take an action.
package com.hp.uca.expert.scenario.exception;

public class InvalidScenarioStatusException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidScenarioStatusException(String message) {
		super(message);
	}
}
