/*
 * Turns correlated alarm groups into trouble-ticket actions for a ticketing system, reading values
 * from a reference alarm and from the group. createTroubleTicket copies each non-blank alarm
 * custom field into a command under the matching ticket field name, attaches related alarms and a
 * callback, and returns the action without running it. closeTroubleTicket and updateTroubleTicket
 * build their commands from the group's problem alarm, register a callback, then hand the action
 * to registerExecuteAsyncAndUpdate, which adds it to the scenario and runs it asynchronously.
 * Every operation on an existing ticket first reduces the incoming identifier with getLastTTId.
 * The instance fields eValue and extraDescription are reused as scratch state by each call, and
 * extraDescription is cleared at the start of every create.
 */
package com.cytalia.uca.vp.viltt.action;

import com.hp.uca.common.trace.LogHelper;
import com.hp.uca.expert.alarm.Alarm;
import com.hp.uca.expert.group.Group;
import com.hp.uca.expert.group.GroupBase;
import com.hp.uca.expert.scenario.Scenario;
import com.hp.uca.expert.scenario.exception.InvalidScenarioStatusException;
import com.hp.uca.expert.troubleticket.TroubleTicketPriority;
import com.hp.uca.expert.troubleticket.UttlAlarm;
import com.hp.uca.expert.vp.common.actions.uttl.UTTLTroubleTicketActionsFactory;
import com.hp.uca.expert.vp.common.actions.uttl.UTTLTroubleTicketActionsFactoryCallbacks;
import com.hp.uca.expert.vp.common.interfaces.CommonActionInterface;
import com.hp.uca.expert.vp.common.interfaces.CommonActions;
import com.hp.uca.expert.vp.common.interfaces.SupportedTroubleTicketActions;
import com.hp.uca.expert.vp.common.services.IM_Service_InternalAlarm;
import com.hp.uca.expert.vp.common.services.IM_Service_TroubleTicket;
import com.hp.uca.expert.vp.im.config.StringItem;
import com.hp.uca.mediation.action.client.Action;
import com.hp.uca.mediation.action.exception.UcaActionExecutionException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ticket operations built on the factory base class; getActionReference, isUmbBased,
 * getUMBActionReferences, createAndSetCallback, getDefaultSynchronizationKey and getStrings are
 * not declared here and come from that base.
 */
