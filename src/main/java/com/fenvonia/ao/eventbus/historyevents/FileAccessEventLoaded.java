/*
 * Marker event that carries no data, and it has only an empty constructor.
 */
package com.fenvonia.ao.eventbus.historyevents;

public class FileAccessEventLoaded {

    public FileAccessEventLoaded(){}
}
