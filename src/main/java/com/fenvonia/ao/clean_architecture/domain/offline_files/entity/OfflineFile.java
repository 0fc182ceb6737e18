/*
 * Immutable record of a file kept on the device: id, name and local path are set once in the
 * constructor and only read afterwards.
 */
package com.fenvonia.ao.clean_architecture.domain.offline_files.entity;

/**
 * A file kept on the device for offline use.
 */
public class OfflineFile {
    private final String id;
    private final String name;
    private final String localPath;

    public OfflineFile(String id, String name, String localPath) {
        this.id = id;
        this.name = name;
        this.localPath = localPath;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }
}
