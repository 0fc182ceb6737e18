/*
 * Plain data holder for the localisation reply. Unknown JSON properties are ignored when it is
 * read, and its values are only read through the getters.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reply of utils/getLocalisationInfo; localisationDetails is "Not Found" when nothing applies.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalisationResponse {
    private String localisationDetails;
    private String errorCode;
    private String errorMessage;

    public String getLocalisationDetails() {
        return localisationDetails;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
