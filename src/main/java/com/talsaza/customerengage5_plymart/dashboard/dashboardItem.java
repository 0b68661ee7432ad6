package com.talsaza.customerengage5_plymart.dashboard;

/**
 * One dashboard menu tile: title, menu key id and image URL.
 */
public class dashboardItem {

	private String title;
	private String id;
	private String url;

	public dashboardItem() {
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
