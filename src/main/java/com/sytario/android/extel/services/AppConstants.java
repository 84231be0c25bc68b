package com.sytario.android.extel.services;

/**
 * The web service's address and the action names the request classes send.
 */
public class AppConstants {

	/**
	 * The institute's web service. The system property extel.service.url points the app at
	 * another one.
	 */
	public static final String SERVICE_URL = "http://www.learning-portal.example/jsonapi/";

	/** The institute's id, sent as the students' school. */
	public static final String SCHOOL_ID = "173";

	/** The address before the file name of a question image in a test's data. */
	public static final String IMAGE_PREFIX = "http://assets.example/testengine/images/questions/";

	public static String getServiceUrl() {
		return System.getProperty("extel.service.url", SERVICE_URL);
	}

	/**
	 * The address of a question image that the service names by its file name.
	 */
	public static String getImageUrl(String image) {
		return getServiceUrl() + "images/" + image;
	}

	public enum METHOD_LIST {
		getStudentLogin,
		getStudentRegisteredFromInstituteApp,
		getStudentBuyTestPkgDetail,
		getStudentTestDetail,
		getInstructionPage,
		getQuestionListFromGivenTestId,
		markQuestion,
		moveToNextQuestionFromCurrent,
		resetQuestion,
		submitTest,
		updateAnswer,
		updateTimer,
		getResultOverallSummary,
		getResultSectionWise,
		getResultQuestionsWise,
		getResultScoringScheme,
		GetResultUrl;

		public String getMethodName() {
			return name();
		}
	}
}
