/*
 * Holds one request's six fields as plain strings. Each is read and written through its own getter
 * and setter with no checks or conversion. A value stays null until its setter runs, and whatever
 * string is passed, empty or not, is kept as is.
 */
package com.talsaza.customerengage5_plymart.members;

/**
 * One join request as GetCustomerRequestList_Json returns it.
 */
public class membersModel {

	private String CustName, CustStatus, Phone, Status, UnitNo, CustID;

	public String getCustName() {
		return CustName;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public String getCustStatus() {
		return CustStatus;
	}

	public void setCustStatus(String custStatus) {
		CustStatus = custStatus;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getUnitNo() {
		return UnitNo;
	}

	public void setUnitNo(String unitNo) {
		UnitNo = unitNo;
	}

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String custID) {
		CustID = custID;
	}
}
