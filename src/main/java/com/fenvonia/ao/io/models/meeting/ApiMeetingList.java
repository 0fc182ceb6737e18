/*
 * Jackson wrapper filling meetingInfo from the MeetingIPList key, one ApiMeetingInfo per entry.
 */
package com.fenvonia.ao.io.models.meeting;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ApiMeetingList {

    @JsonProperty("MeetingIPList")
    public ArrayList<ApiMeetingInfo> meetingInfo;
}
