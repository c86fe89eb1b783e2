/*
 * Carries one chengyucontent row from DBDaoUtils.getContent, with one field per text column in
 * table order; the constructor sets every field to an empty string.
 */
package com.valnorix.flydoudatabase;

public class ContentBeans {
	public String strCN;
	public String strEN;
	public String strTitle;
	public String strHref;
	public String strContent;
	public String strTips;
	public String strType;
	public String strNextHref;
	public String strDate;
	public ContentBeans() {
		strCN = "";
		strEN = "";
		strTitle = "";
		strHref = "";
		strContent = "";
		strTips = "";
		strType = "";
		strNextHref = "";
		strDate = "";
	}
}
