/*
 * Holds one featured project category: a name, an image URL and a list of subcategory models. The
 * fetch task fills it through the empty constructor and setters, and the adapter reads its
 * subcategory list by group position.
 */
package com.talsaza.customerengage5_plymart.featuredproject;

import java.util.ArrayList;

public class featuredprojectcategorymodel {

    private String categoryname;

    private String url;
    private ArrayList<subfeaturecategorymodel> arr_subcategory;

    public featuredprojectcategorymodel() {
        super();
    }

    public featuredprojectcategorymodel(String categoryname, ArrayList<subfeaturecategorymodel> arr_subcategory, String url) {
        this.categoryname = categoryname;
        this.arr_subcategory = arr_subcategory;
        this.url = url;
    }

    public String getcategoryname() {
        return this.categoryname;
    }

    public void setcategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String geturl() {
        return this.url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers alter this model.
     */
    public ArrayList<subfeaturecategorymodel> getSubCategoryList() {
        return arr_subcategory;
    }

    public void setSubCategoryList(ArrayList<subfeaturecategorymodel> arr_subcategory) {
        this.arr_subcategory = arr_subcategory;
    }
}
