/*
 * Runs one bulk active link on a worker thread. call sets the form, session and server contexts,
 * then processSingleActiveLink evaluates the run-if qualification, picks the if or else actions
 * and sends each one as a backchannel request through NDXFactory. Each response, or an error
 * response built from an exception, is added to the BulkResponse held by bulkData, keyed by the
 * action hash or the active-link key. After each successful action, updateFieldReferenceMap writes
 * its outputs into bulkFieldValueMap so that the input population of later actions in the same
 * list can read them. A true result means an error stopped the run.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.backchannel.NDXFactory;
import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.BulkData;
import com.prilevel.arsys.rest.BulkExpression;
import com.prilevel.arsys.rest.domain.BackChannelGrid;
import com.prilevel.arsys.rest.domain.BackChannelResult;
import com.prilevel.arsys.rest.domain.ResponceEmitter;
import com.prilevel.arsys.rest.domain.bulk.BulkActiveLink;
import com.prilevel.arsys.rest.domain.bulk.BulkBackChannelRequest;
import com.prilevel.arsys.rest.domain.bulk.BulkResponse;
import com.prilevel.arsys.rest.util.BulkHelper;
import com.prilevel.arsys.share.GoatThread;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

import java.io.OutputStream;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;

public class BulkBackchannelThread extends GoatThread implements Callable<Boolean> {
	protected static Log MLog = Log.get(14);
	/**
	 * Used only to serialize a backchannel or grid object into the request string sent to
	 * NDXFactory.
	 */
	private BackChannelService service = BackChannelService.get();
	/**
	 * Supplies every input of a run: server, form and group names, the active-link entry, the
	 * field value map, keywords, the expression evaluator and the response collector.
	 */
	private BulkData bulkData;
	private static final String PACKAGE_NAME = "com.prilevel.arsys.rest.domain.";

	public BulkBackchannelThread(BulkData bulkData) {
		this.bulkData = bulkData;
	}

	/**
	 * The form context, the session data (marked as a REST call once it is set) and the server
	 * thread-local are set before processing because the helpers and request handlers called later
	 * read them. The result is that of processSingleActiveLink, where true means a failure ended
	 * the run.
	 */
	public Boolean call() throws Exception {
		FormContext.set(getFormContext());
		SessionData.set(getSessionData());
		SessionData.setRestCall(true);
		ServerThreadLocal.set(getServerThreadLocal());
		return processSingleActiveLink();
	}

	/**
	 * Process single Bulk Active Link object and return the result
	 * @return true - if any backChannel call is failed or exception occurred
	 * @throws Exception
	 */
	private boolean processSingleActiveLink() throws Exception {
		String serverName = bulkData.getServerName();
		String formName = bulkData.getFormName();
		String groupName = bulkData.getGroupName();
		BulkResponse bulkResponse = bulkData.getBulkResponse();
		Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap = bulkData.getBulkFieldValueMap();
		Map<String, String> keywords = bulkData.getKeywords();
		BulkExpression exEval = bulkData.getExEval();

		// The entry key identifies the active link. It keys the qualification error response and
		// is the base of the no-actions key.
		Map.Entry<String, BulkActiveLink> bullkActiveLinkEntry = bulkData.getBullkActiveLinkEntry();
		BulkActiveLink bulkActiveLink = bullkActiveLinkEntry.getValue();

		boolean exit = false;

		if (MLog.isInfoEnabled()) {
			MLog.log(Level.INFO, "Bulk: start of activelink exectuion Server:" + serverName + ", Form:" + formName
					+ ", Group:" + groupName + ", Input:" + bulkActiveLink);
		}

		boolean runIfResult;
		try {
			// If the qualification cannot be evaluated, this is reported under the active-link key
			// with error type 9350 and the exception message. The run then ends with true and no
			// action is sent.
			runIfResult = evaluateRunIfQualification(serverName, groupName, exEval, bulkActiveLink);
		} catch (Exception e) {
			MLog.log(Level.SEVERE, "Bulk: error while evaluating run if qualification - Server:" + serverName
					+ ", PrimaryForm:" + bulkActiveLink.getPrimaryFormName() + ", Group:" + groupName, e);
			ResponceEmitter errorResponse = new ResponceEmitter();
			errorResponse.setErrorType(9350);
			errorResponse.setResourceData(e.getMessage());
			bulkResponse.addBackchannelResponse(bullkActiveLinkEntry.getKey(), errorResponse);
			return true;
		}

		Map<Integer, BulkBackChannelRequest> actionsToExecute = null;
		// The suffix is used only for the empty-actions response. For example, key AL7 with a true
		// qualification and no if-actions is reported as AL7-if-noactions.
		String uniquekey = bullkActiveLinkEntry.getKey();

		if (runIfResult) {
			actionsToExecute = bulkActiveLink.getIfActions();
			uniquekey = uniquekey + "-if-noactions";
		} else {
			actionsToExecute = bulkActiveLink.getElseActions();
			uniquekey = uniquekey + "-else-noactions";
		}

		String requestType = null;

		// A missing or empty action map is reported as an error response, yet the method returns
		// false, so it does not count as a failure.
		if (actionsToExecute == null || actionsToExecute.isEmpty()) {
			if (MLog.isInfoEnabled()) {
				MLog.log(Level.INFO, "Bulk: actions to execute list is emplty - Server:" + serverName + ", PrimaryForm:"
						+ bulkActiveLink.getPrimaryFormName() + ", Group:" + groupName + ", Result:" + runIfResult);
			}
			ResponceEmitter errorResponse = new ResponceEmitter();
			errorResponse.setErrorType(9350);
			errorResponse.setResourceData("Activelink actions not found.");
			bulkResponse.addBackchannelResponse(uniquekey, errorResponse);
			return false;
		}

		// Actions run one after another in the map's iteration order. The first error response or
		// exception ends the method, so later actions are never sent.
		for (Map.Entry<Integer, BulkBackChannelRequest> bullkActionEntry : actionsToExecute.entrySet()) {
			BulkBackChannelRequest backChannelRequest = bullkActionEntry.getValue();

			if (MLog.isFineEnabled()) {
				MLog.log(Level.FINE,
						"Starting action hash: " + backChannelRequest.getHash() + " Timestamp: " + new Date().toString());
			}

			try {

				if (MLog.isInfoEnabled()) {
					MLog.log(Level.INFO, "Bulk: BackchannelRequest - " + backChannelRequest);
				}

				BackChannelResult backchannel = backChannelRequest.getBackchannel();
				BackChannelGrid grid = backChannelRequest.getGrid();

				// A backchannel takes precedence over a grid when a request carries both.
				if (null != backchannel) {
					requestType = backchannel.getRequestType();
				} else if (null != grid) {
					requestType = grid.getRequestType();
				}

				String className = null;
				String requestStr = null;

				// Entry and service requests are serialized from the backchannel. ExecuteService
				// first passes the backchannel and bulkFieldValueMap to the service-input helper,
				// so values left by earlier actions can reach this request.
				if ((requestType != null) && (requestType.equals("ExecuteService") || requestType.equals("GetEntry")
						|| requestType.equals("GetEntryList"))) {
					if (requestType.equals("ExecuteService")) {
						BulkHelper.populateServiceActionInputInFieldMap(backchannel, bulkFieldValueMap, serverName, formName);
					}
					backchannel.setRestCall(true);					
					className = "com.prilevel.arsys.rest.domain.BackChannelResult";
					requestStr = service.getRequestString(backchannel, className);
				} else if (requestType != null && (requestType.equals("GetTableEntryList")
						|| requestType.equals("GetQBETableEntryList"))) {
					// Table requests first resolve sample-data server and schema names.
					// GetTableEntryList then populates its qualification fields and external field
					// references, while GetQBETableEntryList populates only its ow field ids,
					// values and types.
					BulkHelper.resolveSampleDataServerSchemaNames(grid, bulkFieldValueMap, keywords);
					if (requestType.equals("GetTableEntryList")) {
						BulkHelper.populateTableInputInFieldMap(grid.getQualFieldIds(), grid.getQualFieldValues(), grid.getQualFieldTypes(), grid.getTableServer(), grid.getTableSchema(),
								bulkFieldValueMap, keywords);
						BulkHelper.populateExternalFieldReferencesInFieldMap(grid, bulkFieldValueMap, keywords);
					} else if (requestType.equals("GetQBETableEntryList")) {
						BulkHelper.populateTableInputInFieldMap(grid.getOwFieldIds(), grid.getOwFieldValues(), grid.getOwFieldTypes(), grid.getTableServer(), grid.getTableSchema(),
								bulkFieldValueMap, keywords);
					}

					// The REST flag is set before serialization so that it is part of the request
					// string.
					grid.setRestCall(true);
					className = "com.prilevel.arsys.rest.domain.BackChannelGrid";
					requestStr = service.getRequestString(grid, className);
				}

				// No output stream is passed, and the result is read from the returned NDXRequest.
				OutputStream outStream = null;
				NDXRequest nr = null;
				// The request is a slash path of type, class and payload, e.g.
				// "GetEntry/com.prilevel.arsys.rest.domain.BackChannelResult/" followed by the
				// request string; if no branch matched, className and requestStr appear as "null".
				String requestPath = requestType + "/" + className + "/";

				requestPath += requestStr;
				nr = NDXFactory.handleRequest(requestPath, outStream);

				// A null NDXRequest records nothing, and the loop moves on to the next action.
				if (nr != null) {
					ResponceEmitter response = nr.getResponcEmitter();
					// An error response is stored under the action hash and ends the run with
					// true, skipping the output merge.
					if (BulkHelper.isError(response)) {
						bulkResponse.addBackchannelResponse(backChannelRequest.getHash(), response);
						exit = true;
						return exit;
					}
					// resolve ReferenceFields
					updateFieldReferenceMap(serverName, formName, bulkFieldValueMap, requestType, backchannel, grid,
							response);
					// The outputs have been merged into bulkFieldValueMap before the response is
					// stored, so the next action in the loop already sees them.
					bulkResponse.addBackchannelResponse(backChannelRequest.getHash(), response);
				}
			} catch (Exception e) {
				// Any exception while building, sending or merging one action is stored under that
				// action's hash with error type 9350 and ends the run with true.
				MLog.log(Level.SEVERE, "Error encountered during backChannel with server " + serverName + ", " + formName
						+ ", " + groupName, e);
				ResponceEmitter errorResponse = new ResponceEmitter();
				errorResponse.setErrorType(9350);
				errorResponse.setResourceData(e.getMessage());
				bulkResponse.addBackchannelResponse(backChannelRequest.getHash(), errorResponse);
				exit = true;
				return exit;
			}
			if (MLog.isFineEnabled()) {
				MLog.log(Level.FINE,
						"Ending action hash: " + backChannelRequest.getHash() + " Timestamp: " + new Date().toString());
			}
		}
		// Reached only when no action produced an error response, so exit is still false here.
		return exit;
	}

	/**
	 * Update ResponseEmitter reference values in bulkFieldValueMap so these field references will be replaced with new values when calling subsequent actions
	 */
	private void updateFieldReferenceMap(String serverName, String formName,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap, String requestType,
			BackChannelResult backchannel, BackChannelGrid grid, ResponceEmitter response) {
		// The output mapping depends on the request type. Service outputs use the backchannel's
		// out-reference map and types, table requests use the grid's server and schema, and entry
		// requests use the caller's server and form. Any other type leaves the map unchanged.
		if (requestType != null && requestType.equals("ExecuteService")) {
			BulkHelper.populateServiceActionOutput(response, backchannel.getOutRefMap(), backchannel.getOutTypes(),
					serverName, formName, bulkFieldValueMap);
		} else if (requestType != null && (requestType.equals("GetTableEntryList") || requestType.equals("GetQBETableEntryList"))) {
			BulkHelper.populateTableRefreshOutput(response, grid.getServer(), grid.getSchema(), bulkFieldValueMap);
		} else if (requestType != null && (requestType.equals("GetEntry") || requestType.equals("GetEntryList"))) {
			BulkHelper.populateEntryOutput(response, serverName, formName, bulkFieldValueMap);
		}
	}

	/**
	 * Evaluate and return qualification result
	 * @return true if there is no qualification or evaluated result is 1
	 * @throws GoatException
	 */
	private boolean evaluateRunIfQualification(String serverName, String groupName, BulkExpression exEval,
			BulkActiveLink bulkActiveLink) throws GoatException {

		boolean runIfResult;
		// A result already stored on the active link is reused without evaluating or logging
		// anything.
		if (bulkActiveLink.isQualEvaluated()) {
			runIfResult = bulkActiveLink.getQualResult();
		} else {
			if (bulkActiveLink.getRunIfQualification() != null) {

				if (MLog.isInfoEnabled()) {
					MLog.log(Level.INFO,
							"Bulk: started run if qualification evaluation - Server:" + serverName + ", PrimaryForm:"
									+ bulkActiveLink.getPrimaryFormName() + ", Group:" + groupName
									+ ", RunIfQualification:" + bulkActiveLink.getRunIfQualification());
				}

				Value value = exEval.evaluate(bulkActiveLink.getRunIfQualification(), serverName,
						bulkActiveLink.getPrimaryFormName());
				// Only an integer value of exactly 1 selects the if actions; 0 or any other value
				// selects the else actions.
				if (value.getIntValue() == 1)
					runIfResult = true;
				else
					runIfResult = false;
			} else {
				// An active link without a qualification runs its if actions.
				runIfResult = true;
			}
			if (MLog.isInfoEnabled()) {
				MLog.log(Level.INFO,
						"Bulk: run if qualification result - Server:" + serverName + ", PrimaryForm:"
								+ bulkActiveLink.getPrimaryFormName() + ", Group:" + groupName + ", Result:"
								+ runIfResult);
			}
		}
		return runIfResult;
	}
}
