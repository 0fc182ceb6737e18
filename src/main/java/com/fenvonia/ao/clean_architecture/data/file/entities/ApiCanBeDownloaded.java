/*
 * Jackson response model for the CanBeDownloaded flag; only "Y" counts as downloadable.
 */
package com.fenvonia.ao.clean_architecture.data.file.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiCanBeDownloaded {
    
    @JsonProperty("CanBeDownloaded")
    public String canBeDownloaded;
}
