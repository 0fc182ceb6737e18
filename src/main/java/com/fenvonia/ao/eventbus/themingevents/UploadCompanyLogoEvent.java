package com.fenvonia.ao.eventbus.themingevents;

/**
 * This event is used to trigger the upload process of company logo to server from the main thread.
 */

public class UploadCompanyLogoEvent {}
