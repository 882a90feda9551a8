/*
 * Callback receiving a row's position and model when that row's accept button is clicked.
 */
package com.example.earnapp.Interface;

import com.example.earnapp.model.RechargereqModel;

public interface RechargeInterface {

    public void AcceptRequestClick(int position,RechargereqModel rechargereqModel);


}
