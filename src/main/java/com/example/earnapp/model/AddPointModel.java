/*
 * Gson-mapped payload carrying five banner values, five full-ad values, five view-ad values and a
 * net balance, all as strings. Each field's serialized key differs from its Java name, so the
 * annotations, not the names, must match the server's JSON keys. A key missing from a response
 * leaves the matching field null, and the accessors only read and write the fields.
 */
package com.example.earnapp.model;

import com.google.gson.annotations.SerializedName;

public class  AddPointModel {

    /**
     * Only banner1 is declared before the accessors, and banner2 to banner5 follow them; the order
     * makes no difference to Gson or to Java.
     */
    @SerializedName("banner1")
    private String Banner1;

    public String getBanner1() {
        return Banner1;
    }

    public void setBanner1(String banner1) {
        Banner1 = banner1;
    }
    public String getBanner2() {
        return Banner2;
    }

    public void setBanner2(String banner2) {
        Banner2 = banner2;
    }
    public String getBanner3() {
        return Banner3;
    }

    public void setBanner3(String banner3) {
        Banner3 = banner3;
    }
    public String getBanner4() {
        return Banner4;
    }

    public void setBanner4(String banner4) {
        Banner4 = banner4;
    }
    public String getBanner5() {
        return Banner5;
    }

    public void setBanner5(String banner5) {
        Banner5 = banner5;
    }

    @SerializedName("banner2")
    private String Banner2;

    @SerializedName("banner3")
    private String Banner3;

    @SerializedName("banner4")
    private String Banner4;

    @SerializedName("banner5")
    private String Banner5;

    /**
     * The fulladdN keys map to the AddN fields, so a field can be renamed only while its
     * annotation keeps the key.
     */
    @SerializedName("fulladd1")
    private String Add1;
    @SerializedName("fulladd2")
    private String Add2;
    @SerializedName("fulladd3")
    private String Add3;
    @SerializedName("fulladd4")
    private String Add4;
    @SerializedName("fulladd5")
    private String Add5;

    /**
     * The balance is kept as a string, so any arithmetic needs parsing first, and an absent key
     * gives null.
     */
    @SerializedName("netbalance")
    private String netbalance;
    /**
     * The viewadN keys land in the adviewN fields, with the word order swapped between key and
     * name.
     */
    @SerializedName("viewad1")
    private String adview1;
    @SerializedName("viewad2")
    private String adview2;
    @SerializedName("viewad3")
    private String adview3;
    @SerializedName("viewad4")
    private String adview4;
    @SerializedName("viewad5")
    private String adview5;

    public String getAdview1() {
        return adview1;
    }

    public void setAdview1(String adview1) {
        this.adview1 = adview1;
    }

    public String getAdview2() {
        return adview2;
    }

    public void setAdview2(String adview2) {
        this.adview2 = adview2;
    }

    public String getAdview3() {
        return adview3;
    }

    public void setAdview3(String adview3) {
        this.adview3 = adview3;
    }

    public String getAdview4() {
        return adview4;
    }

    public void setAdview4(String adview4) {
        this.adview4 = adview4;
    }

    public String getAdview5() {
        return adview5;
    }

    public void setAdview5(String adview5) {
        this.adview5 = adview5;
    }

    /**
     * Getter names follow the field names, so getAdd1 returns the value read from the fulladd1
     * key.
     */
    public String getAdd1() {
        return Add1;
    }

    public void setAdd1(String add1) {
        Add1 = add1;
    }

    public String getAdd2() {
        return Add2;
    }

    public void setAdd2(String add2) {
        Add2 = add2;
    }

    public String getAdd3() {
        return Add3;
    }

    public void setAdd3(String add3) {
        Add3 = add3;
    }

    public String getAdd4() {
        return Add4;
    }

    public void setAdd4(String add4) {
        Add4 = add4;
    }

    public String getAdd5() {
        return Add5;
    }

    public void setAdd5(String add5) {
        Add5 = add5;
    }

    public String getNetbalance() {
        return netbalance;
    }

    public void setNetbalance(String netbalance) {
        this.netbalance = netbalance;
    }


}
