/*
 * Builds the vault event payload, wrapping a VaultMessage that holds summary, id, vault type,
 * ident and file id.
 */
package com.fenvonia.ao.pubnub.models;

import com.google.gson.annotations.SerializedName;

public class VaultEvent extends PubnubDashboardEvent {

  @SerializedName("type")
  public String type = "vault-event";

  @SerializedName("sender")
  public String sender;

  @SerializedName("senderDN")
  public String senderDN;

  @SerializedName("relDN")
  public String relDN;

  @SerializedName("message")
  public VaultMessage message;

  public VaultEvent() {
  }

  /**
   * The ident has an empty second part, so relation 42 gives 42, and getRelationId returns 42; the
   * file id travels in its own field.
   */
  public VaultEvent(long id, String type, String summary, String sender, String senderDN, String relDN, String relationId, String fileId) {
    this.sender = sender;
    this.senderDN = senderDN;
    this.relDN = relDN;
    this.message = new VaultMessage();
    this.message.id = id;
    this.message.summary = summary;
    this.message.type = type;
    this.message.aoIdent = String.format("%s,%s", relationId, "");
    this.message.fileId = fileId;
  }

}
