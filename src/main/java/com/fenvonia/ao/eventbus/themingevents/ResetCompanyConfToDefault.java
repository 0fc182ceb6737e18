package com.fenvonia.ao.eventbus.themingevents;

/**
 *  Event that is send when a company admin wants to reset the company conf settings to default.
 */
public class ResetCompanyConfToDefault {}
