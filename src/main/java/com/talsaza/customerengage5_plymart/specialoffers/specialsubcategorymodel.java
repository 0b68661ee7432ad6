/*
 * One special offer under an outlet, kept as strings. fetchCategoryListTask fills categoryid with
 * the outlet number, styleid with the offer id and stylename with the offer name. styleid must
 * hold integer text, because the adapter passes it to Integer.parseInt when the offer is tapped.
 */
package com.talsaza.customerengage5_plymart.specialoffers;

public class specialsubcategorymodel {

	private String styleid;
	private String categoryid,stylename;

	public specialsubcategorymodel() {

	}

	/**
	 * The arguments come in the order categoryid, styleid, stylename, which differs from the order
	 * the fields are declared in.
	 */
	public specialsubcategorymodel(String categoryid, String styleid, String stylename) {
		this.categoryid = categoryid;
		this.styleid = styleid;
        this.stylename = stylename;
	}

	public String getcategoryid() {
		return categoryid;
	}

	public void setcategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getstyleid() {
		return styleid;
	}

	public void setstyleid(String styleid) {
		this.styleid = styleid;
	}
    public String getstylename() {
        return stylename;
    }

    public void setstylename(String stylename) {
        this.stylename = stylename;
    }
}
