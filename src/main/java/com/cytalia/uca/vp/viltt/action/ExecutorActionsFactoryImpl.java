/*
 * Builds a mediation Action from the configured executor action's reference, puts the external
 * script under the "Command" key and its parameter under "Argument", registers the action on the
 * scenario and starts it asynchronously. The method returns false when either string is empty,
 * when the executor action or its reference is missing, or when a caught action or security
 * exception occurs.
 */
package com.cytalia.uca.vp.viltt.action;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.exception.InvalidScenarioStatusException;
import com.hp.uca.expert.vp.common.interfaces.SupportedExecutorActions;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.exception.UcaActionExecutionException;
import com.hp.uca.mediation.action.exception.UcaActionInitializationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutorActionsFactoryImpl {
	// for log
	private static final Logger LOG = LoggerFactory.getLogger(ExecutorActionsFactoryImpl.class);

	public static Boolean executeScript(SupportedExecutorActions supportedExecutorActions,
			Scenario scenario, Group group, 
			String externalScript, String scriptParameter) throws InvalidScenarioStatusException {

		Boolean result = false;
		// Both strings are checked before group is touched; past this point group and its problem
		// context must be non-null because every log line dereferences them.
		if (externalScript == null || externalScript.length() == 0 || scriptParameter == null
				|| scriptParameter.length() == 0) {
			LOG.debug("executeScript, externalScript or alarmList is NULL");
			return result;
		} else {
			LOG.debug(String.format("executeScript for Group [%s(%s)], " + "will send notification script,  "
					+ "alarmList is [%s]", group.getProblemContext().getName(), group.getProblemEntity(),
					scriptParameter));
		}
		try {
			if (supportedExecutorActions == null) {
				LOG.error(String.format("executeScript for Group [%s(%s)], ActionsFactories.xml"
						+ " didn't configure the executorAction:Shell Script, "
						+ "please configure it and the actionReference.",
						group.getProblemContext().getName(), group.getProblemEntity()));
				return result;
			}
			String scriptRef = supportedExecutorActions.getActionReference();
			if (scriptRef == null || scriptRef.length() == 0) {
				LOG.error(String.format("executeScript for Group [%s(%s)], ActionsFactories.xml"
						+ " didn't configure the Shell Script actionReference.", 
						group.getProblemContext().getName(), group.getProblemEntity()));
				return result;
			}
			LOG.debug(String.format("executeScript for Group [%s(%s)], "+ "script: %s,paramter: %s,actionReference: %s.", 
					group.getProblemContext().getName(), group.getProblemEntity(),
					externalScript,scriptParameter,scriptRef));
			
			// The reference string picks which configured action to build; an empty reference is
			// rejected above.
			Action action = new Action(scriptRef);

			action.addCommand("Command", externalScript);
			action.addCommand("Argument", scriptParameter);
			
			if (LOG.isInfoEnabled()) {
				LOG.info("-+-+-+-+ build action with: " + externalScript + " parameter: " + scriptParameter);
			}
			// The action is registered on the scenario before it starts.
			scenario.addAction(action);
			if (LOG.isInfoEnabled()) {
				LOG.info("executing action in async way");
			}
			// The call does not wait for the script, so true means the action was dispatched, not
			// that the script succeeded.
			action.executeAsync(scriptParameter);
			result = true;
		} catch (UcaActionInitializationException e) {
			LogHelper.logErrorDebug(LOG, "Exception received",e);
	
		} catch (UcaActionExecutionException e) {
			LogHelper.logErrorDebug(LOG, "Exception received",e);
	
		} catch (SecurityException e) {
			LogHelper.logErrorDebug(LOG, "Exception received",e);
		}

		return result;

	}
}
