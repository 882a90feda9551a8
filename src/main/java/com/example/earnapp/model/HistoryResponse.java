/*
 * Gson wrapper reading the list key into history entries; the field is package-private and stays
 * null if the key is absent.
 */
package com.example.earnapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryResponse {
    @SerializedName("list")
    ArrayList<HistoryModel> historyArrayList;

    public ArrayList<HistoryModel> getHistoryArrayList() {
        return historyArrayList;
    }

    public void setHistoryArrayList(ArrayList<HistoryModel> historyArrayList) {
        this.historyArrayList = historyArrayList;
    }
}
