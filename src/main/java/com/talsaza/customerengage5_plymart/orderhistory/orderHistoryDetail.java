/*
 * Holds the eight text fields of one order line: name, price, qtty, sku, the three item dimensions
 * and itemQty. Each getter and setter stores and returns its value unchanged. Because all are
 * strings, any arithmetic on price or quantities needs parsing first, and an unset field is null.
 */
package com.talsaza.customerengage5_plymart.orderhistory;

/**
 * One line of an order, as read by fetchOrderHistoryOnclickDetailTask.
 */
public class orderHistoryDetail {
    /**
     * These fields are package-private, so other classes in orderhistory can read or set them
     * directly without the accessors.
     */
    String name, price, qtty, sku, itemlength, itemwidth, itemthickness, itemQty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQtty() {
        return qtty;
    }

    public void setQtty(String qtty) {
        this.qtty = qtty;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getItemlength() {
        return itemlength;
    }

    public void setItemlength(String itemlength) {
        this.itemlength = itemlength;
    }

    public String getItemwidth() {
        return itemwidth;
    }

    public void setItemwidth(String itemwidth) {
        this.itemwidth = itemwidth;
    }

    public String getItemthickness() {
        return itemthickness;
    }

    public void setItemthickness(String itemthickness) {
        this.itemthickness = itemthickness;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }
}
