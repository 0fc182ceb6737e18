/*
 * File-access history response: a list of file-access conversation entries.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class FileAccessHistList {
    @JsonProperty("FileAccessHistList")
    public ArrayList<ConvFileAccessItem> historyList;
}