public class UTTLTroubleTicketActionsImpl extends UTTLTroubleTicketActionsFactory implements
		SupportedTroubleTicketActions {

	private static final Logger LOG = LoggerFactory
			.getLogger(UTTLTroubleTicketActionsImpl.class);

	// UTTL_FIELD_Tag
	private static final String UTTL_FIELD_xsOPERATOR = "xsOperator";
	private static final String UTTL_FIELD_xsCIRCLE = "xsCircle";
	private static final String UTTL_FIELD_xsAFFECTEDCI = "xsAffectedCi";
	private static final String UTTL_FIELD_xsRELATEDAFFECTEDCI = "xsRelatedAffectedCi";
	private static final String UTTL_FIELD_xsALSPECIFICPROBLEM = "xsAlSpecificProblem";
	private static final String UTTL_FIELD_xsCATEGORY = "xsCategory";
	private static final String UTTL_FIELD_xsSUBCATEGORY = "xsSubCategory";
	private static final String UTTL_FIELD_xsPROBLEMTYPE = "xsProblemType";
	private static final String UTTL_FIELD_xsPRIORITY = "xsPriority";
	private static final String UTTL_FIELD_xsSERVICEIMPACT = "xsServiceImpact";
	private static final String UTTL_FIELD_xsPERCEIVEDSEVERITY = "xsPerceivedSeverity";
	private static final String UTTL_FIELD_xsIMPACTSMS = "xsImpactSms";
	private static final String UTTL_FIELD_xsRCASMS = "xsRcaSms";
	private static final String UTTL_FIELD_xsREMARKSSMS = "xsRemarksSms";
	private static final String UTTL_FIELD_xsOUTAGEFLAG = "xsOutageFlag";
	private static final String UTTL_FIELD_xsPRIMARYASSIGNMENTGROUP = "xsPrimaryAssignmentGroup";
	private static final String UTTL_FIELD_xsSECONDARYASSIGNMENTGROUP = "xsSecondaryAssignmentGroup";
	private static final String UTTL_FIELD_xsALARMCOMMENT = "xsAlarmComment";
	private static final String UTTL_FIELD_xsCLOSURECODE = "xsClosureCode";
	private static final String UTTL_FIELD_xsSOLUTION = "xsSolution";
	private static final String UTTL_FIELD_xsVENDOR = "xsVendor";
	private static final String UTTL_FIELD_xsTTREQUESTOR = "xsTtRequestor";
	private static final String UTTL_FIELD_xsSUBZONE = "xsSubZone";
	private static final String UTTL_FIELD_xsRCANAME = "xsRcaName";
	private static final String UTTL_FIELD_xsZONE = "xsZone";
	private static final String UTTL_FIELD_xsNODEMODEL = "xsNodeModel";
	private static final String UTTL_FIELD_xsALARMID = "xsAlarmId";
	private static final String UTTL_FIELD_xsLAYERRATE = "xsLayerRate";
	private static final String UTTL_FIELD_xsAFFECTEDOBJECT = "xsAffectedObject";
	private static final String UTTL_FIELD_xsASSIGNMENTTYPE = "xsAssignmentType";
	private static final String UTTL_FIELD_xsCRNUMBER = "xsCrNumber";

	/**
	 * Time-stamp command names. Create sends the original event and creation times, close and
	 * update send the clearance time, and close alone may also send the termination time under its
	 * own name.
	 */
	private static final String UTTL_FIELD_xtORIGINALEVENTTIME = "xtOriginalEventTime";
	private static final String UTTL_FIELD_xtCREATIONTIMESTAMP = "xtCreationTimeStamp";
	private static final String UTTL_FIELD_xtCLEARANCETIMESTAMP = "xtClearanceTimeStamp";
	private static final String UTTL_FIELD_xtTERMINATIONTIMESTAMP = "xtTerminationTimeStamp";

	// Alarms CI Tags
	private static final String alarm_xsOPERATOR = "operator";
	/**
	 * Custom-field names read from alarms; most pair with the ticket command name above that has
	 * the same suffix.
	 */
	private static final String alarm_xsCIRCLE = "circle";
	private static final String alarm_xsAFFECTEDCI = "affectedCi";
	private static final String alarm_xsRELATEDAFFECTEDCI = "relatedAffectedCi";
	private static final String alarm_xsALSPECIFICPROBLEM = "alSpecificProblem";
	private static final String alarm_xsCATEGORY = "category";
	private static final String alarm_xsSUBCATEGORY = "subCategory";
	private static final String alarm_xsPROBLEMTYPE = "problemType";
	private static final String alarm_xsPRIORITY = "priority";
	private static final String alarm_xsSERVICEIMPACT = "serviceImpact";
	private static final String alarm_xsIMPACTSMS = "impactSms";
	private static final String alarm_xsRCASMS = "rcaSms";
	private static final String alarm_xsREMARKSSMS = "remarksSms";
	private static final String alarm_xsOUTAGEFLAG = "outageFlag";
	private static final String alarm_xsPRIMARYASSIGNMENTGROUP = "primaryAssignmentGroup";
	private static final String alarm_xsSECONDARYASSIGNMENTGROUP = "secondaryAssignmentGroup";
	/**
	 * Has no ticket-side partner: its value is sent as the "summary" command.
	 */
	private static final String alarm_xsTITLE = "title";
	private static final String alarm_xsALARMCOMMENT = "alarmComment";
	private static final String alarm_xsCLOSURECODE = "closureCode";
	private static final String alarm_xsSOLUTION = "solution";
	private static final String alarm_xsVENDOR = "vendor";
	private static final String alarm_xsTTREQUESTOR = "ttRequestor";
	private static final String alarm_xsSUBZONE = "subZone";
	private static final String alarm_xsRCANAME = "rcaName";
	private static final String alarm_xsZONE = "zone";
	private static final String alarm_xsNODEMODEL = "nodeModel";
	private static final String alarm_xsALARMID = "alarmId";
	private static final String alarm_xsLAYERRATE = "layerRate";
	private static final String alarm_xsAFFECTEDOBJECT = "affectedObject";
	private static final String alarm_xsASSIGNMENTTYPE = "assignmentType";
	/**
	 * Read as a comma-separated list and sent as the "impactedEntities" user data rather than as a
	 * command.
	 */
	private static final String alarm_xsRELATEDIMPACTEDCI = "relatedImpactedCi";
	private static final String alarm_xsCRNUMBER = "crNumber";

	private static final String alarm_xtORIGINALEVENTTIME = "originalEventTime";
	private static final String alarm_xtCREATIONTIMESTAMP = "creationTimestamp";
	private static final String alarm_xtCLEARANCETIMESTAMP = "clearanceTimeStamp";
	private static final String alarm_xtTERMINATIONTIMESTAMP = "terminationTimeStamp";

	/**
	 * Default user sent as "userId"; computeStrings replaces it when a "UserId" string item is
	 * configured.
	 */
	private String userId ="uttl";
	/**
	 * Sent only by create, through setUsers; close sends fixed text instead, and update sends no
	 * user input.
	 */
	private String userInput ="input";
	/**
	 * Scratch holder for the field under test; each condition assigns it and reads it straight
	 * away, so a value left from an earlier block is never used.
	 */
	private String eValue =null;


	/**
	 * Extra lines appended to the ticket description in create; only the creation time is ever
	 * appended.
	 */
	private StringBuffer extraDescription = new StringBuffer();

	/**
	 * Used only by setActionRetry, which passes 3 as the maximum number of tries and 30000 as the
	 * period.
	 */
	private static final int retryCount = 3;
	private static final long retryWait = 30000;



	/**
	 * Fills the given action for a new ticket and returns it without adding it to the scenario or
	 * running it, unlike close and update. The action, reference alarm, group, context and
	 * alarmsToAssociate must all be non-null, because each is dereferenced.
	 */
	public Action createTroubleTicket(Action action, Scenario scenario,
			GroupBase group, CommonActionInterface problemOrPropagation,
			Alarm referenceAlarm, List<Alarm> alarmsToAssociate)
			throws Exception {
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, String.format(
					"createTroubleTicket(alarm = %s, alarmsToAssociate = %s, group = %s, context = %s)",
					referenceAlarm.getIdentifier(), alarmsToAssociate, group.getName(),
					problemOrPropagation.getContextName()));
		}
		getUMBActionReferences();

		setUsers(action);

		// Clears text left over from the previous create on this instance; without this, each new
		// description would repeat earlier creation times.
		extraDescription.setLength(0);

		// Priority comes from the severity's string form, matched case-insensitively: "MAJOR"
		// gives Major, while a name outside the four known ones, such as "Cleared", gives
		// Indeterminate.
		action.addUserData(
				"priority",
				convertTicketPriority(referenceAlarm.getPerceivedSeverity()
						.toString()));

		action.addCommand("faultyEntity",
				problemOrPropagation.calculateTTFaultyEntity(group, referenceAlarm));

		// Every field block below follows this pattern: a value is sent only when it is non-null
		// and not blank after trimming, and the untrimmed value is the one sent.
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsTITLE))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand("summary", eValue);
			eValue=null;
		}

		// Tagging
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsOPERATOR))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsOPERATOR, 
					eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsCIRCLE))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsCIRCLE, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsAFFECTEDCI))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsAFFECTEDCI, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsRELATEDAFFECTEDCI))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(
					UTTL_FIELD_xsRELATEDAFFECTEDCI, eValue);
			eValue = null;
		}
		// Time Stamps
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xtORIGINALEVENTTIME))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xtORIGINALEVENTTIME, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xtCREATIONTIMESTAMP))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xtCREATIONTIMESTAMP, eValue);
			// The creation time also goes into the description on a new line. With additional text
			// "Link down" and creation time "T1", the description becomes "Link
			// down\nAO_CREATIONTIME=T1".
			extraDescription.append("\nAO_CREATIONTIME="+eValue);
			eValue = null;
		}

		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsALSPECIFICPROBLEM))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(
					UTTL_FIELD_xsALSPECIFICPROBLEM, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsCATEGORY))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsCATEGORY, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsSUBCATEGORY))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsSUBCATEGORY, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsPROBLEMTYPE))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsPROBLEMTYPE, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsPRIORITY))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsPRIORITY, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsSERVICEIMPACT))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsSERVICEIMPACT, eValue);
			eValue = null;
		}
		// The raw severity text is sent as its own field, in addition to the converted priority
		// user data above.
		if ((eValue = referenceAlarm.getPerceivedSeverity().toString()) != null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsPERCEIVEDSEVERITY, eValue);
			eValue = null;
		}

		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsIMPACTSMS))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsIMPACTSMS, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsRCASMS))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsRCASMS, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsREMARKSSMS))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsREMARKSSMS, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsOUTAGEFLAG))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsOUTAGEFLAG, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsPRIMARYASSIGNMENTGROUP))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(
					UTTL_FIELD_xsPRIMARYASSIGNMENTGROUP, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsSECONDARYASSIGNMENTGROUP))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(
					UTTL_FIELD_xsSECONDARYASSIGNMENTGROUP, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsALARMCOMMENT))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsALARMCOMMENT, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsVENDOR))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsVENDOR, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsTTREQUESTOR))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsTTREQUESTOR, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsSUBZONE))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsSUBZONE, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsRCANAME))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsRCANAME, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsZONE))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsZONE, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsNODEMODEL))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsNODEMODEL, eValue);
			eValue = null;
		}

		// The alarm id is the custom value with the getShortId suffix appended. For custom value
		// "A7" and an identifier ending in "operation_context OC1 alarm_object 42", the result is
		// "A7 | OC1 al 42". Without a custom value, only " | OC1 al 42" is sent.
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsALARMID))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsALARMID, eValue+getShortId(referenceAlarm.getIdentifier()));
			eValue = null;
		}else {
			action.addCommand(UTTL_FIELD_xsALARMID, getShortId(referenceAlarm.getIdentifier()));
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsLAYERRATE))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsLAYERRATE, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsAFFECTEDOBJECT))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsAFFECTEDOBJECT, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsASSIGNMENTTYPE))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsASSIGNMENTTYPE, eValue);
			eValue = null;
		}
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsCRNUMBER))!= null
				&& eValue.trim().length() != 0) {
			action.addCommand(UTTL_FIELD_xsCRNUMBER, eValue);
			eValue = null;
		}

		// Pieces are kept untrimmed, and String.split drops trailing empty pieces. A value of ",,"
		// therefore splits to an empty array, which takes the debug branch, while " , " yields two
		// one-space entries.
		if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsRELATEDIMPACTEDCI))!= null
				&& eValue.trim().length() != 0) {
			String[] ciArray = eValue.split(",");

			LinkedList<String> impactedEntities = new LinkedList<String>();

			if(ciArray !=null && ciArray.length !=0){
				for (String currentCi : ciArray) {
					impactedEntities.add(currentCi);
				}
				action.addUserData("impactedEntities", impactedEntities);
			}else{
				LOG.debug("UTTLTroubleTicketActionsImpl createTroubleTicket :"
						+action.getActionId()
						+"relatedImpactedCi"
						+ " is null for "
						+referenceAlarm.getIdentifier());
			}
		}
		
		action.addUserData(
				"groupInfos",
				problemOrPropagation.calculateTTGroupInfos(group,
						referenceAlarm));
		// Location and customer id are fixed constants, not read from the alarm.
		action.addCommand("location", "VIL_LOCATION");
		action.addCommand("customerId", "VIL");

		// Associated alarms come first and the group's master alarm is appended last;
		// asUttlAlarmsImpl then filters and converts the list.
		List<Alarm> relatedAlarms = new ArrayList<Alarm>();
		relatedAlarms.addAll(alarmsToAssociate);
		relatedAlarms.add(group.getMasterAlarm());
		action.addUserData("relatedAlarms", asUttlAlarmsImpl(relatedAlarms));
		// The additional text is concatenated directly, so a null value becomes the literal text
		// "null" ahead of the extra lines.
		action.addCommand("description", referenceAlarm.getAdditionalText()
				+ extraDescription.toString());
		// Registers createTroubleTicketCallback, passing scenario, context, action, reference
		// alarm, group and alarmsToAssociate in that order.
		createAndSetCallback(action, scenario,
				UTTLTroubleTicketActionsFactoryCallbacks.class,
				"createTroubleTicketCallback", new Object[] { scenario,
						problemOrPropagation, action, referenceAlarm, group,
						alarmsToAssociate });

		LOG.debug("UTTLTroubleTicketActionsImpl createTroubleTicket action id:"
				+ action.getActionId() + " Details information: "
				+ action.toFormattedString());
		LOG.info("UTTLTroubleTicketActionsImpl createTroubleTicket for :"+relatedAlarms.toString());

		// Create uses this fixed key string, whereas close and update use the base class's default
		// key.
		action.setSynchronizationKey("No Synchronization Key");

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "createTroubleTicket()", new String[] { String
					.valueOf(action.getActionId()) });
		}
		return action;

	}

	/**
	 * Normalizes the ticket id, builds or reuses the action, and sends identifier, user, fixed
	 * input text and clearance details. It then registers the callback, runs the action at once
	 * and returns it. A null normalized id returns null, and in that case nothing is registered or
	 * run.
	 */
	public Action closeTroubleTicket(Action action, Scenario scenario,
			GroupBase group, CommonActionInterface problemOrPropagation,
			String troubleTicketIdentifier) throws Exception {
		LOG.trace("UTTLTroubleTicketActionsImpl closeTroubleTicket trouble ticket: "
				+ troubleTicketIdentifier);
		// getLastTTId returns null only for a null input, so the null check further down catches
		// just that case.
		troubleTicketIdentifier=getLastTTId(troubleTicketIdentifier);
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, String.format(
					"closeTroubleTicket(trouble ticket = %s, context = %s)",
					troubleTicketIdentifier, problemOrPropagation.getContextName()));
		}
		// A missing action is created from the plain close reference, or from the UMB close
		// reference when isUmbBased is true.
		if (action == null) {
			if (!isUmbBased()) {
				action = new Action(getActionReference());
			} else {
				action = new Action(getUMBActionReferences()
						.getUMBTroubleTicketActionReferenceCloseTT());
			}

		}
		// The group must be a Group, otherwise the cast throws ClassCastException. The reference
		// alarm is the problem alarm, or the trigger alarm when there is none.
		Group iGroup = (Group) group;
		Alarm referenceAlarm = iGroup.getProblemAlarm();
		if(referenceAlarm==null){
			referenceAlarm = iGroup.getTriggerAlarm();
		}
		if (troubleTicketIdentifier == null) {
			return null;
		}
		LOG.info("UTTLTroubleTicketActionsImpl closeTroubleTicket : referenceAlarm = "
				+ (referenceAlarm != null ? referenceAlarm.getIdentifier() : null)
				+ ", Fixed troubleTicketIdentifier = " + troubleTicketIdentifier);
		LOG.trace("UTTLTroubleTicketActionsImpl closeTroubleTicket : referenceAlarm = " + String.valueOf(referenceAlarm));
		action.addCommand("identifier", troubleTicketIdentifier);
		action.addCommand("userId", getUserId());
		// Close always sends this fixed text; the configurable userInput is not used here.
		action.addCommand("userInput", "RFO Awaited*** Auto Resolved");
		// With neither a problem nor a trigger alarm, the ticket is closed with only identifier,
		// user and input text.
		if (referenceAlarm != null) {
			LOG.debug("UTTLTroubleTicketActionsImpl closeTroubleTicket update : on CLEAR");

			// Fall back to the termination time, then to the system time
			String clearTime;
			// Clearance time falls back in order: the clearance field, then the termination field,
			// which is also sent under its own name, then the current UTC time from getSystemTime.
			if((clearTime = referenceAlarm.getCustomFieldValue(alarm_xtCLEARANCETIMESTAMP))== null 
					|| clearTime.trim().length()==0){
				LOG.debug("UTTLTroubleTicketActionsImpl closeTroubleTicket : NO ClearanceTimeStamp received, trying termination time");
				if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xtTERMINATIONTIMESTAMP))!= null
						&& eValue.trim().length() != 0) {
					clearTime = eValue;
					action.addCommand(UTTL_FIELD_xtTERMINATIONTIMESTAMP, eValue);
					eValue = null;
				}else{
					LOG.debug("UTTLTroubleTicketActionsImpl closeTroubleTicket : NO termination time received, setting systemtime");
					clearTime= getSystemTime();
				}

			}
			action.addCommand(UTTL_FIELD_xtCLEARANCETIMESTAMP, clearTime);
			LOG.debug("UTTLTroubleTicketActionsImpl closeTroubleTicket update xtClearanceTimeStamp:"+clearTime);

			// Closure code is taken from the group's variable store, not from the alarm.
			if ((eValue = iGroup.getVar().getString(alarm_xsCLOSURECODE))!= null
					&& eValue.trim().length() != 0) {
				action.addCommand(UTTL_FIELD_xsCLOSURECODE,
						eValue);
				eValue = null;
			}

			if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsSOLUTION))!= null
					&& eValue.trim().length() != 0) {
				action.addCommand(UTTL_FIELD_xsSOLUTION, eValue);
				eValue = null;
			}
		}
		createAndSetCallback(
				action,
				scenario,
				UTTLTroubleTicketActionsFactoryCallbacks.class,
				"closeTroubleTicketCallback",
				new Object[] { scenario, problemOrPropagation, action,
						troubleTicketIdentifier, group });

		action.setSynchronizationKey(getDefaultSynchronizationKey());

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "closeTroubleTicket()", new String[] { String
					.valueOf(action.getActionId()) });
		}
		String message = "closeTroubleTicket " + troubleTicketIdentifier;

		LOG.debug("UTTLTroubleTicketActionsImpl closeTroubleTicket action id:" 
				+ action.getActionId() + " Details information: "
				+ action.toFormattedString());
		// Runs the action now; an execution failure is only logged, so this method still returns
		// the action.
		registerExecuteAsyncAndUpdate(scenario, action, message);

		return action;
	}

	/**
	 * Cancel sends exactly the same commands and callback as close; only the log line differs.
	 */
	public Action cancelTroubleTicket(Action action, Scenario scenario,
			GroupBase group, CommonActionInterface problemOrPropagation,
			String troubleTicketIdentifer) throws Exception {
		LOG.info("UTTLTroubleTicketActionsImpl cancelTroubleTicket(routed to closeTroubleTicket) trouble ticket: "
				+ troubleTicketIdentifer);
		return closeTroubleTicket (action, scenario, group,
				problemOrPropagation, troubleTicketIdentifer);	
	}


	/**
	 * Sends only the fields named by userDatas keys to an existing ticket, then runs the action
	 * and returns it. The group's problem alarm must be non-null, because it is dereferenced in
	 * the log line before the id check and there is no trigger-alarm fallback.
	 */
	public Action updateTroubleTicket(Action action, Scenario scenario,
			String troubleTicketIdentifier,
			CommonActionInterface problemOrPropagation, GroupBase group,
			List<CommonActions.KS> userDatas) throws Exception {
		LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket trouble ticket: "
				+ troubleTicketIdentifier);
		troubleTicketIdentifier = getLastTTId(troubleTicketIdentifier);
		if (LOG.isTraceEnabled()) {
			LogHelper.enter(LOG, String.format(
					"updateTroubleTicket(trouble ticket = %s, context = %s)",
					troubleTicketIdentifier, problemOrPropagation.getContextName()));
		}
		// A missing action is created from the plain reference, or from the UMB
		// set-generic-attribute reference when isUmbBased is true.
		if (action == null) {
			if (!isUmbBased()) {
				action = new Action(getActionReference());
			} else {
				action = new Action(getUMBActionReferences()
						.getUMBTroubleTicketActionReferenceSetGenericAttribute());
			}
		}
		Group iGroup = (Group) group;
		final Alarm referenceAlarm = iGroup.getProblemAlarm();

		LOG.info("UTTLTroubleTicketActionsImpl updateTroubleTicket trouble ticket: "+troubleTicketIdentifier+" : Reference Alarm : "+referenceAlarm.getIdentifier());

		if (troubleTicketIdentifier == null) {
			return null;
		}

		action.addCommand("identifier", troubleTicketIdentifier);
		action.addCommand("userId", getUserId());

		// Known keys ignore the supplied value and re-read the current value from the reference
		// alarm. Any other key is forwarded as user data with its supplied value, which must be
		// Serializable or the cast throws.
		if (userDatas != null) {
			for (CommonActions.KS ks : userDatas) {
				switch (ks.getKey()) {
				// Same three-step fallback as close, except a termination time is sent under the
				// clearance field name and is not also sent under its own name.
				case alarm_xtCLEARANCETIMESTAMP:
					if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xtCLEARANCETIMESTAMP))!= null
							&& eValue.trim().length() != 0) {
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: clearTime added");
						action.addCommand(UTTL_FIELD_xtCLEARANCETIMESTAMP, eValue);
						eValue = null;
					}else if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xtTERMINATIONTIMESTAMP))!= null
							&& eValue.trim().length() != 0) {
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: terminationTime added (clearanceTime not available)");
						action.addCommand(UTTL_FIELD_xtCLEARANCETIMESTAMP, eValue);
						eValue = null;
					}else{
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: systemtime added (clearanceTime/Termination time not available)");
						action.addCommand(UTTL_FIELD_xtCLEARANCETIMESTAMP, getSystemTime());	
					}
					break;
				case alarm_xsTITLE:
					if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsTITLE))!= null
							&& eValue.trim().length() != 0) {
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: summary added");
						action.addCommand("summary", eValue);
						eValue = null;
					}
					break;
				// The description is refreshed with the plain additional text; the extra lines
				// added by create are not rebuilt.
				case "additionalText":
					if ((eValue = referenceAlarm.getAdditionalText())!= null
							&& eValue.trim().length() != 0) {
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: Description added");
						action.addCommand("description", eValue);
						eValue = null;
					}
					break;
				case alarm_xsIMPACTSMS:
					if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsIMPACTSMS))!= null
							&& eValue.trim().length() != 0) {
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: ImpactSMS added");
						action.addCommand(UTTL_FIELD_xsIMPACTSMS, eValue);
						eValue = null;
					}
					break;
				case alarm_xsRCASMS:
					if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsRCASMS))!= null
							&& eValue.trim().length() != 0) {
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: ImpactSMS added");
						action.addCommand(UTTL_FIELD_xsRCASMS, eValue);
						eValue = null;
					}
					break;
				case alarm_xsREMARKSSMS:
					if ((eValue = referenceAlarm.getCustomFieldValue(alarm_xsREMARKSSMS))!= null
							&& eValue.trim().length() != 0) {
						LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: ImpactSMS added");
						action.addCommand(UTTL_FIELD_xsREMARKSSMS, eValue);
						eValue = null;
					}
					break;				
				default:	
					LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: DEFAULT condition");
					LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket: "+ks.getKey()+" added");
					action.addUserData(ks.getKey(), (Serializable) ks
							.getValue());
					break;
				}
			}
		
			createAndSetCallback(
					action,
					scenario,
					UTTLTroubleTicketActionsFactoryCallbacks.class,
					"updateTroubleTicketCallback",
					new Object[] { scenario, problemOrPropagation, action,
							troubleTicketIdentifier, group });
			action.setSynchronizationKey(getDefaultSynchronizationKey());

		} else {
			LOG.error("UTTLTroubleTicketActionsImpl updateTroubleTicket: userDatas not passed, returning null");
			return null;
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.exit(LOG, "updateTroubleTicket()",
					new String[] { String.valueOf(action.getActionId()) });
		}
		String message = "updateTroubleTicket " + troubleTicketIdentifier;

		LOG.trace("UTTLTroubleTicketActionsImpl updateTroubleTicket action id:" 
				+ action.getActionId() + " Details information: "
				+ action.toFormattedString());

		registerExecuteAsyncAndUpdate(scenario, action, message);

		return action;
	}

	/**
	 * The action must be non-null, because it is logged before the base call. A null incoming id
	 * returns null before the base class is reached.
	 */
	@Override
	public Action associateTroubleTicket(Action action, Scenario scenario,
			GroupBase group, CommonActionInterface problemOrPropagation,
			List<Alarm> alarmsToAssociate, String troubleTicketIdentifier)
					throws Exception {
		LOG.debug("UTTLTroubleTicketActionsImpl associateTroubleTicket called with incoming trouble ticket: "+troubleTicketIdentifier);
		troubleTicketIdentifier = getLastTTId(troubleTicketIdentifier);

		LOG.debug(String.format("associateTroubleTicket(TTIdentifier= %s, alarmsToAssociate = %s, group = %s, context = %s)",
				troubleTicketIdentifier, alarmsToAssociate, group.getName(),
				problemOrPropagation.getContextName()));

		LOG.debug("UTTLTroubleTicketActionsImpl associateTroubleTicket action id:" 
				+ action.getActionId() + " Details information: "
				+ action.toFormattedString());

		if (troubleTicketIdentifier == null) {
			return null;
		}
		return super.associateTroubleTicket(action, scenario, group,
				problemOrPropagation, alarmsToAssociate, troubleTicketIdentifier);
	}

	/**
	 * As with associate, a non-null action is required, and for a non-null id the group's problem
	 * alarm must also be non-null for the info log line.
	 */
	@Override
	public Action dissociateTroubleTicket(Action action, Scenario scenario,
			GroupBase group, CommonActionInterface problemOrPropagation,
			List<Alarm> alarmsToDissociate, String troubleTicketIdentifier)
					throws Exception {
		LOG.debug("UTTLTroubleTicketActionsImpl dissociateTroubleTicket called with incoming trouble ticket: "+troubleTicketIdentifier);
		troubleTicketIdentifier = getLastTTId(troubleTicketIdentifier);

		LOG.debug(String
				.format("dissociateTroubleTicket(TTIdentifier= %s, alarmsToDissociate = %s, group = %s, context = %s)",
						troubleTicketIdentifier, alarmsToDissociate, group.getName(),
						problemOrPropagation.getContextName()));

		LOG.trace("UTTLTroubleTicketActionsImpl dissociateTroubleTicket action id:" 
				+ action.getActionId() + " Details information: "
				+ action.toFormattedString());

		if (troubleTicketIdentifier == null) {
			return null;
		}
		LOG.info("UTTLTroubleTicketActionsImpl dissociateTroubleTicket trouble ticket: "+troubleTicketIdentifier+" : Reference Alarm : "+((Group) group).getProblemAlarm().getIdentifier());

		return super.dissociateTroubleTicket(action, scenario, group,
				problemOrPropagation, alarmsToDissociate, troubleTicketIdentifier);
	}

	/**
	 * Does nothing for a null action. Otherwise the action is added to the scenario, run with its
	 * own synchronization key, and then pushed to the session. An execution exception is logged
	 * and swallowed, so the session update still happens; InvalidScenarioStatusException
	 * propagates.
	 */
	public static void registerExecuteAsyncAndUpdate(final Scenario scenario,
			final Action action, String message)
					throws InvalidScenarioStatusException {
		if (action != null) {

			if (LOG.isTraceEnabled()) {
				LogHelper.method(LOG, "registerExecuteAsyncAndUpdate()",
						String.valueOf(action.getActionId()));
			}
			scenario.addAction(action);
			try {
				action.executeAsync(action.getSynchronizationKey());
			} catch (UcaActionExecutionException e) {
				LOG.error("Exception while executing Action: " + message,
						e);
			}

			scenario.getSession().update(action);
		}

	}

	/**
	 * Keeps only alarms that pass isPublicNotNull and converts each through computeRelatedAlarm,
	 * in list order; an empty list gives an empty set.
	 */
	public static LinkedHashSet<UttlAlarm> asUttlAlarmsImpl(
			List<Alarm> alarmsToAssociate) {
		LinkedHashSet<UttlAlarm> relatedAlarms = new LinkedHashSet<UttlAlarm>();
		for (Alarm alarmToAssociate : alarmsToAssociate) {
			if (IM_Service_InternalAlarm.isPublicNotNull(alarmToAssociate)) {
				relatedAlarms.add(new UttlAlarm(IM_Service_TroubleTicket
						.computeRelatedAlarm(alarmToAssociate)));
			}
		}
		return relatedAlarms;
	}

	// Keeps the last space-separated token before the final ']'
	public static String getLastTTId(String troubleTicketIdentifier){

		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "getLastTTId() input : "+troubleTicketIdentifier);
		}

		if(troubleTicketIdentifier==null){
			LOG.error("getLastTTId() troubleTicketIdentifier passed is NULL, cannot continue");
			return null;
		}
		// Everything from the last ']' onward is dropped, the rest is trimmed, and the text after
		// the last space is kept. For example, "[T1] [T2 IM-9]" becomes "[T1] [T2 IM-9", and then
		// "IM-9". An id with no ']' and no space is returned trimmed.
		if(troubleTicketIdentifier.contains("]")){
			int lastSQbracket=troubleTicketIdentifier.lastIndexOf("]");
			troubleTicketIdentifier=troubleTicketIdentifier.substring(0, lastSQbracket);
		}
		troubleTicketIdentifier=troubleTicketIdentifier.trim();
		if(troubleTicketIdentifier.contains(" ")){
			int startind=troubleTicketIdentifier.lastIndexOf(" ");
			troubleTicketIdentifier=troubleTicketIdentifier.substring(startind+1);
		}

		if (LOG.isTraceEnabled()) {
			LogHelper.method(LOG, "getLastTTId() output :"+troubleTicketIdentifier);
		}

		return troubleTicketIdentifier;


	}

	/**
	 * Input must be non-null, because it is dereferenced. Case is ignored, and any name other than
	 * the four listed gives Indeterminate.
	 */
	public static TroubleTicketPriority convertTicketPriority(
			String strAlarmPriority) {
		TroubleTicketPriority ticketPriority = TroubleTicketPriority.Indeterminate;
		if (strAlarmPriority.equalsIgnoreCase("Critical")) {
			ticketPriority = TroubleTicketPriority.Critical;
		} else if (strAlarmPriority.equalsIgnoreCase("Major")) {
			ticketPriority = TroubleTicketPriority.Major;
		} else if (strAlarmPriority.equalsIgnoreCase("Minor")) {
			ticketPriority = TroubleTicketPriority.Minor;
		} else if (strAlarmPriority.equalsIgnoreCase("Warning")) {
			ticketPriority = TroubleTicketPriority.Warning;
		}
		return ticketPriority;
	}

	/**
	 * Returns the first line of the alarm's additional text; a null text throws in getFirstLine.
	 */
	public static String getSummary(Alarm referenceAlarm) {
		String addText = referenceAlarm.getAdditionalText();
		return (getFirstLine(addText));
	}

	/**
	 * Splits on the platform line separator, so text that uses a different separator is returned
	 * whole. A separator at index 0 also returns the whole text, because the check needs an index
	 * above zero. With "\n" as the separator, "a\nb" gives "a".
	 */
	public static String getFirstLine(String text) {
		String result = text;
		String lineSeparator = System.getProperty("line.separator");
		int separatorIndex = text.indexOf(lineSeparator);
		if (separatorIndex > 0) {
			result = text.substring(0, separatorIndex);
		}
		return (result);
	}

	/**
	 * Runs the base computation first, then lets configured items override the defaults. Key
	 * matching is exact and case-sensitive, and when a key repeats, the last item wins.
	 */
	@Override
	public void computeStrings() {
		super.computeStrings();
		if (getStrings() != null && getStrings().getString() != null) {
			List<StringItem> strings = getStrings().getString();
			for (StringItem stringItem : strings) {
				if (stringItem.getKey().equals("UserId")) {
					userId = stringItem.getValue();
				} else if (stringItem.getKey().equals("UserInput")) {
					userInput = stringItem.getValue();
				}
				
			}
		}
	}

	/**
	 * Called only from createTroubleTicket.
	 */
	private void setUsers(Action action) {
		action.addCommand("userId", getUserId());
		action.addCommand("userInput", getUserInput());
	}

	private String getUserId() {
		return userId;
	}

	private String getUserInput() {
		return userInput;
	}
	/**
	 * Formats the current time in UTC with milliseconds; the X pattern prints "Z" for a zero
	 * offset. A new formatter is built on every call, so no formatter instance is shared between
	 * calls.
	 */
	public static String getSystemTime()
	{
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
		df.setTimeZone(TimeZone.getTimeZone("Zulu"));
		String currentSytemTime = df.format(day);
		LOG.debug("UTTLTroubleTicketActionsImpl updateTroubleTicket currentSytemTime: "+currentSytemTime);
		return currentSytemTime;
	}

	/**
	 * Sets the maximum tries and the period on the action from the two constants above.
	 */
	private void setActionRetry(Action action){


		action.setMaxTries(retryCount);
		action.setPeriod(retryWait);

	}
	
	// Builds " | <operation context> al <alarm object>" from the alarm identifier
	public static String getShortId(String identifier){

		String shortID ="";
		String ocName = "";
		String id = "";

		// The identifier must contain "operation_context " followed later by "alarm_object ". If
		// either marker is missing, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException. The +18 and +13 offsets skip each marker together with
		// its trailing space.
		ocName=identifier.substring(identifier.indexOf("operation_context ")+18,identifier.indexOf("alarm_object")).trim();	
		id= identifier.substring(identifier.indexOf("alarm_object ")+13,identifier.length());
		shortID = " | "+ocName+" al "+id;

	return shortID;	
	}
}
