/*
 * Jackson target for the user-usage response; all counts and megabyte amounts are strings that
 * UserEntityMapper passes on unparsed.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiUserUsage
{
    @JsonProperty("EmailReceived")
    public String emailReceived;

    @JsonProperty("EmailSent")
    public String emailSent;

    @JsonProperty("FilesStored")
    public String filesStored;

    @JsonProperty("NotesMade")
    public String notesMade;

    @JsonProperty("StorageAllowanceMb")
    public String storageAllowanceMb;

    @JsonProperty("StorageUsedMb")
    public String storageUsedMb;
}
