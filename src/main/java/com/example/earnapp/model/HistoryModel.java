/*
 * One history entry with title, subtitle, amount, status and time, all kept as strings; the fields
 * have getters only, with no setters or constructor.
 */
package com.example.earnapp.model;

public class HistoryModel {
    private String title;
    private String subtitle;
    private String amount;
    private String status;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
