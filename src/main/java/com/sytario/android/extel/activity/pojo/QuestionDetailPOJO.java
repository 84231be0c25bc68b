/*
 * Holds one question's display and answer data as plain fields, each set and read by its own
 * accessor with no checks or conversion. Setters keep the very list or array they are given, and
 * getters hand back that same object, so a caller that edits a returned list changes what this
 * question holds. Nothing ties related fields together: the right option's number and id, or the
 * option arrays and their image sizes, are each set on their own.
 */
package com.sytario.android.extel.activity.pojo;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

/**
 * One question of a downloaded test: its text parts and images, options, right option, the
 * explanation and the student's answer.
 */
public class QuestionDetailPOJO {
	/**
	 * Ids and names are kept as the strings they arrive as; none is parsed or checked here.
	 */
	private String sectionId, sectionName, questionId;
	/**
	 * Text parts are SpannableStringBuilder, so any styling spans the caller set travel with the
	 * text; getExplainationText returns what setExplanationText stored, despite the different
	 * spelling.
	 */
	private ArrayList<SpannableStringBuilder> questionText, explanationText;
	/**
	 * Image sizes stay strings, so a caller laying out an image has to parse them itself.
	 */
	private ArrayList<String> questionImage, explainationImage, questionImageWidth, questionImageHeight;
	/**
	 * Answer state is all text, including the time taken and the mark flag; nothing here checks
	 * its format.
	 */
	private String rightOptionNo, rightOptionID, questionTimeTaken, marked, answerId, optionChoose;
	/**
	 * Per-option values are arrays whose lengths are whatever the caller passes; no length is
	 * enforced between them or against optionText.
	 */
	private String[] optionId, optionImage, optionImageWidth, optionImageHeight;
	private SpannableStringBuilder[] optionText;

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public ArrayList<SpannableStringBuilder> getQuestionText() {
		return questionText;
	}

	public void setQuestionText(ArrayList<SpannableStringBuilder> questionText) {
		this.questionText = questionText;
	}

	public ArrayList<SpannableStringBuilder> getExplainationText() {
		return explanationText;
	}

	public void setExplanationText(ArrayList<SpannableStringBuilder> explanationText) {
		this.explanationText = explanationText;
	}

	public ArrayList<String> getQuestionImage() {
		return questionImage;
	}

	public void setQuestionImage(ArrayList<String> questionImage) {
		this.questionImage = questionImage;
	}

	public ArrayList<String> getExplainationImage() {
		return explainationImage;
	}

	public void setExplainationImage(ArrayList<String> explainationImage) {
		this.explainationImage = explainationImage;
	}

	public ArrayList<String> getQuestionImageWidth() {
		return questionImageWidth;
	}

	public void setQuestionImageWidth(ArrayList<String> questionImageWidth) {
		this.questionImageWidth = questionImageWidth;
	}

	public ArrayList<String> getQuestionImageHeight() {
		return questionImageHeight;
	}

	public void setQuestionImageHeight(ArrayList<String> questionImageHeight) {
		this.questionImageHeight = questionImageHeight;
	}

	public void setRightOptionNo(String rightOptionNo) {
		this.rightOptionNo = rightOptionNo;
	}

	public String getRightOptionID() {
		return rightOptionID;
	}

	public void setRightOptionID(String rightOptionID) {
		this.rightOptionID = rightOptionID;
	}

	public String getQuestionTimeTaken() {
		return questionTimeTaken;
	}

	public void setQuestionTimeTaken(String questionTimeTaken) {
		this.questionTimeTaken = questionTimeTaken;
	}

	public String getMarked() {
		return marked;
	}

	public void setMarked(String marked) {
		this.marked = marked;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getOptionChoose() {
		return optionChoose;
	}

	public void setOptionChoose(String optionChoose) {
		this.optionChoose = optionChoose;
	}

	public String[] getOptionId() {
		return optionId;
	}

	public void setOptionId(String[] optionId) {
		this.optionId = optionId;
	}

	public String[] getOptionImage() {
		return optionImage;
	}

	public void setOptionImage(String[] optionImage) {
		this.optionImage = optionImage;
	}

	public SpannableStringBuilder[] getOptionText() {
		return optionText;
	}

	public void setOptionText(SpannableStringBuilder[] optionText) {
		this.optionText = optionText;
	}

	public void setOptionImageWidth(String[] optionImageWidth) {
		this.optionImageWidth = optionImageWidth;
	}

	public void setOptionImageHeight(String[] optionImageHeight) {
		this.optionImageHeight = optionImageHeight;
	}
}
