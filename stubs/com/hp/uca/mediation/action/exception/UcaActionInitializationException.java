// Stand-in for the correlation engine's class (its mediation client): an action that could not be built.
package com.hp.uca.mediation.action.exception;

public class UcaActionInitializationException extends Exception {

	private static final long serialVersionUID = 1L;

	public UcaActionInitializationException(String message) {
		super(message);
	}
}
