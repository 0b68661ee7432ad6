/*
 * Holds one promotion's from value, to value and display text as strings. fetchPromotionListTask
 * fills it through the no-argument constructor and setters, and promotionAdapter reads it through
 * the getters.
 */
package com.talsaza.customerengage5_plymart.promotion;

public class promotionmodel {

	private String promo_from;
	private String promo_to;
	private String promo_text;

	public promotionmodel()
	{

	}

	public promotionmodel(String promo_from,String promo_to,String promo_text)
	{
		this.promo_from=promo_from;
		this.promo_to=promo_to;
		this.promo_text=promo_text;
	}
	public String getpromo_from() {
		return promo_from;
	}

	public void setpromo_from(String promo_from1) {
		promo_from = promo_from1;
	}

	public String getpromo_to() {
		return promo_to;
	}

	public void setpromo_to(String promo_to1) {
		promo_to=promo_to1;
	}
	public String getpromo_text() {
		return promo_text;
	}

	public void setpromo_text(String promo_text1) {
		promo_text=promo_text1;
	}

}
