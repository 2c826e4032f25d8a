/*
 * Extends the default problem handling for this scenario. It logs the outcome of the two creation
 * checks and builds the problem alarm's additional text from a fallback template. On clear it
 * updates each linked trouble ticket, and when a sub-alarm stops being eligible it runs a
 * configured shell script. Settings come from the trigger event's passing-filter parameters,
 * looked up first by problem context name and then by tag name. Templates are expanded by
 * StringParameterUtil against the trigger and the group. Ticket ids are taken from the problem
 * alarm's problem information and cut down to their short form before each update.
 */
package com.cytalia.uca.vp.viltt.pd.core;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.event.Event;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.vp.common.interfaces.CommonActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedExecutorActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.pd.core.ProblemDefault;
import com.hp.uca.expert.vp.pd.services.PD_Service_Action;
import com.hp.uca.expert.vp.util.string.parameters.StringParameterUtil;
import com.cytalia.uca.vp.im.common.services.ImServiceTicketExtractor;
import com.cytalia.uca.vp.viltt.action.ExecutorActionsFactoryImpl;
import com.cytalia.uca.vp.viltt.action.UTTLTroubleTicketActionsImpl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Customized ProblemDefault implementation: personalizes the default expert rules
 * for this scenario.
 */
public class MyProblemDefault extends ProblemDefault {

	public MyProblemDefault() {
		super();
		// The instance logger set here is what getLog() returns, while the static LOG below serves
		// the static helpers and the ticket-update path.
		setLog(LoggerFactory.getLogger(MyProblemDefault.class));
	}

	/**
	 * The log manager for this class
	 */
	private static final Logger LOG = LoggerFactory.getLogger(MyProblemDefault.class);

	@Override
	public boolean isAllCriteriaForProblemAlarmCreation(Group group) throws Exception {
		// The decision is left entirely to the default rules; only its outcome is logged.
		boolean result = super.isAllCriteriaForProblemAlarmCreation(group);
		this.getLog().info("isAllCriteriaForProblemAlarmCreation:" + result + " for group " + group.getName());
		return result;
	}

	@Override
	public boolean isAllCriteriaForTroubleTicketCreation(Group group) throws Exception {
		boolean result = super.isAllCriteriaForTroubleTicketCreation(group);
		this.getLog().info("isAllCriteriaForTroubleTicketCreation:" + result + " for group " + group.getName());
		return result;
	}

	@Override
	public String calculateProblemAlarmAdditionalText(Group group) throws Exception {
		// The default text is kept unless the standard tag is missing or empty and the ADText tag
		// holds a non-empty template.
		String result = super.calculateProblemAlarmAdditionalText(group);
		
		Event trigger = group.getTriggerEvent();
		String originalADTagName = "ProblemAlarm.Creation.AdditionalText";
		// A missing passing-filter entry for the context name makes the following get throw.
		String originalADTag = trigger.getPassingFiltersParams().get(this.getProblemContext().getName()).get(originalADTagName);
		// For example, if the standard tag is absent and ADText is set, the result is ADText
		// expanded against the trigger and group; if both are absent, the default text is
		// returned.
		if (originalADTag == null || originalADTag.length() == 0) {
			String customizeADTagName = "ADText";
			this.getLog().info("calculateProblemAlarmAdditionalText tag " + originalADTagName + " not exist or null, use tag " + customizeADTagName + " for group " + group.getName());
			String template = trigger.getPassingFiltersParams().get(this.getProblemContext().getName()).get(customizeADTagName);
			if (template != null && !template.isEmpty()){
				result = StringParameterUtil.calculateStringValue(template, trigger, group, this, null);
			}
		}
		return result;
	}
	
	@Override
	public void whatToDoWhenProblemAlarmIsCleared(Group group) throws Exception {
		  if (this.getLog().isTraceEnabled()) LogHelper.enter(this.getLog(), "whatToDoWhenProblemAlarmIsCleared()",new String[]{group.getName()});
		  LOG.info("whatToDoWhenProblemAlarmIsCleared invokeUpdateTroubleTicket for group " +  group.getName());
		  
		  // the trouble ticket is updated unless the tag is set and evaluates to "false"
		  Event trigger = group.getTriggerEvent();
		  // If this tag is absent or empty, the ticket is always updated.
		  String customizeUpdateTTTag = "TT.ClearWhenPAClear";
		  String template = trigger.getPassingFiltersParams().get(this.getProblemContext().getName()).get(customizeUpdateTTTag);
		  if (template != null && !template.isEmpty()){
				String templateValue = StringParameterUtil.calculateStringValue(template, trigger, group, this, null);
				// Only a value equal to "false", ignoring case, skips the update. "False" skips
				// it, while "no", or a null expansion, still updates.
				if (templateValue == null || !templateValue.equalsIgnoreCase("false"))
					invokeUpdateTroubleTicket(group);
		  }else{
				invokeUpdateTroubleTicket(group);
		  }
		  // The default clear handling runs after the ticket update in every branch.
		  super.whatToDoWhenProblemAlarmIsCleared(group);
		  if(this.getLog().isTraceEnabled()) LogHelper.exit(this.getLog(), "whatToDoWhenProblemAlarmIsCleared()");	
	}

