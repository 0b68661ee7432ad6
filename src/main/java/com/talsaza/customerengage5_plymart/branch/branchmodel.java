/*
 * Holds one branch's id, name, city, phone and address as strings. fetchBranchListTask fills one
 * of these for each JSON entry, and branchAdapter reads the name, address and phone to draw a row.
 */
package com.talsaza.customerengage5_plymart.branch;

public class branchmodel {
	private String branchid;
	private String branchname;
	private String branchcity;
	private String branchphone;
	private String branchaddress;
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
