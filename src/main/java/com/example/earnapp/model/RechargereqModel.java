/*
 * One recharge request: id, title, subtitle, type, amount and date, all strings, readable through
 * getters only.
 */
package com.example.earnapp.model;

public class RechargereqModel {
    private String id;
    private String title;
    private String subtitle;
    private String type;
    private String amount;
    private String date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
