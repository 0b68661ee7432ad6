package com.talsaza.customerengage5_plymart.annoucement;

/**
 * One announcement/blog list row, or one like/comment row of a blog entry (title then holds the
 * person's name; comment stays null for a like row).
 */
public class allAnnouncement {

	private String announcement_id, title, startDateTime, comment, comDate, likeDate;

	public allAnnouncement() {

	}

	public String getAnnouncement_id() {
		return announcement_id;
	}

	public void setAnnouncement_id(String announcement_id) {
		this.announcement_id = announcement_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComDate() {
		return comDate;
	}

	public void setComDate(String comDate) {
		this.comDate = comDate;
	}

	public String getLikeDate() {
		return likeDate;
	}

	public void setLikeDate(String likeDate) {
		this.likeDate = likeDate;
	}
}
