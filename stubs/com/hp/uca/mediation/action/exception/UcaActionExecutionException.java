// Stand-in for the correlation engine's class (its mediation client): an action that could not be sent.
package com.hp.uca.mediation.action.exception;

public class UcaActionExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public UcaActionExecutionException(String message) {
		super(message);
	}
}
