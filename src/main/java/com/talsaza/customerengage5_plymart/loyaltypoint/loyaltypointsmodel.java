/*
 * Holds five strings with getters and setters. fetchLoyaltyPointListTask fills branchid,
 * branchcity and branchphone with an entry's invoice number, date and point value, and
 * loyalypointsAdapter reads those three back to draw each row.
 */
package com.talsaza.customerengage5_plymart.loyaltypoint;

public class loyaltypointsmodel {
	private String branchname;
	private String branchaddress;
	private String branchcity;
	private String branchphone;
	private String branchid;


	public String getBranchcity() {
		return branchcity;
	}

	public void setBranchcity(String branchcity) {
		this.branchcity = branchcity;
	}

	public String getBranchphone() {
		return branchphone;
	}

	public void setBranchphone(String branchphone) {
		this.branchphone = branchphone;
	}

	public String getBranchaddress() {
		return branchaddress;
	}

	public void setBranchaddress(String branchaddress) {
		this.branchaddress = branchaddress;
	}
	public String getbranchid() {
		return branchid;
	}

	public void setbranchid(String branchid) {
		this.branchid = branchid;
	}

	public String getbranchname() {
		return branchname;
	}

	public void setbranchname(String branchname) {
		this.branchname = branchname;
	}

}
