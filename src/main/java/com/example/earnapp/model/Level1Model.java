package com.example.earnapp.model;

import java.util.ArrayList;

/**
 * A referral friend of the user, with that friend's own friends
 * */
public class Level1Model {
    private String firstname;
    private ArrayList<Level1Model> friends;

    public String getFirstname() {
        return firstname;
    }

    public ArrayList<Level1Model> getFriends() {
        return friends;
    }
}
