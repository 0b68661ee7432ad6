/*
 * Holds one category's name and the list of its subcategory entries. fetchCategoryListTask builds
 * these while parsing and reads them back to make the list headers and children.
 */
package com.talsaza.customerengage5_plymart.category;

import java.util.ArrayList;

public class categorymodel {

	private String categoryname;

	/**
	 * Kept by reference, so the list passed to the constructor or setter is the same one the
	 * getter returns.
	 */
	private ArrayList<subcategorymodel> arr_subcategory;

	public categorymodel() {

	}

	public categorymodel(String categoryname,
			ArrayList<subcategorymodel> arr_subcategory) {

		this.categoryname = categoryname;

		this.arr_subcategory = arr_subcategory;

	}

	public String getcategoryname() {

		return this.categoryname;

	}

	public void setcategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public ArrayList<subcategorymodel> getSubCategoryList() {
		return this.arr_subcategory;
	}

	public void setSubCategoryList(ArrayList<subcategorymodel> arr_subcategory) {
		this.arr_subcategory = arr_subcategory;

	}

}
