/*
 * One audit item of a project, with its name and status code.
 */
package com.solvivo.txdai.entity;

/**
 * 审核信息中的一项
 */
public class InformationAudit extends BaseResult {

	private static final long serialVersionUID = 1L;

	/**审核项目*/
	public String auditproject;
	/**审核状态 0通过*/
	public String auditstatus;
}
