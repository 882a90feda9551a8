/*
 * Gson wrapper whose list of Level1Model entries comes from the allfriends key; it stays null when
 * that key is absent.
 */
package com.example.earnapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FriendsResponse {
    @SerializedName("allfriends")
    private ArrayList<Level1Model> friendsArrayList;

    public ArrayList<Level1Model> getFriendsArrayList() {
        return friendsArrayList;
    }

    public void setFriendsArrayList(ArrayList<Level1Model> friendsArrayList) {
        this.friendsArrayList = friendsArrayList;
    }
}
