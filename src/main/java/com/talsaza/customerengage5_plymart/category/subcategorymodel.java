/*
 * A plain holder for one subcategory entry read from the catalogue reply: category id, style id,
 * style name and item count. All four are kept as the strings received. fetchCategoryListTask
 * fills it through the setters and reads the name and count to build the list labels.
 */
package com.talsaza.customerengage5_plymart.category;

public class subcategorymodel {

	private String categoryid;
	private String styleid;
	private String stylename;
	/**
	 * Held as text rather than a number and shown without parsing, for example "12" appears
	 * unchanged in the label "Oak (12)".
	 */
	private String itemcount;

	public subcategorymodel() {

	}

	public subcategorymodel(String categoryid, String styleid, String stylename, String itemcount) {
		this.categoryid = categoryid;
		this.styleid = styleid;
		this.stylename = stylename;
		this.itemcount = itemcount;
	}

	public String getcategoryid() {
		return this.categoryid;
	}

	public void setcategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getstyleid() {
		return this.styleid;
	}

	public void setstyleid(String styleid) {
		this.styleid = styleid;
	}

	public String getstylename() {
		return this.stylename;
	}

	public void setstylename(String stylename) {
		this.stylename = stylename;
	}

	public String getItemCount() {
		return this.itemcount;
	}

	public void setItemCount(String itemcount) {
		this.itemcount = itemcount;
	}

}
