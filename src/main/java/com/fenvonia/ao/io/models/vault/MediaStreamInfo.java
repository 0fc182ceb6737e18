/*
 * Jackson-mapped server reply saying whether a media stream URL is ready, giving the URL and an
 * estimated move time.
 */
package com.fenvonia.ao.io.models.vault;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MediaStreamInfo implements Serializable {

    @JsonProperty("StreamUrlAvailableFlag")
    public String streamUrlAvailableFlag;

    @JsonProperty("MediaStreamUrl")
    public String mediaStreamUrl;

    @JsonProperty("EstimatedMoveTime")
    public String estimatedMoveTime;
}
