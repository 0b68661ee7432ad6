/*
 * Adds a store number, with its own getter and setter, to the assigned-coupon record inherited
 * from AssignedcouponItemgicea.
 */
package com.talsaza.customerengage5_plymart.coupon_MonM;

import com.talsaza.customerengage5_plymart.coupon_GICEA.AssignedcouponItemgicea;

public class AssignedcouponItemgicea_MONM extends AssignedcouponItemgicea {
	private String storeno;

	public String getSTORENO() {
		return storeno;
	}
	public void setSTORENO(String storeno) {
		this.storeno = storeno;
	}

}
