package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ARQualifier;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.SurveyData;
import com.prilevel.arsys.rest.domain.SurveyOption;
import com.prilevel.arsys.rest.domain.SurveyQuestion;
import com.prilevel.arsys.rest.domain.SurveyResponse;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class SurveyService extends Service {

	private static final String QUAL_STR = "Qualification";
	private static SurveyService surveyService = new SurveyService();

	private SurveyService() {

	}

	/**
	 * Returns the handle to the singleton instance.
	 *
	 * @return
	 */
	public static synchronized SurveyService get() {
		return surveyService;
	}

	/**
	 * Returns the survey data for the given survey definition id and qualification.
	 * 
	 * @param isEditable
	 *
	 * @param entityId
	 * 
	 * @param qualification
	 * 
	 * @param definitionIdentifier
	 * 
	 * @param serverName
	 * 
	 * @return
	 * @throws GoatException
	 */
	public SurveyData getSurveyData(String serverName, String definitionIdentifier, String qualification,
			String entityId, boolean isEditable) throws GoatException {
		SurveyData surveyData = new SurveyData();
		ServerLogin context = ServerLogin.getAdmin(serverName, SessionData.get().getLocale());
		try {
			QualifierInfo qualInfo = getQualifierInfo(41250, new Value(definitionIdentifier), 1);
			List<Entry> lstEntry = getEntryList("Survey Component Definition", qualInfo,
					Constants.SURVEY_DEFINITION_MAPPING_FIELDS_IDS, context, true);
			if (null != lstEntry && lstEntry.size() > 0) {
				Entry definitionEntry = lstEntry.get(0);
				String questionFormName = definitionEntry.get(41251)
						.toString();
				String optionFormName = definitionEntry.get(41261)
						.toString();
				String responseFormName = definitionEntry.get(41271)
						.toString();

				// Display mode 0 means the questions are driven by the stored responses

				if (definitionEntry.get(41277) != null
						&& definitionEntry.get(41277).getValue() != null
						&& definitionEntry.get(41277).toString()
								.equals("0")) {
					responseDrivenForm(serverName, qualification, entityId, surveyData, context, definitionEntry,
							questionFormName, optionFormName, responseFormName,isEditable);
				}

				else {
					List<SurveyQuestion> lstQuestions = getSurveyQuestions(serverName, questionFormName, optionFormName,
							qualification, definitionEntry, context, surveyData);
					List<SurveyResponse> lstResponse = getSurveyResponse(responseFormName, entityId, definitionEntry,
							context);

					surveyData.setQuestions(lstQuestions);
					surveyData.setResponse(lstResponse);
				}
			}
			return surveyData;
		} catch (GoatException e) {
			String params = "serverName=" + serverName + ", definitionIdentifier=" + definitionIdentifier + ", "
					+ "qualification=" + qualification + ", entityId=" + entityId;
			MLog.log(Level.SEVERE, "Exception occures during getSurveyData call. " + params, e);
			throw e;
		}
	}

	/**
	 * Returns the responseDrivenForm for the given questionFormName, optionFormName ,
	 * responseFormName, definitionEntry, context, surveyData, entityId ,
	 * serviceName,qualification
	 * 
	 * @param qualification
	 * 
	 * @param entityId
	 * 
	 * @param serverName
	 * 
	 * @param surveyData
	 * 
	 * @param context
	 * 
	 * @param definitionEntry
	 * 
	 * @param optionFormName
	 * 
	 * @param questionFormName
	 * 
	 * @param responseFormName
	 */

	private void responseDrivenForm(String serverName, String qualification, String entityId, SurveyData surveyData,
			ServerLogin context, Entry definitionEntry, String questionFormName, String optionFormName,
			String responseFormName, boolean isEditable) throws GoatException {

		// Get getResponse entry
		List<SurveyResponse> lstResponse = getSurveyResponse(responseFormName, entityId, definitionEntry, context);
		List<SurveyQuestion> newQuestions = null;
		String submittedLocale = null;
		String qualStr = " '" + definitionEntry.get(41252).toString()
				+ "' = ";
		String qual = "";
		for (SurveyResponse surveyResponse : lstResponse) {
			qual = qual + qualStr + "\"" + surveyResponse.getQueId() + "\" OR";
		}

		if (qual.endsWith("OR")) {
			qual = qual.substring(0, qual.lastIndexOf("OR"));
		}

		// If the response form is empty, Get the Questions based
		// on UserQualification

		if (qual.isEmpty()) {
			qual = qualification;
		}

		List<SurveyQuestion> responseBasedQuestions = getSurveyQuestions(serverName, questionFormName, optionFormName,
				qual, definitionEntry, context, surveyData);
		if (!qual.equals(qualification) && isEditable) {
			for (Iterator iterator = responseBasedQuestions.iterator(); iterator.hasNext();) {
				SurveyQuestion surveyQuestion = (SurveyQuestion) iterator.next();
				submittedLocale = surveyQuestion.getLocale();
				break;
			}

			if (submittedLocale != null && !submittedLocale.isEmpty()) {
				qualification = "'Locale' = \"" + submittedLocale + "\" AND " + qualification;
			} else {
				qualification = "(('Locale' = NULL) OR " + "('Locale' = \"\" ) OR " + "('Locale' LIKE \"en%\")) AND "
						+ qualification;
			}

			newQuestions = getSurveyQuestions(serverName, questionFormName, optionFormName, qualification,
					definitionEntry, context, surveyData);
			
			//add the questions of the definition that are missing from the response based questions
			if (null != newQuestions && null != responseBasedQuestions && responseBasedQuestions.size() != newQuestions.size()) {
				List<SurveyQuestion> differences = newQuestions.stream().filter(element -> 
                !responseBasedQuestions.contains(element)).collect(Collectors.toList());
				
				if (null != differences) {
					responseBasedQuestions.addAll(differences);
				}
			}
		} 

		surveyData.setQuestions(responseBasedQuestions);
		surveyData.setResponse(lstResponse);
	}

	/**
	 * Returns the list of questions for the given question form name, option form
	 * name and qualification.
	 * 
	 * @param context
	 * 
	 * @param definitionEntry
	 * 
	 * @param surveyData
	 * 
	 * @param qualification
	 * 
	 * @param optionFormName
	 * 
	 * @param questionFormName
	 * 
	 * @param serverName
	 * 
	 * @return
	 * @throws GoatException
	 */
	private List<SurveyQuestion> getSurveyQuestions(String serverName, String questionFormName, String optionFormName,
			String qualification, Entry definitionEntry, ServerLogin context, SurveyData surveyData)
			throws GoatException {
		List<SurveyQuestion> lstQuestions = new ArrayList<SurveyQuestion>();
		try {
			QualifierInfo questionQualInfo = getQuestionsQualifier(serverName, questionFormName, optionFormName,
					qualification, surveyData);
			if (null != questionQualInfo) {
				List<Value> valueList = new ArrayList<Value>();
				List<Entry> lstQuestionEntry = getEntryList(questionFormName, questionQualInfo,
						getFieldIdsArray(definitionEntry, Constants.QUESTION_FORM_FIELD_IDS), context, true);
				if (null != lstQuestionEntry && lstQuestionEntry.size() > 0) {
					for (Entry entry : lstQuestionEntry) {
						SurveyQuestion surveyQuestion = new SurveyQuestion();
						surveyQuestion.setId(getValue(entry,
								Integer.parseInt(getValue(definitionEntry, 41252))));
						surveyQuestion.setLabel(getValue(entry, Integer
								.parseInt(getValue(definitionEntry, 41253))));
						String qOptType = getValue(definitionEntry, 41255);
						if (null != qOptType) {
							surveyQuestion.setOptType(getValue(entry, Integer.parseInt(qOptType)));
						} else {
							surveyQuestion.setOptType("");
						}

						String qSeq = getValue(definitionEntry, 41256);
						if (null != qSeq) {
							surveyQuestion.setSortOrder(getIntValue(entry, Integer.parseInt(qSeq)));
						} else {
							surveyQuestion.setSortOrder(1);
						}

						String queId = getValue(entry,
								Integer.parseInt(getValue(definitionEntry, 41252)));
						if (!(StringUtils.isEmpty(queId))) {
							surveyQuestion.setQueId(queId);
							Value v1 = new Value(queId);
							valueList.add(v1);
						}
						surveyQuestion.setLocale(getValue(entry, Integer
								.parseInt(getValue(definitionEntry, 41254))));
						lstQuestions.add(surveyQuestion);
					}
				} else {
					String params = "questionQualInfo=" + questionQualInfo + ", questionFormName=" + questionFormName
							+ ", lstQuestionEntry=" + lstQuestionEntry;
					MLog.log(Level.SEVERE,
							"Exception occures during getSurveyQuestions call, lstQuestionEntry is empty. " + params);
					surveyData.setErrorCode(QUAL_STR);
				}
				if (null != lstQuestions && lstQuestions.size() > 0) {
					populateOptions(optionFormName, valueList, lstQuestions, definitionEntry, context);
				}
			}
			return lstQuestions;
		} catch (GoatException e) {
			String params = "serverName=" + serverName + ", questionFormName=" + questionFormName + ", optionFormName="
					+ optionFormName + ", qualification=" + qualification + ", definitionEntry=" + definitionEntry
					+ ", context=" + context;
			MLog.log(Level.SEVERE, "Exception occures during getSurveyQuestions call. " + params, e);
			throw e;
		}
	}

	/**
	 * Populates the options from the option form for the related questions.
	 * 
	 * @param context
	 * 
	 * @param definitionEntry
	 * 
	 * @param lstQuestions
	 * 
	 * @param queIds
	 * 
	 * @param optionFormName
	 * 
	 * @throws GoatException
	 */
	private void populateOptions(String optionFormName, List<Value> queIds, List<SurveyQuestion> lstQuestions,
			Entry definitionEntry, ServerLogin context) throws GoatException {
		try {
			QualifierInfo questionQualInfo = getQualifierInfo(
					Integer.parseInt(getValue(definitionEntry, 41262)),
					queIds, 8);
			List<Entry> lstOptionList = getEntryList(optionFormName, questionQualInfo,
					getFieldIdsArray(definitionEntry, Constants.OPTION_FORM_FIELD_IDS), context, true);
			if (null != lstOptionList && lstOptionList.size() > 0) {
				for (SurveyQuestion surveyQuestion : lstQuestions) {
					List<SurveyOption> lstSurveyOption = new ArrayList<SurveyOption>();
					for (Entry entry : lstOptionList) {
						Value value = (Value) entry.get(Integer.parseInt(
								getValue(definitionEntry, 41262)));
						if (null != value.getValue()) {
							if (value.toString().equalsIgnoreCase(surveyQuestion.getQueId())) {
								SurveyOption surveyOption = new SurveyOption();
								surveyOption.setLabel(getValue(entry, Integer.parseInt(
										getValue(definitionEntry, 41264))));
								surveyOption.setValue(getValue(entry, Integer.parseInt(
										getValue(definitionEntry, 41263))));
								String oSeq = getValue(definitionEntry, 41266);
								if (null != oSeq) {
									surveyOption.setOrder(getIntValue(entry, Integer.parseInt(oSeq)));
								} else {
									surveyOption.setOrder(1);
								}
								lstSurveyOption.add(surveyOption);
							}
						}
					}
					surveyQuestion.setOptions(lstSurveyOption);
				}
			}
		} catch (GoatException e) {
			String params = "optionFormName=" + optionFormName + ", queIds=" + queIds + ", lstQuestions="
					+ lstQuestions + ", definitionEntry=" + definitionEntry + ", context=" + context;
			MLog.log(Level.SEVERE, "Exception occures during populateOptions call. " + params, e);
			throw e;
		}
	}

	/**
	 * Returns the responses for the given response form name, entity id.
	 * 
	 * @param context
	 * 
	 * @param definitionEntry
	 * 
	 * @param entityId
	 * 
	 * @param responseFormName
	 * 
	 * @return
	 * @throws GoatException
	 */
	private List<SurveyResponse> getSurveyResponse(String responseFormName, String entityId, Entry definitionEntry,
			ServerLogin context) throws GoatException {
		List<SurveyResponse> lstResponse = new ArrayList<SurveyResponse>();
		try {
			if (!StringUtils.isEmpty(responseFormName) && !StringUtils.isEmpty(entityId)) {
				QualifierInfo qualInfo = getQualifierInfo(
						Integer.parseInt(getValue(definitionEntry, 41272)),
						new Value(entityId), 1);
				List<Entry> lstEntry = getEntryList(responseFormName, qualInfo,
						getFieldIdsArray(definitionEntry, Constants.RESPONSE_FORM_FIELDS_IDS), context, false);
				if (lstEntry != null && lstEntry.size() > 0) {
					for (Entry entry : lstEntry) {
						SurveyResponse surveyResponse = new SurveyResponse();
						surveyResponse.setOptId(getValue(entry, Integer
								.parseInt(getValue(definitionEntry, 41274))));
						String resOptVal = getValue(definitionEntry, 41275);
						if (null != resOptVal) {
							surveyResponse.setOptValue(getValue(entry, Integer.parseInt(resOptVal)));
						} else {
							surveyResponse.setOptValue("");
						}
						surveyResponse.setQueId(getValue(entry, Integer
								.parseInt(getValue(definitionEntry, 41273))));
						lstResponse.add(surveyResponse);
					}
				}
			}
			return lstResponse;
		} catch (GoatException e) {
			String params = "responseFormName=" + responseFormName + ", entityId=" + entityId + ", definitionEntry="
					+ definitionEntry + ", context=" + context;
			MLog.log(Level.SEVERE, "Exception occures during getSurveyResponse call. " + params, e);
			throw e;
		}
	}

	/**
	 * Returns the array field ids for question/option/response for the given field
	 * mappings array.
	 * 
	 * @param definitionEntry
	 * 
	 * @param fieldIdsMapping
	 * 
	 * @return
	 */
	private int[] getFieldIdsArray(Entry definitionEntry, int[] fieldIdsMapping) {
		List<Value> lstFieldIds = new ArrayList<Value>();
		for (int i = 0; i < fieldIdsMapping.length; i++) {
			if (definitionEntry.get(fieldIdsMapping[i]).getValue() != null) {
				lstFieldIds.add(definitionEntry.get(Integer.valueOf(fieldIdsMapping[i])));
			}
		}
		int[] fieldIdsArray = new int[lstFieldIds.size()];
		for (int j = 0; j < fieldIdsArray.length; j++) {
			fieldIdsArray[j] = Integer.parseInt(lstFieldIds.get(j).toString());
		}
		return fieldIdsArray;
	}

	/**
	 * Get value of an entry of any input data type for the given field id.
	 * 
	 * @param entry
	 * 
	 * @param fieldId
	 * 
	 * @return
	 */
	private String getValue(Entry entry, int fieldId) {
		if (null != entry.get(fieldId) && null != entry.get(fieldId).getValue()) {
			return entry.get(fieldId).toString();
		}
		return null;
	}

	/**
	 * Get the integer value of an entry for the given field id.
	 * 
	 * @param entry
	 * 
	 * @param fieldId
	 * 
	 * @return
	 */
	private int getIntValue(Entry entry, int fieldId) {
		if (null != entry.get(fieldId) && null != entry.get(fieldId).getValue()) {
			return entry.get(fieldId).getIntValue();
		}
		return -1;
	}

	/**
	 * Returns the qualifier information for the question based on the qualification
	 * given.
	 * 
	 * @param qualification
	 * 
	 * @param serverName
	 * 
	 * @param surveyData
	 * 
	 * @param optionFormName
	 * 
	 * @param questionFormName
	 * 
	 * @return
	 * @throws GoatException
	 */
	private QualifierInfo getQuestionsQualifier(String serverName, String questionFormName, String optionFormName,
			String qualification, SurveyData surveyData) throws GoatException {

		QualifierInfo questionQualInfor = null;
		try {
			if (!StringUtils.isEmpty(serverName) && !StringUtils.isEmpty(questionFormName)
					&& !StringUtils.isEmpty(optionFormName) && !StringUtils.isEmpty(qualification)) {
				Map fieldmap1 = Form.get(serverName, questionFormName).getCachedFieldMap(true);
				ServerLogin mServerUser = SessionData.get().getServerLogin(serverName);
				questionQualInfor = new ARQualifier(mServerUser, qualification, fieldmap1, null,
						1).getQualInfo();
			}
		} catch (GoatException e) {
			MLog.log(Level.SEVERE, "Exception occures during getQuestionsQualifier call.", e);
			surveyData.setErrorCode(QUAL_STR);
			surveyData.setErrorMessage(e.getMessage());
		}
		return questionQualInfor;
	}

	/**
	 * Returns the qualifier information for the given field id and list of value
	 * based on the operator.
	 * 
	 * @param operator
	 * 
	 * @param lstValue
	 * 
	 * @param fieldId
	 * 
	 * @return
	 */
	private QualifierInfo getQualifierInfo(int fieldId, List<Value> lstValue, int operator) {
		QualifierInfo qualInfo = null;
		RelationalOperationInfo roiIdentfier = new RelationalOperationInfo(operator,
				new ArithmeticOrRelationalOperand(fieldId), new ArithmeticOrRelationalOperand(lstValue));
		qualInfo = new QualifierInfo(roiIdentfier);
		return qualInfo;
	}

	/**
	 * Returns the qualifier information for the given field id and value based on
	 * the operator.
	 * 
	 * @param operator
	 * 
	 * @param value
	 * 
	 * @param fieldId
	 * 
	 * @return
	 */
	private QualifierInfo getQualifierInfo(int fieldId, Value value, int operator) {
		QualifierInfo qualInfo = null;
		RelationalOperationInfo roiIdentfier = new RelationalOperationInfo(operator,
				new ArithmeticOrRelationalOperand(fieldId), new ArithmeticOrRelationalOperand(value));
		qualInfo = new QualifierInfo(roiIdentfier);
		return qualInfo;
	}

	/**
	 * Returns the Entry List from the given form name and qualification information
	 * and fields ids.
	 * 
	 * @param context
	 * 
	 * @param fieldIds
	 * 
	 * @param qualInfo
	 * 
	 * @param formName
	 * 
	 * @return
	 * @throws GoatException
	 */
	private List<Entry> getEntryList(String formName, QualifierInfo qualInfo, int[] fieldIds, ServerLogin context,
			boolean useLocale) throws GoatException {
		List<Entry> lstEntry = null;
		try {
			lstEntry = context.getListEntryObjects(formName, qualInfo, 0, 0, null, fieldIds, useLocale, null);
			return lstEntry;
		} catch (ARException e) {
			String params = "formName=" + formName + ", qualInfo=" + qualInfo + ", fieldIds=" + fieldIds + ", context="
					+ context + ", useLocale=" + useLocale;
			MLog.log(Level.SEVERE, "Exception occures during getListEntryObjects call. " + params, e);
			throw new GoatException(e);
		}
	}
}
