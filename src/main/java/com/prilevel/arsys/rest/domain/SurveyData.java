package com.prilevel.arsys.rest.domain;

import java.util.List;

/**
 * A survey as sent to the client: its questions, the responses given, and an error code and message when it could not be read.
 */
public class SurveyData {

	private List<SurveyQuestion> questions;
	private List<SurveyResponse> response;
	private String errorCode;
	private String errorMessage;

	public List<SurveyQuestion> getQuestions() {
		return questions;
	}

	public void setQuestions(List<SurveyQuestion> questions) {
		this.questions = questions;
	}

	public List<SurveyResponse> getResponse() {
		return response;
	}

	public void setResponse(List<SurveyResponse> response) {
		this.response = response;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
