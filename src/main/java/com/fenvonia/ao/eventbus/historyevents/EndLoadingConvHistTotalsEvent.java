package com.fenvonia.ao.eventbus.historyevents;

/**
 * This event indicates that the loading of conversation history counts has been completed.
 */

public class EndLoadingConvHistTotalsEvent {

}
