/*
 * Plain holder for one member's store entry: address, description, phone, status, store name,
 * store number and tag. Each field is a String with a getter and a setter, with no checks or
 * conversion, and each stays null until set.
 */
package com.talsaza.customerengage5_plymart.aatmamemberdirectory;

public class memberslistmodel {
	private String address;
	private String outdesc;
	private String phone;
	private String status;
	private String storename;
	private String storeno;
	private String tag;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getOutdesc() {
		return outdesc;
	}
	public void setOutdesc(String outdesc) {
		this.outdesc = outdesc;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStorename() {
		return storename;
	}
	public void setStorename(String storename) {
		this.storename = storename;
	}
	public String getStoreno() {
		return storeno;
	}
	public void setStoreno(String storeno) {
		this.storeno = storeno;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

}
