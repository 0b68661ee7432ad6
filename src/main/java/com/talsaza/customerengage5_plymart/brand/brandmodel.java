/*
 * Holds one brand's icon, id and name as plain strings with matching getters and setters; nothing
 * is checked or converted.
 */
package com.talsaza.customerengage5_plymart.brand;

public class brandmodel {
	private String brnadicon;
	private String brandid;
	private String brandname;

	public String getBrnadicon() {
		return brnadicon;
	}
	public void setBrnadicon(String brnadicon) {
		this.brnadicon = brnadicon;
	}
	public String getBrandid() {
		return brandid;
	}
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

}
