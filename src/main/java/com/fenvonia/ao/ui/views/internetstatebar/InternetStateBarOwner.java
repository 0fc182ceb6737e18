/*
 * Lets a screen report whether it supports the internet state bar.
 */
package com.fenvonia.ao.ui.views.internetstatebar;

public interface InternetStateBarOwner {

    boolean isSupportingInternetStateBar();

}
