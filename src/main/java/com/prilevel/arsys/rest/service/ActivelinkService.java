/*
 * Converts the cached active-link definitions of one form into REST domain objects.
 * getActivelinksFromCache lists the form's active-link names through the session's server login,
 * binds each one against the form's cached field map, and copies its settings. setExecutionOptions
 * splits the event mask and event details into form-level and field-level options. convertActions
 * sends each cached action to a converter for its type, and several converters look up extra
 * views, menus or field data types; when such a lookup fails they log it and carry on instead of
 * failing the whole conversion. A single instance, created eagerly, is shared through get().
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.FieldAssignInfo;
import com.prilevel.arsys.goat.ActiveLink;
import com.prilevel.arsys.goat.CachedFieldMap;
import com.prilevel.arsys.goat.EventDetail;
import com.prilevel.arsys.goat.ExecutionEvent;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Qualifier;
import com.prilevel.arsys.goat.action.Action;
import com.prilevel.arsys.goat.action.ActionCallGuide;
import com.prilevel.arsys.goat.action.ActionChangeFields;
import com.prilevel.arsys.goat.action.ActionCloseWindow;
import com.prilevel.arsys.goat.action.ActionCommit;
import com.prilevel.arsys.goat.action.ActionExitGuide;
import com.prilevel.arsys.goat.action.ActionGoto;
import com.prilevel.arsys.goat.action.ActionGotoGuide;
import com.prilevel.arsys.goat.action.ActionList;
import com.prilevel.arsys.goat.action.ActionMessage;
import com.prilevel.arsys.goat.action.ActionOpenDialog;
import com.prilevel.arsys.goat.action.ActionProcess;
import com.prilevel.arsys.goat.action.ActionPushFields;
import com.prilevel.arsys.goat.action.ActionService;
import com.prilevel.arsys.goat.action.ActionSetFields;
import com.prilevel.arsys.goat.action.Expression;
import com.prilevel.arsys.goat.aspects.IFormFieldServiceCacheAspect;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.goat.field.EnumField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.service.FormFieldService;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.MidtierRestException;
import com.prilevel.arsys.rest.domain.Activelink;
import com.prilevel.arsys.rest.domain.SelectionOptions;
import com.prilevel.arsys.rest.domain.ActivelinkAction;
import com.prilevel.arsys.rest.domain.CallGuideAction;
import com.prilevel.arsys.rest.domain.ChangeFieldAction;
import com.prilevel.arsys.rest.domain.CloseWindowAction;
import com.prilevel.arsys.rest.domain.CommitAction;
import com.prilevel.arsys.rest.domain.ExecutionOptions;
import com.prilevel.arsys.rest.domain.ExitGuideAction;
import com.prilevel.arsys.rest.domain.GoToGuideLabel;
import com.prilevel.arsys.rest.domain.GotoAction;
import com.prilevel.arsys.rest.domain.Menu;
import com.prilevel.arsys.rest.domain.MessageAction;
import com.prilevel.arsys.rest.domain.OpenWindowAction;
import com.prilevel.arsys.rest.domain.PushFieldAction;
import com.prilevel.arsys.rest.domain.ResponceEmitter;
import com.prilevel.arsys.rest.domain.RunProcessAction;
import com.prilevel.arsys.rest.domain.ServiceAction;
import com.prilevel.arsys.rest.domain.SetFieldAction;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public class ActivelinkService extends Service {

	/**
	 * Static logger that the converters use to record the lookup failures they swallow, and that
	 * the entry method uses for progress messages.
	 */
	protected static Log MLog = Log.get(14);

	/**
	 * Created when the class loads, so get() never returns null and every caller shares this one
	 * instance; the class has no other fields.
	 */
	private static ActivelinkService activelinkService = new ActivelinkService();
	
	/**
	 * Private, so the only instance is the one held in activelinkService.
	 */
	private ActivelinkService(){
		
	}
	/**
	 * Returns the instance created at class load; the synchronization adds no initialization step.
	 */
	public static synchronized ActivelinkService get() {
		return activelinkService;
	}
	
	/**
	 * Returns one REST Activelink for each name the server lists for formName, in the order the
	 * names come back; viewName is used only when each link is bound. An ARException from the
	 * listing becomes a MidtierRestException with HTTP 404. A GoatException anywhere in the body
	 * is rethrown as a plain Exception whose message embeds the cause's text, with no cause
	 * chained.
	 */
	public List<Activelink> getActivelinksFromCache(String serverName, String formName, String viewName) throws Exception {
		MLog.log(Level.FINE, String.format("Starting getFieldsFromCache with serverName %s formName %s viewName %s",
				serverName, formName, viewName));
		List<Activelink> restActivelinks = new ArrayList<Activelink>();
		try {
			// Login stored in SessionData for this server; below it is used only to list the
			// active-link names.
			ServerLogin serverlogin = SessionData.get().getServerLogin(serverName);
			String[] activelinkNames = new String[0];
			Form form = Form.get(serverName, formName);
			// Loaded once per call and shared by every ActiveLink.getBound call in the loop, so
			// all links bind against the same field map.
			CachedFieldMap fieldMap = form.getCachedFieldMap();
			try {
				// A listing failure reaches the REST client as 404 NOT_FOUND rather than as a
				// general error.
				activelinkNames = serverlogin.getListActiveLink(formName, 0L).toArray(new String[0]);
			} catch (ARException e) {
				throw new MidtierRestException(e, Response.Status.NOT_FOUND.getStatusCode());
			}
			ActiveLink activelink = null;
			for (String activeLinkName : activelinkNames) {
				// Binding uses the form's cached field map and the requested view; a GoatException
				// here aborts the whole list, not just this link.
				activelink = ActiveLink.getBound(serverName, formName, viewName, activeLinkName, fieldMap);
				com.prilevel.arsys.rest.domain.Activelink restActivelink = new com.prilevel.arsys.rest.domain.Activelink();
				restActivelink.setName(activelink.getName());				
				restActivelink.setAssociatedForms(activelink.getFormList());
				restActivelink.setPrimaryForm(activelink.getForm());
				ExecutionOptions executionOptions = new ExecutionOptions();
				executionOptions.setState(activelink.isEnabled());
				executionOptions.setExecutionOrder(activelink.getExecutionOrder());
				// Fills the event lists, the interval and the control field; they stay unset when
				// the link has no event, or has a zero mask and no event details.
				setExecutionOptions(executionOptions, activelink.getEvent());
				restActivelink.setExecutionOptions(executionOptions);
				// A link without a qualifier leaves runIfQualification unset rather than empty.
				if (activelink.getQualifier() != null) {
					restActivelink.setRunIfQualification((activelink.getQualifier().getExpression()));
				}
				// The true-branch and false-branch actions are converted separately, and each list
				// numbers its own sequence from 0.
				restActivelink.setIfActions(convertActions(activelink.getTrueActions(), activelink.getName(),
						serverName, formName));
				restActivelink.setElseActions(convertActions(activelink.getFalseActions(), activelink.getName(),
						serverName, formName));
				restActivelink.setRunInParallel(activelink.isRunInParallel());
				// Fire-and-forget is reported only for parallel links: when runInParallel is
				// false, the flag is false whatever the cached link says.
				restActivelink.setExecuteAndForgetInParallelMode(
						restActivelink.isRunInParallel() && activelink.executeAndForgetInParallelMode());
				restActivelink.setGroupName(activelink.getGroupName());
				restActivelinks.add(restActivelink);
			}
			MLog.log(Level.INFO, "getActivelinksFromCache response: " + restActivelinks);
			return restActivelinks;

		} catch (GoatException e) {
			throw new Exception("Problem while fetching active link from cache. Error: " + e);

		}
	}
	
	/**
	 * Translates the event's bit mask and event details into ExecutionOptions; nothing is set when
	 * the event is null, or when the mask is 0 and there are no details. Bits 0-12 become
	 * form-level names and bits 15-26 field-level names, both taken from
	 * ExecutionEvent.MEventNames at the bit's index. Bit 13 copies the interval, bit 14 copies the
	 * control field id, and bits above 26 are ignored.
	 */
	private void setExecutionOptions(ExecutionOptions executionOptions, ExecutionEvent event) {
		if(event != null) {
			int mask = event.getExecutionMask();
			List<EventDetail> eventDetails = event.eventDetails;
			if (mask != 0 || (eventDetails != null && eventDetails.size() > 0)) {
				List<String> formLevelOptions = new ArrayList<String>();
				List<String> fieldLevelOptions = new ArrayList<String>();
				// Example: mask 8193 has bits 0 and 13 set, so MEventNames[0] is added to
				// formLevelOptions and the interval is copied, while the mask adds no field-level
				// names.
				for (int j = 0; j <= 26; ++j) {
					// The shift binds tighter than &, so this tests bit j of the mask.
					if ((mask & 1 << j) == 0)
						continue;
					String string = ExecutionEvent.MEventNames[j];
					if (j >= 0 && j <= 12) {
						formLevelOptions.add(string);
					} else if (j == 13) {
						executionOptions.setInterval(event.getInteval());
					} else if (j == 14) {
						executionOptions.setControlFieldId(event.getControlFieldId());
					} else if (j >= 15 && j <= 26) {
						fieldLevelOptions.add(string);
					}
				}
				// Beyond the mask, field-level names come only from event details whose id is in
				// the fixed list below, using the detail's own event name; details with any other
				// id are dropped.
				if (eventDetails != null && eventDetails.size() > 0) {
					// field level events that are reported through the event details
					for (EventDetail eventDetail : eventDetails) {
						if (eventDetail.getmAREventId() == 60089) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60087) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60127) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60086) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60085) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60088) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60129) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60128) {
							fieldLevelOptions.add(eventDetail.getEventName());
						} else if (eventDetail.getmAREventId() == 60132) {
							fieldLevelOptions.add(eventDetail.getEventName());
						}else if (eventDetail.getmAREventId() == 60131) {
							fieldLevelOptions.add(eventDetail.getEventName());
						}
					}
				}
				// The focus field is copied whenever options are set, even if no field-level
				// option was found.
				executionOptions.setFieldId(event.getFocusField());
				// Both lists are set even when they are empty, so once any mask bit or detail
				// exists callers get empty lists rather than null.
				executionOptions.setFormLevelOptions(formLevelOptions);
				executionOptions.setFieldLevelOptions(fieldLevelOptions);
			}
		}
	}

	/**
	 * Maps each cached action to its REST counterpart by runtime type, and the first matching
	 * instanceof branch wins; unmatched types are skipped. A null ActionList gives an empty list,
	 * never null. Each result's sequence is its index in the cached list, so skipped actions leave
	 * gaps: for [message, unmatched, commit] the results carry sequences 0 and 2. activeLinkName
	 * is used only for localized label and alternative-text lookups.
	 */
	private List<ActivelinkAction> convertActions(ActionList trueActions, String activeLinkName, String serverName, String formName)
			throws GoatException {
		List<ActivelinkAction> resultActions = new ArrayList<ActivelinkAction>();
		if (trueActions != null) {
			List<Action> cachedActions = trueActions.getActions();
			for (int i = 0; i < cachedActions.size(); i++) {
				ActivelinkAction restActivelinkAction = null;
				Action cachedActionObj = cachedActions.get(i);
				if (cachedActionObj instanceof ActionMessage) {
					MessageAction messageAction = new MessageAction();
					ActionMessage message = (ActionMessage) cachedActionObj;
					messageAction.setMessageType(message.mType);
					messageAction.setMessageNumber(message.mNumber);
					messageAction.setMessageText(message.getTextWithNoEscapeString());
					messageAction.setAppendedText(message.getTextWithNoEscapeString());
					messageAction.setUsePromptPane(message.ismUsePromptPane());
					restActivelinkAction = messageAction;
				} else if (cachedActionObj instanceof ActionChangeFields) {
					ChangeFieldAction changeFieldAction = new ChangeFieldAction();
					ActionChangeFields changeFields = (ActionChangeFields) cachedActionObj;
					changeFieldAction.setFieldId(changeFields.mFieldId);
					changeFieldAction.setIsFieldRef(changeFields.mIsFieldRef);
					changeFieldAction.setAccess(changeFields.mAccess);
					changeFieldAction.setVisibilityChanged(changeFields.mSetVisibility);
					changeFieldAction.setVisible(changeFields.mVisible);
					// The label is replaced by its localized text when a translation exists for
					// this link and field; a null label skips the lookup and leaves the label
					// unset.
					if (changeFields.mLabel != null) {
						changeFieldAction.setLabel(getTextWithLocalizedActiveLinkLabel(serverName, changeFields.mLabel,
								activeLinkName, changeFields.mFieldId));
					}
					changeFieldAction.setAriaLabel(changeFields.mAriaLabel);
					changeFieldAction.setSetEntryMode(changeFields.mSetEntryMode);
					changeFieldAction.setEntryMode(changeFields.mEntryMode);
					changeFieldAction.setExpandCollapseTreeLevels(changeFields.mExpandCollapseTreeLevels);
					changeFieldAction.setFocus(changeFields.mFocus);
					// if focus is not set explicitly, fall back to the focus on trim text setting
                    if(!changeFieldAction.isFocus()) {
                    	if(changeFields.mFocusOnTrimText) {
                    		changeFieldAction.setFocus(changeFields.mFocusOnTrimText);
                    	}
                    }
					changeFieldAction.setTableRefresh(changeFields.mTableRefresh);
					changeFieldAction.setIsColour(changeFields.mSetColour);
					changeFieldAction.setColour(changeFields.mColour);
					changeFieldAction.setIsLabelFont(changeFields.mSetFont);
					changeFieldAction.setLabelFont(changeFields.mFont);
					changeFieldAction.setBgColor(changeFields.mBackgroundColor);
					changeFieldAction.setSetState(changeFields.mSetState);
					changeFieldAction.setState(changeFields.mState);
					// The alternative text follows the same localization rule as the label.
					if (changeFields.mAlternativeText != null) {
						changeFieldAction.setAlternativeText(getTextWithLocalizedActiveLinkAlttext(serverName,
								changeFields.mAlternativeText, activeLinkName, changeFields.mFieldId));
					}
					changeFieldAction.setBadgeCount(changeFields.mBadgeCount);
					// filter menu support
					changeFieldAction.setFilterVisibilityChanged(changeFields.isFilterVisibilityChanged());
					changeFieldAction.setFilterVisible(changeFields.isFilterVisible());
					// The menu is looked up only for a non-empty name; any failure, including a
					// missing menu, is logged at INFO and leaves the menu unset without stopping
					// the conversion.
					if (changeFields.mCharMenu != null && !"".equals(changeFields.mCharMenu)) {
						try {
							Menu menu = FieldService.get().getMenuDetails(changeFields.mFieldId, serverName, formName,
									changeFields.mCharMenu);
							changeFieldAction.setMenu(menu);
						} catch (Exception e) {
							MLog.log(Level.INFO,"No Menu Found.");
						}
					} 
					
					// Unlike the character menu, the filter menu name is trimmed before the empty
					// check, so a name made only of spaces counts as absent.
					if(changeFields.getFilterMenuName() != null && !changeFields.getFilterMenuName().trim().isEmpty()) {
						try {
							Menu filterMenu = FieldService.get().getMenuDetails(changeFields.mFieldId, serverName, formName,
									changeFields.getFilterMenuName());
							changeFieldAction.setFilterMenu(filterMenu);
						} catch (Exception e) {
							MLog.log(Level.INFO,"No Menu for filter Found.");
						}
					}
					restActivelinkAction = changeFieldAction;
				} else if (cachedActionObj instanceof ActionSetFields) {
					restActivelinkAction = convertSetFieldAction((ActionSetFields) cachedActionObj);
				} else if (cachedActionObj instanceof ActionPushFields) {
					restActivelinkAction = convertPushFieldAction((ActionPushFields) cachedActionObj);
				} else if (cachedActionObj instanceof ActionService) {
					restActivelinkAction = convertServiceAction((ActionService) cachedActionObj, serverName, formName);
				} else if (cachedActionObj instanceof ActionCommit) {
					// A commit carries no data; only its sequence is set below.
					restActivelinkAction = new CommitAction();
				} else if (cachedActionObj instanceof ActionProcess) {
					restActivelinkAction = convertRunProcessAction((ActionProcess) cachedActionObj, serverName, formName);
				} else if (cachedActionObj instanceof ActionOpenDialog) {
					restActivelinkAction = convertOpenWindowAction((ActionOpenDialog) cachedActionObj, serverName);
				} else if (cachedActionObj instanceof ActionCallGuide) {
					restActivelinkAction = convertCallGuideAction((ActionCallGuide) cachedActionObj);
				} else if (cachedActionObj instanceof ActionGoto) {
					// The overload of convertCallGuideAction is chosen by the static type of the
					// cast, so this branch yields a GotoAction and the next one a GoToGuideLabel.
					restActivelinkAction = convertCallGuideAction((ActionGoto) cachedActionObj);
				} else if (cachedActionObj instanceof ActionGotoGuide) {
					restActivelinkAction = convertCallGuideAction((ActionGotoGuide) cachedActionObj);
				} else if (cachedActionObj instanceof ActionCloseWindow) {
					CloseWindowAction closeWindowAction = new CloseWindowAction();
					ActionCloseWindow closeWindow = (ActionCloseWindow) cachedActionObj;
					closeWindowAction.setmCloseAll(closeWindow.ismCloseAll());
					restActivelinkAction = closeWindowAction;
				} else if (cachedActionObj instanceof ActionExitGuide) {
					ExitGuideAction exiteGuideAction = new ExitGuideAction();
					ActionExitGuide actionExitGuide = (ActionExitGuide) cachedActionObj;
					exiteGuideAction.setExitFromAllGuide(actionExitGuide.ismExitAll());
					restActivelinkAction = exiteGuideAction;
				}

				// Unmatched types leave restActivelinkAction null and are dropped here.
				if (restActivelinkAction != null) {
					restActivelinkAction.setSequence(i);
					resultActions.add(restActivelinkAction);
				}
			}

		}
		return resultActions;
	}

	/**
	 * Builds an OpenWindowAction and adds view details from the target form. The view lookup uses
	 * the action's own server unless that is "@" or "*", in which case the caller's serverName is
	 * used. If the view lookup fails, the failure is only logged; the alias, database id and panel
	 * width stay unset and mViewId keeps the cached value. When there is a qualifier, it is
	 * encoded against the caller's server login, not against serverForView.
	 */
	private ActivelinkAction convertOpenWindowAction(ActionOpenDialog cachedAction, String serverName)
			throws GoatException {
		OpenWindowAction openWindowAction = new OpenWindowAction();
		openWindowAction.setmServer(cachedAction.mServer);
		openWindowAction.setmSchemaName(cachedAction.mSchemaName);
		openWindowAction.setmViewId(cachedAction.mViewId);
		// mServer must be non-null, because equals is called on it directly.
		String serverForView = (!cachedAction.mServer.equals("@") && !cachedAction.mServer.equals("*")) ? cachedAction.mServer : serverName;
		try {
			Form.ViewInfo view = getFormViewInfo(serverForView, cachedAction.mSchemaName, cachedAction.mViewId);
			if (view != null) {
				openWindowAction.setmViewAlias(view.mAliasSingular);
				openWindowAction.setmViewDBId(view.getID());
				// The matched view's label replaces the cached mViewId, so a blank cached view id
				// becomes the label of the form's default view.
				openWindowAction.setmViewId(view.getLabel());
				if (view.getDetailBox() != null) {
					openWindowAction.setmPanelWidth(view.getDetailBox().mW);
				}
			}
		} catch (Exception e) {
			MLog.info("Error encountered while getting view information for form :" + e.toString());
		}
		openWindowAction.setmCloseBox(cachedAction.mCloseBox);
		openWindowAction.setmWindowMode(cachedAction.mWindowMode);
		// A single input pair whose target is field 97 sets setFieldsToDefault; in that case
		// neither the input nor the output mappings are built.
		if (cachedAction.mInputValueFieldPairs != null && cachedAction.mInputValueFieldPairs.length == 1
				&& cachedAction.mInputValueFieldPairs[0].getFieldId() == 97) {
			openWindowAction.setmSetFieldsToDefault(true);
		} else {
			if (cachedAction.mInputValueFieldPairs != null && cachedAction.mInputValueFieldPairs.length > 0) {
				openWindowAction.setInputFieldMapping(
						getFieldMapping(cachedAction.mInputValueFieldPairs, cachedAction.mInputExpressions));
				// Input data types are resolved against serverForView, the same server used for
				// the view lookup.
				openWindowAction.setInputFieldIdDataTypeMapping(getFieldIdDataTypeMapping(
						cachedAction.mInputValueFieldPairs, cachedAction, serverForView));
			}

			if (cachedAction.mOutputValueFieldPairs != null && cachedAction.mOutputValueFieldPairs.length > 0) {
				openWindowAction.setOutputFieldMapping(
						getFieldMapping(cachedAction.mOutputValueFieldPairs, cachedAction.mOutputExpressions));
			}
		}
		openWindowAction.setmReportString(cachedAction.mReportString);
		openWindowAction.setmTargetLocation(cachedAction.mTargetLocation);

		if (cachedAction.mQualifier != null && cachedAction.mQualifier.getExpression() != null) {
			Set<Integer> qualFieldIds = new HashSet<Integer>();
			Set<Integer> externalFieldIds = new HashSet<Integer>();
			// Field ids referenced by the qualifier expression end up in qualFieldIds.
			cachedAction.mQualifier.getExpression().collectFieldReferences(qualFieldIds, externalFieldIds);
			openWindowAction.setmQualFieldIds(qualFieldIds);
			String qual = Qualifier.AREncodeARQualifierStruct(SessionData.get().getServerLogin(serverName),
					cachedAction.mQualifier.extractARQualifierInfo());
			openWindowAction.setmQualification(qual);
		}

		if (cachedAction.mMessage != null) {
			// Copied through getMessageAction, which uses the raw mText.
			openWindowAction.setmMessage(getMessageAction(cachedAction.mMessage));
		}
		openWindowAction.setmPollingInterval(cachedAction.mPollingInterval);
		openWindowAction.setmNoMatchContinue(cachedAction.mNoMatchContinue);
		openWindowAction.setmSuppressEmptyList(cachedAction.mSuppressEmptyList);
		openWindowAction.setmSortOrder(cachedAction.mSortOrder);
		openWindowAction.setmActiveLinkName(cachedAction.mActiveLinkName);
		openWindowAction.setmActionIdx(cachedAction.mActionIdx);
		return openWindowAction;
	}

	/**
	 * Copies the guide-call settings one field at a time and makes no lookups.
	 */
	private ActivelinkAction convertCallGuideAction(ActionCallGuide cachedAction) {
		CallGuideAction callGuideAction = new CallGuideAction();
		callGuideAction.setmServerName(cachedAction.mServerName);
		callGuideAction.setmGuideName(cachedAction.mGuideName);
		callGuideAction.setmTableId(cachedAction.mTableId);
		callGuideAction.setmHiddenForm(cachedAction.mHiddenForm);
		callGuideAction.setmSelectedRowsOnly(cachedAction.mSelectedRowsOnly);
		callGuideAction.setmVisibleRowsOnly(cachedAction.mVisibleRowsOnly);
		return callGuideAction;
	}

	private ActivelinkAction convertCallGuideAction(ActionGoto cachedAction) {
		GotoAction gotoAction = new GotoAction();
		gotoAction.setmTag(cachedAction.mTag);
		gotoAction.setmValue(cachedAction.mValue);
		return gotoAction;
	}
	private ActivelinkAction convertCallGuideAction(ActionGotoGuide cachedAction) {
		GoToGuideLabel gotoAction = new GoToGuideLabel();
		gotoAction.setmLabel(cachedAction.getmLabel());
		return gotoAction;
	}
	/**
	 * Copies the process settings and, when the process text contains CHANGE_HOTKEY_MENU, also
	 * resolves a menu. The text after the command name and one separator is split on single
	 * spaces, and consecutive spaces produce empty tokens that count toward the three needed. The
	 * first token is parsed as the field id and the third as the menu name. Fewer than three
	 * tokens skips the lookup; a parse or lookup failure is logged and leaves the menu unset.
	 */
	private ActivelinkAction convertRunProcessAction(ActionProcess cachedAction, String serverName, String formName) {
		RunProcessAction runProcessAction = new RunProcessAction();
		runProcessAction.setActionIndex(cachedAction.mActionIndex);
		runProcessAction.setActiveLinkName(cachedAction.mActiveLinkName);
		runProcessAction.setCmdInfo(cachedAction.mCmdInfo);
		runProcessAction.setProcess(cachedAction.mProcess);
		runProcessAction.setTimestamp(cachedAction.mTimestamp);
        if (cachedAction.mProcess != null && cachedAction.mProcess.contains("CHANGE_HOTKEY_MENU")) {
        	try {
        		// Example: with a 30-character cmdName, substring(31) drops the command and one
        		// separator; a remainder of "536870913 x MyMenu" looks up menu MyMenu for field
        		// 536870913.
        		String menuCommand = cachedAction.mProcess.substring(cachedAction.mCmdInfo.cmdName.length()+1);
        		String menuCommandArr [] = menuCommand.trim().split(" ");
        		if (menuCommandArr.length >= 3) {
        			Menu menu = FieldService.get().getMenuDetails(Integer.parseInt(menuCommandArr[0]),serverName, formName,menuCommandArr[2]);
        			runProcessAction.setMenu(menu);
        		}
        	}
        	catch (Exception e) {
				MLog.log(Level.INFO,"No Menu Found.");
		    }
		}
		return runProcessAction;
	}

	/**
	 * Maps each target field id to its assignment expression. Null entries and entries without an
	 * assignment expression are skipped, and a repeated field id keeps the last expression. A null
	 * mSetFields leaves the mapping unset.
	 */
	private SetFieldAction convertSetFieldAction(ActionSetFields cachedAction) {
		SetFieldAction setFieldAction = new SetFieldAction();
		ActionSetFields.SetField[] mSetFields = cachedAction.mSetFields;
		if (mSetFields != null) {
			Map<Integer, Expression> fieldMapping = new HashMap<Integer, Expression>();
			for (int j = 0; j < mSetFields.length; j++) {
				ActionSetFields.SetField setField = mSetFields[j];
				if (setField != null && setField.mAssignment != null && setField.mAssignment.getExpression() != null) {
					fieldMapping.put(setField.mFieldId, setField.mAssignment.getExpression());
				}
			}
			setFieldAction.setFieldMapping(fieldMapping);
		}
		return setFieldAction;
	}

	/**
	 * The shared target settings (server, schema, qualifier, match handling, sample-data flag) are
	 * read only from the element at index 0, so if that element is null none of them is set. For
	 * each entry that has an assignment expression, the target field id is mapped to the
	 * expression. Unless the push is dynamic, the id is also mapped to the target field's data
	 * type as an int and, for enum fields, to its selection options.
	 */
	private PushFieldAction convertPushFieldAction(ActionPushFields cachedAction) throws GoatException {
		PushFieldAction pushFieldAction = new PushFieldAction();
		ActionPushFields.PushField[] mPushFields = cachedAction.mPushFields;
		if (mPushFields != null) {
			Map<Integer, Expression> fieldMapping = new HashMap<Integer, Expression>();
			Map<Integer, Integer> fieldTypeMapping = new HashMap<Integer, Integer>();
			Map<Integer, List<SelectionOptions>> fieldOptionsMapping = new HashMap<Integer, List<SelectionOptions>>();
			for (int j = 0; j < mPushFields.length; j++) {
				ActionPushFields.PushField pushField = mPushFields[j];
				// Get the metadata which is same for all the Push Fields Actions
				if (j == 0 && pushField != null) {
					pushFieldAction.setmMultiMatch(pushField.mAssignField.getMultiMatch());
					pushFieldAction.setmNoMatch(pushField.mAssignField.getNoMatch());
					pushFieldAction.setmSchema(pushField.mAssignField.getSchema());
					pushFieldAction.setmServer(pushField.mAssignField.getServer());
					pushFieldAction.setmQualifier(pushField.mAssignField.getEncodedQualifier());
					pushFieldAction.setQualFieldIds(pushField.mAssignField.getQualFieldIds());
					pushFieldAction.setSampleData(pushField.isDynamicPushFields());
				}
					
				if (pushField != null && pushField.mAssignment != null
						&& pushField.mAssignment.getExpression() != null) {
					// The expression mapping is stored before the type lookup, so a failed lookup
					// still leaves this entry in fieldMapping, with no data type.
					fieldMapping.put(pushField.mAssignField.getFieldId(), pushField.mAssignment.getExpression());
					try {
						if (!pushField.isDynamicPushFields()) {
							// The target form and its fields are loaded, the fields through
							// GoatField.getAsAdmin, again for every non-dynamic entry rather than
							// once per action.
							Form form = Form.get(pushField.mAssignField.getServer(),
									pushField.mAssignField.getSchema());
							Map<Integer, GoatField> loadedFields = GoatField.getAsAdmin(
									form.getViewInfoByInference(null, false, false), true);
							GoatField gf = loadedFields.get(pushField.mAssignField.getFieldId());
							// Defaults to DataType.NULL, so a field missing from the loaded map is
							// still recorded, with that type's int value.
							DataType dataType = DataType.NULL;
							if (gf != null) {
								dataType = gf.getMDataType();
								if (DataType.ENUM.equals(dataType)) {
									EnumField enumField = (EnumField) gf;
									fieldOptionsMapping.put(pushField.mAssignField.getFieldId(), FieldService.get().getSelectionOptions(enumField));
								}
							}
							fieldTypeMapping.put(pushField.mAssignField.getFieldId(), dataType.toInt());
							
						} 
					} catch (Exception e) {
						MLog.info("Error encountered while getting view information for form :" + e.toString());
					}
				}
			}
			pushFieldAction.setFieldMapping(fieldMapping);
			pushFieldAction.setFieldMappingDataType(fieldTypeMapping);
			pushFieldAction.setFieldOptionsMapping(fieldOptionsMapping);
		}
		return pushFieldAction;
	}

	/**
	 * Returns type info for each requested field id on the given form: the push-fields type from
	 * ActionPushFields, plus selection options when that type is enum. Ids missing from the form's
	 * cached field map are left out. The field graph is instantiated once and passed to each
	 * getFieldOptions call.
	 */
	private Map<Integer, ResponceEmitter.FieldTypeInfo> getServiceActionInputTypes(String mServer, String mForm, Set<Integer> mFieldIds)
			throws GoatException
    {
        Form form = Form.get(mServer, mForm);
        Map fieldTypes = new HashMap();
        
        Map options = new HashMap();
        CachedFieldMap fieldMap = form.getCachedFieldMap(true);
        FieldGraph fieldGraph = FieldGraph.get(mServer, mForm, null);
        fieldGraph.instantiateFields(true);
        for (Iterator varItr = mFieldIds.iterator(); varItr.hasNext();)
        {  	
        	Integer fieldId = (Integer) varItr.next();
            Field fld = fieldMap.get(fieldId);
            if(fld == null) continue;
            int type = ActionPushFields.getPushFieldsType(fld);
            if(DataType.ENUM.toInt() == type)
            {
            	options = ActionPushFields.getFieldOptions(mServer, mForm, fieldId.intValue(), fieldGraph);
            	
            	ResponceEmitter.FieldTypeInfo fieldInfo = new ResponceEmitter.FieldTypeInfo(type, options);
            	fieldTypes.put(fieldId, fieldInfo);
            }
            else
            {
            	ResponceEmitter.FieldTypeInfo fieldInfo = new ResponceEmitter.FieldTypeInfo(type);
            	fieldTypes.put(fieldId, fieldInfo);
            }
        }

        return fieldTypes;
    }
	
	/**
	 * True only for a non-null value that starts and ends with $; a lone "$" also qualifies,
	 * because it both starts and ends with it.
	 */
	private boolean isDynamicValue(String value) {
        if(value != null  && value.startsWith("$") && value.endsWith("$")){
        	 return true;
		}
        else {
        	return false;
        }
	}
	
	/**
	 * Returns keyValue for a $n$ keyword when abs(n)+1 is 6 or 7, that is when n is 5, 6, -5 or
	 * -6; every other value, including non-numeric $...$ text, comes back unchanged. Example:
	 * "$-6$" becomes "-6", 6+1 is 7, so keyValue is returned.
	 */
	private String getKeywordValue(String value, String keyValue) {
		
		if(isDynamicValue(value)) {
			// Every $ is removed, so "$1$2$" parses as 12.
			String tempValue = value.replaceAll("\\$", "");
			try {
				// Math.abs of Integer.MIN_VALUE stays negative, so that input falls through and
				// value is returned.
				int key = Math.abs(Integer.parseInt(tempValue)) + 1;
				if(key == 7 || key == 6) {
					return keyValue;
				}
				else {
					return value;
				}
			}
			catch (NumberFormatException e) {
				// On exception return original string without any changes.
				return value;
			}
		}
		else {
			return value;
		}
	}

	/**
	 * Copies the target server, schema and request-id field, then builds the input and output
	 * mappings from parallel lists: the field id of assignment i maps to expression i, and a
	 * repeated id keeps the later one. For inputs, "@" as server or schema is replaced by the
	 * caller's server or form, and getKeywordValue may then swap a matching $n$ keyword for that
	 * same caller value. Field type info is fetched only when neither result is still a $...$
	 * value.
	 */
	private ServiceAction convertServiceAction(ActionService cachedAction, String server, String formName)
			throws GoatException {
		ServiceAction serviceAction = new ServiceAction();
		serviceAction.setServer(cachedAction.mServer);
		serviceAction.setSchemaName(cachedAction.mSchemaName);
		serviceAction.setRequestIdField(cachedAction.mRequestIdField);
		if (cachedAction.mInputExpression != null && cachedAction.mAssignInput != null) {
			Map<Integer, Expression> inputMapping = new HashMap<Integer, Expression>();
			// Requires mAssignInput to have at least as many entries as mInputExpression, since
			// both are read at index i.
			for (int i = 0; i < cachedAction.mInputExpression.size(); i++) {
				inputMapping.put(cachedAction.mAssignInput.get(i).getFieldId(), cachedAction.mInputExpression.get(i));
			}
			serviceAction.setInputMapping(inputMapping);
			// Example: with caller server S, an mServer of "@" gives S, "$5$" also gives S through
			// getKeywordValue, and "$3$" stays "$3$", which skips the type lookup.
			String serverName = (cachedAction.mServer.equals("@")) ? server :cachedAction.mServer;
			serverName = getKeywordValue(serverName,server);
			String schemaName = (cachedAction.mSchemaName.equals("@")) ? formName : cachedAction.mSchemaName;
			schemaName = getKeywordValue(schemaName, formName);
			/*
			 * Set the input field types mapping
			 */
			if(!isDynamicValue(serverName) && !isDynamicValue(schemaName)) {
				serviceAction.setInputFieldTypesInfo(getServiceActionInputTypes(serverName, schemaName, inputMapping.keySet()));
			}
		}
		if (cachedAction.mOutputExpression != null && cachedAction.mAssignOutput != null) {
			Map<Integer, Expression> outputMapping = new HashMap<Integer, Expression>();
			for (int i = 0; i < cachedAction.mOutputExpression.size(); i++) {
				outputMapping.put(cachedAction.mAssignOutput.get(i).getFieldId(),
						cachedAction.mOutputExpression.get(i));
			}
			serviceAction.setOutputMapping(outputMapping);
		}
		return serviceAction;
	}

	/**
	 * Pairs the field id of each non-null assignment with the expression at the same index. Empty
	 * arrays, or arrays of different lengths, give an empty map rather than a partial one; a
	 * repeated field id keeps the later expression.
	 */
	private Map<Integer, Expression> getFieldMapping(FieldAssignInfo[] valueFieldPairs, Expression[] expressions) {
		Map<Integer, Expression> fieldMapping = new HashMap<Integer, Expression>();
		if (valueFieldPairs.length > 0 && valueFieldPairs.length == expressions.length) {
			for (int i = 0; i < valueFieldPairs.length; i++) {
				FieldAssignInfo fieldAssignInfo = valueFieldPairs[i];
				if (fieldAssignInfo != null) {
					fieldMapping.put(fieldAssignInfo.getFieldId(), expressions[i]);
				}
			}
		}
		return fieldMapping;
	}

	/**
	 * Resolves the data type of each input field on the target schema through the form-field
	 * service. The call goes through the cache aspect's around advice, with
	 * ActivelinkService$AjcClosure1 as the call to proceed with. Only ids for which the service
	 * returned a field are included; any exception is logged, and whatever was collected so far is
	 * returned.
	 */
	private Map<Integer, Integer> getFieldIdDataTypeMapping(FieldAssignInfo[] fieldMappings, ActionOpenDialog cachedAction, String serverName) {
		Map<Integer, Integer> fieldIdDataTypeMapping = new HashMap<Integer, Integer>();
		if (fieldMappings.length > 0) {
			try {
				Integer[] fieldIds = new Integer[fieldMappings.length];
				for (int i = 0; i < fieldMappings.length; i++) {
					FieldAssignInfo fieldAssignInfo = fieldMappings[i];
					fieldIds[i] = fieldAssignInfo.getFieldId();
				}
				FormFieldService formFieldService = (FormFieldService) ServiceLocator.getInstance().getService("formFieldService");
				String mSchemaName = cachedAction.mSchemaName;
				// The lookup runs as the admin user for serverName, not as the session user.
				ARServerUser adminUser = Utility.getAdminUser(serverName, null);
				// the field lookup goes through the form field cache aspect
				IFormFieldServiceCacheAspect cacheAspect = IFormFieldServiceCacheAspect.aspectOf();
				// The order matters: AjcClosure1.run reads index 0 as this service and index 1 as
				// the form-field service, and the remaining entries mirror the advice arguments.
				Object[] closureState = new Object[] { this, formFieldService, serverName, mSchemaName, fieldIds,
						adminUser };
				Field[] childFormFields = cacheAspect.ajc$around$com_prilevel_arsys_goat_aspects_IFormFieldServiceCacheAspect$1$e1fcfd8b(
						serverName, mSchemaName, fieldIds, adminUser, new ActivelinkService$AjcClosure1(closureState));
				if (childFormFields != null && childFormFields.length > 0) {
					// The nested scan compares every requested id with every returned field, and
					// the first field with a matching id wins.
					for (int i = 0; i < fieldIds.length; i++) {
						int fieldId = fieldIds[i];
						for (int j = 0; j < childFormFields.length; j++) {
							Field childFormField = childFormFields[j];
							if (childFormField.getFieldID() == fieldId) {
								fieldIdDataTypeMapping.put(fieldId, childFormField.getDataType());
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				MLog.info("Error encountered while getting view information for form :" + e.toString());
			}
		}
		return fieldIdDataTypeMapping;
	}

	/**
	 * Finds the view on server/schema whose label equals view, after replacing a null or empty
	 * view with the form's default view label. Returns null when no label matches.
	 */
	private Form.ViewInfo getFormViewInfo(String server, String schema, String view) throws GoatException {
		if (null == view || "".equals(view)) {
			Form form = Form.get(server, schema);
			view = form.getDefaultVUI();
		}
		FieldGraph fg = FieldGraph.get(server, schema, view);
		ArrayList views = fg.getForm().getViews();

		for (Form.ViewInfo viewInfo : (ArrayList<Form.ViewInfo>) views) {
			if (viewInfo.getLabel().equals(view)) {
				return viewInfo;
			}
		}
		return null;
	}

	/**
	 * Copies the type, the number and the raw mText; the message branch in convertActions uses
	 * getTextWithNoEscapeString instead.
	 */
	private MessageAction getMessageAction(ActionMessage message) {
		MessageAction messageAction = new MessageAction();
		messageAction.setMessageType(message.mType);
		messageAction.setMessageNumber(message.mNumber);
		messageAction.setMessageText(message.mText);
		return messageAction;
	}

	/**
	 * Prefers the localized label for this link and field, and falls back to the given label when
	 * the translation lookup returns null.
	 */
	public String getTextWithLocalizedActiveLinkLabel(final String serverName, final String label, final String activeLinkName,
			final int fieldId) {
		String loctext = MessageTranslation.getLocalizedActivelinkLabel(serverName, activeLinkName, fieldId);
		return (loctext == null) ? label : loctext;
	}

	/**
	 * Same fallback rule as the label, applied to alternative text.
	 */
	public String getTextWithLocalizedActiveLinkAlttext(final String serverName, final String altText, final String activeLinkName,
			final int fieldId) {
		String loctext = MessageTranslation.getLocalizedActivelinkAlternativeText(serverName, activeLinkName, fieldId);
		return (loctext == null) ? altText : loctext;
	}

	/**
	 * Called from the closure's run to perform the actual getFields call; any Throwable, checked
	 * ones included, propagates unchanged through rethrow$ without being wrapped.
	 */
	static final Field[] getFields_aroundBody0(ActivelinkService target, FormFieldService formFieldService,
			String serverName, String schemaName, Integer[] fieldIds, ARServerUser user) {
		try {
			return formFieldService.getFields(serverName, schemaName, fieldIds, user);
		} catch (Throwable thrown) {
			// rethrow$ always throws, so this throw never executes; it only lets the method end
			// without returning a value.
			throw rethrow$(thrown);
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast is erased at runtime, so the original Throwable is thrown as it is.
		throw (T) thrown;
	}
	
}
