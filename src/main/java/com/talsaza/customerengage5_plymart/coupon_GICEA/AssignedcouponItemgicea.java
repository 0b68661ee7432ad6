/*
 * Holds one assigned coupon as eleven string fields: assignment id, assignment date, name,
 * description, status and status value, terms, used date, validity range and image URL. Values are
 * stored exactly as given, with no parsing of dates, status or URL, so callers must convert them
 * themselves.
 */
package com.talsaza.customerengage5_plymart.coupon_GICEA;

public class AssignedcouponItemgicea {
	/**
	 * Kept as text, so the id is passed around and compared as a string; no numeric conversion
	 * happens here.
	 */
	private String assignCoupanID;
	private String assignDate;
	private String couponName;
	private String description;
	private String status;
	private String statusVal;
	private String termsAndConditions;
	private String usedDate;
	private String validFromDate;
	private String validToDate;
	private String imgURL;

	public String getAssignCoupanID() {
		return assignCoupanID;
	}
	public void setAssignCoupanID(String assignCoupanID) {
		this.assignCoupanID = assignCoupanID;
	}
	public void setAssignDate(String assignDate) {
		this.assignDate = assignDate;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusVal() {
		return statusVal;
	}
	public void setStatusVal(String statusVal) {
		this.statusVal = statusVal;
	}
	public String getTermsAndConditions() {
		return termsAndConditions;
	}
	public void setTermsAndConditions(String termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}
	public String getUsedDate() {
		return usedDate;
	}
	public void setUsedDate(String usedDate) {
		this.usedDate = usedDate;
	}
	public String getValidFromDate() {
		return validFromDate;
	}
	public void setValidFromDate(String validFromDate) {
		this.validFromDate = validFromDate;
	}
	public String getValidToDate() {
		return validToDate;
	}
	public void setValidToDate(String validToDate) {
		this.validToDate = validToDate;
	}
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

}
