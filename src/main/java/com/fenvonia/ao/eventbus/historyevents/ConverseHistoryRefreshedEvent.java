package com.fenvonia.ao.eventbus.historyevents;

/**
 * This event indicates that the conversation history has now been refreshed.
 */
public class ConverseHistoryRefreshedEvent {
}
