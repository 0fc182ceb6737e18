/*
 * One recipient of a chat item, with delivery and read markers, read and written through Jackson
 * keys; the private fields are reached through their annotations. Equality and hashing go by the
 * id, compared as a number when it parses.
 */
package com.fenvonia.ao.pubnub.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Recipient implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("DisplayName")
    private String displayName;

    @JsonProperty("UserName")
    private String userName;

    /**
     * Jackson needs this no-argument constructor to create an instance before filling its fields.
     */
    public Recipient(){}

    public Recipient(String id) {
        this.id = id;
    }

    /**
     * Starts false, so a recipient built from an id alone is not yet marked.
     */
    @JsonProperty("r")
    public Boolean recipientStatus = false;

    @JsonProperty("id")
    public String id;

    @JsonProperty("ReceivedInd")
    private String receivedInd;

    @JsonProperty("ItemReadInd")
    public String itemReadInd;


    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Recipient))
            return false;
        final Recipient other = (Recipient)obj;
        // Ids compare as integers, so "07" equals "7"; ids that are not numeric text within int
        // range, such as user names or a missing id, compare as text.
        try {
            return Integer.parseInt(other.id) == Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return Objects.equals(other.id, id);
        }
    }

    /**
     * Matches equals: numeric ids hash to their int value, so 07 and 7 both give 7; any other id,
     * null included, hashes to 0.
     */
    @Override
    public int hashCode() {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
