/*
 * Holds one outlet's eleven text fields. Only imgurl, storename and storeno can be read back
 * through getters. The other eight have setters only, so code outside the class can store them but
 * has no accessor to read them.
 */
package com.talsaza.customerengage5_plymart.outlets;

public class outletmodel {
	/**
	 * All fields are private and stay null until their setter runs.
	 */
	private String address;
	private String autoapproval;
	private String homedel;
	private String imgurl;
	private String outdesc;
	private String phone;
	private String status;
	private String storename;
	private String storeno;
	private String tag;
	private String terms;

	public void setAddress(String address) {
		this.address = address;
	}
	public void setAutoapproval(String autoapproval) {
		this.autoapproval = autoapproval;
	}
	public void setHomedel(String homedel) {
		this.homedel = homedel;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setOutdesc(String outdesc) {
		this.outdesc = outdesc;
	}
	public void setPhone(String phone) {
		this.phone = phone;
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
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTerms(String terms) {
		this.terms = terms;
	}

}
