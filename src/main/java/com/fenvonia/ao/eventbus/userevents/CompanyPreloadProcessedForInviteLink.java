package com.fenvonia.ao.eventbus.userevents;

/**
 * This event is used to notify that we process the company preload request for check if the company
 * do exist on the server or return a simple false-positive or false-negative.
 */

public class CompanyPreloadProcessedForInviteLink {}
