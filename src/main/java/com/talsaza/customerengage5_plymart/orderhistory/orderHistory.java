/*
 * Holds one order's number as an int and its date, totals and transport as strings. Each has a
 * getter and setter except itemTot, which has only a getter. itemTot therefore stays null unless
 * code in this package sets the field directly.
 */
package com.talsaza.customerengage5_plymart.orderhistory;

/**
 * One row of the order history list.
 */
public class orderHistory {
    int orderNo;
    String date, orderTot, itemTot, transport;

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderTot() {
        return orderTot;
    }

    public void setOrderTot(String orderTot) {
        this.orderTot = orderTot;
    }

    public String getItemTot() {
        return itemTot;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }
}
