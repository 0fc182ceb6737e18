/*
 * Serializable record of shared content. It holds a content type, a message, an action and a list
 * of file paths, all set once in the constructor and exposed only through getters.
 */
package com.fenvonia.ao.io.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareInfo implements Serializable {

    private String contentType;
    private String message;
    private ArrayList<String> filePaths;
    private String action;


    /**
     * Argument order differs from field order: the action comes before the path list.
     */
    public ShareInfo(String aContentType, String aMessage, String aAction, ArrayList<String> aFilePaths) {
        this.contentType = aContentType;
        this.message = aMessage;
        this.filePaths = aFilePaths;
        this.action = aAction;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, so callers can change its contents.
     */
    public ArrayList<String> getFilePaths() {
        return filePaths;
    }

    public String getAction() {
        return action;
    }
}
