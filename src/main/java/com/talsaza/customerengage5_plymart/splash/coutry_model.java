package com.talsaza.customerengage5_plymart.splash;

/**
 * Holds one country id and name pair.
 */
public class coutry_model {

	// private variables
	int country_id;
	String country_name;

	// Empty constructor
	public coutry_model() {

	}

	// constructor
	public coutry_model(int _country_id, String _country_code) {
		this.country_id = _country_id;
		this.country_name = _country_code;

	}

	// getting title
	public String getCountryTitle() {
		return this.country_name;
	}

	// getting ID
	public int getCountryId() {
		return this.country_id;
	}

	// setting title
	public void setCountryTitle(String country_id) {
		this.country_name = country_id;
	}

	// setting id
	public void setCountryId(int country_title) {
		this.country_id = country_title;
	}
}
