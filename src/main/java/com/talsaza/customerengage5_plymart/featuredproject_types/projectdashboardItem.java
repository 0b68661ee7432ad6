package com.talsaza.customerengage5_plymart.featuredproject_types;

/**
 * One project type or sub-project tile: id, title, image URL and store number.
 */
public class projectdashboardItem {

	private String title, id, url, storeno;

	public projectdashboardItem() {

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStoreno() {
		return storeno;
	}

	public void setStoreno(String storeno) {
		this.storeno = storeno;
	}
}
