package com.talsaza.customerengage5_plymart.featuredproject_types;

import com.talsaza.customerengage5_plymart.aboutus.aboutusFragmentdetail;

/**
 * One profile page of a featured store: the same screen as aboutusFragmentdetail (title, picture
 * and description of the entry in Variable.arr_aboutus, filled by profileFragmentnew).
 */
public class profileFragmentdetail extends aboutusFragmentdetail {

	public profileFragmentdetail() {

	}
}
