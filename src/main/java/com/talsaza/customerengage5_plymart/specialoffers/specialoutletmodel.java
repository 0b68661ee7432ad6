/*
 * Holds one outlet in the special offers list: its display name, its image URL and the offers
 * under it. fetchCategoryListTask fills it through the setters, prepareListData reads it to build
 * headers, and the adapter reads its sub-list when an offer is tapped.
 */
package com.talsaza.customerengage5_plymart.specialoffers;

import java.util.ArrayList;

public class specialoutletmodel {
    private String categoryname, categoryImg;
    /**
     * Nothing here creates this list; it stays null until it is passed in through the constructor
     * or setSubCategoryList.
     */
    private ArrayList<specialsubcategorymodel> arr_subcategory;

    public specialoutletmodel() {

    }

    public specialoutletmodel(String categoryname,String categoryImg,
                       ArrayList<specialsubcategorymodel> arr_subcategory) {
        this.categoryname = categoryname;
        this.categoryImg = categoryImg;
        this.arr_subcategory=arr_subcategory;
    }

    public String getcategoryname() {
        return categoryname;
    }

    public void setcategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
    public String getcategoryImg() {
        return categoryImg;
    }

    public void setcategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }
    public ArrayList<specialsubcategorymodel> getSubCategoryList() {

        return arr_subcategory;
    }

    public void setSubCategoryList(
            ArrayList<specialsubcategorymodel> arr_String) {
        // The list is stored by reference, so the model sees any later change made to that list
        // object.
        this.arr_subcategory = arr_String;
    }

}
