/*
 * Plain bean holding one list item's strings, filled through setters and read by the list
 * adapters. The same fields mean different things on different screens. In
 * profile_setting_Adapter, itemDetail1 is a question label and itemDetail2 the editable answer. In
 * the list tests, itemDetail1 holds the name, itemDetail23 a status word, itemDetail22 a rating,
 * and itemPrice1 either "got" or "all".
 */
package com.gartafen.findcustomer;

public class News {

    private String itemID1;
    private String itemDetail1;
    private String itemDetail12;
    private String itemDetail13;
    private String itemDetail2;
    private String itemDetail22;
    private String itemDetail23;
    private String itemPrice1;
    private String itemPrice2;
    private String location;
    private String shortTime;

    public String getItemID1() {
        return itemID1;
    }

    public void setItemID1(String itemID1) {
        this.itemID1 = itemID1;
    }

    public String getItemDetail1() {
        return itemDetail1;
    }

    public void setItemDetail1(String itemDetail1) {
        this.itemDetail1 = itemDetail1;
    }

    public String getItemDetail12() {
        return itemDetail12;
    }

    public void setItemDetail12(String itemDetail12) {
        this.itemDetail12 = itemDetail12;
    }

    public String getItemDetail13() {
        return itemDetail13;
    }

    public void setItemDetail13(String itemDetail13) {
        this.itemDetail13 = itemDetail13;
    }

    public String getItemDetail2() {
        return itemDetail2;
    }

    public void setItemDetail2(String itemDetail2) {
        this.itemDetail2 = itemDetail2;
    }

    public String getItemDetail22() {
        return itemDetail22;
    }

    public void setItemDetail22(String itemDetail22) {
        this.itemDetail22 = itemDetail22;
    }

    public String getItemDetail23() {
        return itemDetail23;
    }

    public void setItemDetail23(String itemDetail23) {
        this.itemDetail23 = itemDetail23;
    }

    public String getItemPrice1() {
        return itemPrice1;
    }

    /**
     * The list tests put "got" here to show a row's status word and "all" to show the bare name.
     */
    public void setItemPrice1(String itemPrice1) {
        this.itemPrice1 = itemPrice1;
    }

    public void setItemPrice2(String itemPrice2) {
        this.itemPrice2 = itemPrice2;
    }

    public String getLocation() {
        return location;
    }

    public String getShortTime() {
        return shortTime;
    }
}
