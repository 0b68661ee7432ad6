package com.talsaza.customerengage5_plymart.featuredproject;

/**
 * One child row of a featured-project store: categoryid holds the store number and stylename the
 * child label (Profile, Upcoming Projects, ...).
 */
public class subfeaturecategorymodel {

	private String categoryid, stylename;

	public subfeaturecategorymodel() {

	}

	public String getcategoryid() {
		return categoryid;
	}

	public void setcategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getstylename() {
		return stylename;
	}

	public void setstylename(String stylename) {
		this.stylename = stylename;
	}
}
