/*
 * Shared three-string row holder for DBDaoUtils queries; every field starts empty.
 */
package com.valnorix.flydoudatabase;

public class InfoBeans {
	public String strTitle;
	public String strContent;
	public String strCN;
	public InfoBeans() {
		strTitle = "";
		strContent = "";
		strCN = "";
	}
}
