/*
 * Wallet figures as strings: three level values, current points and net points. The class has only
 * getters, no setters.
 */
package com.example.earnapp.model;

public class WalletModel {
    private String level1;
    private String level2;
    private String level3;
    private String currentpoint;
    private String netpoint;

    public String getLevel1() {
        return level1;
    }

    public String getLevel2() {
        return level2;
    }

    public String getLevel3() {
        return level3;
    }

    public String getCurrentpoint() {
        return currentpoint;
    }

    public String getNetpoint() {
        return netpoint;
    }
}
