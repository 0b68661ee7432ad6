/*
 * Carries one notification's nine fields as strings, each behind a getter and setter that store
 * and return the value unchanged. fetchNotificationTask fills all nine from reply keys of the same
 * names. A field stays null until its setter runs.
 */
package com.talsaza.customerengage5_plymart.notification;

/**
 * One notification row as GetNotificationList_Json returns it. Flag 1 = already read.
 */
public class notificationModel {

	private String Flag, Title, AddDate, NotifID, NotifType, Postid, Posttype, Id, Announcement_type;

	/**
	 * Flag is kept as text, so a read check must compare it with the string "1", not the number.
	 */
	public String getFlag() {
		return Flag;
	}

	public void setFlag(String flag) {
		Flag = flag;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getNotifID() {
		return NotifID;
	}

	public void setNotifID(String notifID) {
		NotifID = notifID;
	}

	public String getNotifType() {
		return NotifType;
	}

	public void setNotifType(String notifType) {
		NotifType = notifType;
	}

	public String getPostid() {
		return Postid;
	}

	public void setPostid(String postid) {
		Postid = postid;
	}

	public String getPosttype() {
		return Posttype;
	}

	public void setPosttype(String posttype) {
		Posttype = posttype;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getAnnouncement_type() {
		return Announcement_type;
	}

	public void setAnnouncement_type(String announcement_type) {
		Announcement_type = announcement_type;
	}
}
