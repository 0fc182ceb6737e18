package com.fenvonia.ao.eventbus.themingevents;

/**
 * This event is sended by editor settings screen, to reset the
 * theme company to default.
 */

public class ResetCompanyThemeEvent {}
