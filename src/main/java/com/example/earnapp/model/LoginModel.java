/*
 * A user's account data: id, first name, mobile number, email, referral code, password and user
 * type, all strings. Only getters exist, so values can be read but not set through this class.
 */
package com.example.earnapp.model;

public class LoginModel {
    private String userid;
    private String firstname;
    private String mobileno;
    private String email;
    private String refcode;
    private String password;
    private String usertype;

    public String getUserid() {
        return userid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getMobileno() {
        return mobileno;
    }

    public String getEmail() {
        return email;
    }

    public String getRefcode() {
        return refcode;
    }

    public String getPassword() {
        return password;
    }

    public String getUsertype() {
        return usertype;
    }
}