	/*
	 * invoke update trouble ticket
	 */
	public void invokeUpdateTroubleTicket(Group group) throws Exception {
		Alarm alarm = group.getProblemAlarm();
		// When no ids can be extracted, the list is empty, so the loop sends no update.
		List<String>  troubleTicketList = getShortTTIdentifiersAsList(alarm.getProblemInformation());
		if(troubleTicketList == null){
			return;
		}
		
		SupportedTroubleTicketActions supportedTroubleTicketActions = PD_Service_Action.retrieveSupportedTroubleTicketActions(this.getScenario(), alarm);
		// Updates are sent only through the UTTL actions implementation. A null result or any
		// other implementation leaves the tickets untouched.
		if (supportedTroubleTicketActions != null && supportedTroubleTicketActions instanceof UTTLTroubleTicketActionsImpl) {
			LOG.debug("invokeUpdateTroubleTicket for problem:" + group.getName() + " supportedTroubleTicketActions instanceof UTTLTroubleTicketActionsImpl for alarm:" + alarm.getIdentifier() );
			UTTLTroubleTicketActionsImpl supportedActions = (UTTLTroubleTicketActionsImpl)supportedTroubleTicketActions;
			List<CommonActions.KS> userDatas = new ArrayList<CommonActions.KS>();
			// The same one-entry list, holding the key clearanceTimeStamp with a null value, is
			// passed for every ticket.
			userDatas.add(new CommonActions.KS("clearanceTimeStamp", null));
			for (int i = 0; i < troubleTicketList.size(); i++){
				LOG.debug("invokeUpdateTroubleTicket trouble ticket :" + troubleTicketList.get(i) + " for alarm: " + alarm.getIdentifier());
				// Each short ticket id is updated in turn with its clearance time.
				supportedActions.updateTroubleTicket(null, this.getScenario(),troubleTicketList.get(i),this, group, userDatas);
			}
		}
	}

	public static List<String> getShortTTIdentifiersAsList(String alarmProblemInformation) {
		List<String> ret = new ArrayList<String>();
		// A null or empty array from the extractor yields an empty list, never null. Ids whose
		// short form is null are dropped.
		String[] longTTIds = ImServiceTicketExtractor.extractTTIdsFromProblemInformation(alarmProblemInformation);
		if (longTTIds != null && longTTIds.length > 0) {
			for (int i = 0; i < longTTIds.length; i++) {
				String longTTId = longTTIds[i];
				String shortID =  getShortTTID(longTTId);
				if (shortID != null)
					ret.add(shortID);
			}
		}
		return ret;
	}

	public static String getShortTTID(String longTTId) {
		String shortID = null;
		// Empty ids, null ids and ids that contain the "Attribute not available" marker have no
		// short form.
		if (longTTId == null || longTTId.isEmpty() || longTTId.contains("Attribute not available"))
			return null;
		// "https://203.0.113.10 <ticket-id>" -> "<ticket-id>"
		int lastSpaceIndex = longTTId.lastIndexOf(" ");
		System.out.println(lastSpaceIndex);
		// For example, "host 4711" has its last space at index 4, so the short id is "4711". An id
		// with no space (index -1) or only a leading space (index 0) gives null. A trailing space
		// gives an empty string, which is still kept.
		if (lastSpaceIndex > 0){
			shortID = longTTId.substring(lastSpaceIndex+1,longTTId.length());
		}
		return shortID;
	}


	@Override
	public void whatToDoWhenSubAlarmIsNoMoreEligible(Alarm alarm, Group group) throws Exception {
		// The default handling runs first, and the script is launched only afterwards.
		super.whatToDoWhenSubAlarmIsNoMoreEligible(alarm, group);
		
		String externalScript = getPassingFilterParamValue(group.getTriggerEvent(),"Customized.ExternalScript", group.getProblemContext().getName());
		String scriptParameter = getPassingFilterParamValue(group.getTriggerEvent(),"Customized.ExternalScriptParameter",group.getProblemContext().getName());
		// The script runs only when the parameter is configured. The parameter is then expanded
		// against the trigger alarm, and both the script name and the expanded parameter must be
		// non-blank.
		if (scriptParameter != null && !scriptParameter.isEmpty()) {
			//fill the parameter
			Alarm trigger = group.getTriggerAlarm();
			scriptParameter = StringParameterUtil.calculateStringValue(scriptParameter, trigger, group, this, null);
			// The executor is looked up under the key "Shell Script".
			SupportedExecutorActions supportedExecutorActions = this.getSupportedExecutorActions().get("Shell Script");
			if (externalScript != null && externalScript.trim().length() > 0 && scriptParameter != null && scriptParameter.trim().length() > 0)
				ExecutorActionsFactoryImpl.executeScript(supportedExecutorActions, this.getScenario(), group, externalScript, scriptParameter);
		}
	}

	/**
	 * Looks up a tag in the event's passing-filter parameters by problem name. It returns null
	 * instead of throwing when the event, problem or tag is null, or when either map level lacks
	 * the key.
	 */
	public static String getPassingFilterParamValue(Event event, String filterParam, String problem) {
		if (LOG.isTraceEnabled()){
			LogHelper.enter(LOG, "CalculateUtil.getPassingFiltersParamValue(), {}" ,new String[] {"alarm : " + (event != null ? event.getIdentifier() : null) + ", problem : " + problem + ", filterParam : " + filterParam});
		}
		String result = null;
		if (event != null && problem != null && filterParam != null) {
			if (event.getPassingFiltersParams() != null && event.getPassingFiltersParams().get(problem) != null && event.getPassingFiltersParams().get(problem).get(filterParam) != null) {
				result = event.getPassingFiltersParams().get(problem).get(filterParam);
			} else {
				if (LOG.isDebugEnabled()){
					LOG.debug(String.format       ("CalculateUtil.getPassingFilterParamValue: Configuration tag [%s] not found in filter file for Problem [%s]. Using blank value for this tag", 
							filterParam, problem));
				}
			}
		}
		if (LOG.isTraceEnabled()){
			LogHelper.exit(LOG, "CalculateUtil.getPassingFiltersParamValue()" ,new String[] {"result : " + result});
		}
		return result;
	}

}
