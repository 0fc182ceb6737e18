/*
 * Holds one meeting's relation id, copied from the API model by MeetingMapper.
 */
package com.fenvonia.ao.services.meeting.models;

public class MeetingInfo {

  private String relationId;

  public MeetingInfo(String relationId) {
    this.relationId = relationId;
  }

  public String getRelationId() {
    return relationId;
  }
}
