/*
 * Turns an ApiMeetingList into MeetingInfo objects that keep only each entry's relation id, in the
 * same order.
 */
package com.fenvonia.ao.services.meeting.models;

import com.fenvonia.ao.io.models.meeting.ApiMeetingInfo;
import com.fenvonia.ao.io.models.meeting.ApiMeetingList;

import java.util.ArrayList;

public class MeetingMapper {

  public ArrayList<MeetingInfo> parse(ApiMeetingList list) {
    ArrayList<MeetingInfo> infos = new ArrayList<>();
    // Each API entry yields one MeetingInfo, so an empty list gives an empty result.
    for (ApiMeetingInfo info : list.meetingInfo) {
      infos.add(new MeetingInfo(info.relationId));
    }
    return infos;
  }
}
