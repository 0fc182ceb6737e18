package com.fenvonia.ao.eventbus.themingevents;

/**
 *  Event that is send when a company admin modifies the company conf settings from the company settings menu.
 */
public class EditCompanyConfSettings {}
