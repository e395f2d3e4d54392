/*
 * Pairs a check template's id with its shown name; both are read-only here.
 */
package com.lorvetro.doctor.bean;

/**
 * Check template (检验检查模板).
 */
public class CheckMoudleList {

	private String templateId;
	private String templateName;

	public String getTemplateId() {
		return templateId;
	}

	public String getTemplateName() {
		return templateName;
	}
}
