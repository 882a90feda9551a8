/*
 * Gson wrapper reading the rechargelist key into recharge request models, which
 * RechargeRequestAdapter can display; the list stays null when the key is absent.
 */
package com.example.earnapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RechargereqResponse {
    @SerializedName("rechargelist")
    private ArrayList<RechargereqModel> rechargereqArrayList;

    public ArrayList<RechargereqModel> getRechargereqArrayList() {
        return rechargereqArrayList;
    }

    public void setRechargereqArrayList(ArrayList<RechargereqModel> rechargereqArrayList) {
        this.rechargereqArrayList = rechargereqArrayList;
    }
}
