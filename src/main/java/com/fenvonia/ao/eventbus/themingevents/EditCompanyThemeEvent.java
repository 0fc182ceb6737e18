package com.fenvonia.ao.eventbus.themingevents;

/**
 * This event is sended by editor settings screen, when the
 * company theme was edited.
 */

public class EditCompanyThemeEvent {}
