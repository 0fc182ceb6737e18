/*
 * Builds the message event payload, wrapping a Message beneath the sender and display name fields.
 */
package com.fenvonia.ao.pubnub.models;

import com.google.gson.annotations.SerializedName;

public class MsgEvent extends PubnubDashboardEvent {

  @SerializedName("type")
  public String type = "msg-event";

  @SerializedName("sender")
  public String sender;

  @SerializedName("senderDN")
  public String senderDN;

  @SerializedName("relDN")
  public String relDN;

  @SerializedName("message")
  public Message message;

  public MsgEvent() {}



  /**
   * The type argument goes to message.type under m-type, while the event's own type stays
   * msg-event. Relation and item ids are joined as relationId,itemId.
   */
  public MsgEvent(long id, String type, String relationId, String itemId, String summary, String sender, String senderDN, String relDN) {
    this.sender = sender;
    this.senderDN = senderDN;
    this.relDN = relDN;
    this.message = new Message();
    this.message.id = id;
    this.message.type = type;
    this.message.aoIdent = String.format("%s,%s", relationId, itemId);
    this.message.summary = summary;
  }

}
