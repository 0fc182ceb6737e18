/*
 * Holds a folders list and a paths list; both are stored and returned by reference, so later
 * changes made by whoever built them show through the getters.
 */
package com.fenvonia.ao.clean_architecture.data.file.entities;

import java.util.List;

public class LocalFolders {
    
    private final List<String> mFolders;
    private final List<String> mPaths;
    
    public LocalFolders(List<String> folders, List<String> paths) {
        mFolders = folders;
        mPaths = paths;
    }
    
    public List<String> getFolders() {
        return mFolders;
    }
    
    public List<String> getPaths() {
        return mPaths;
    }
}
