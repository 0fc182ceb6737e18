/*
 * Jackson target for one storage-usage record; the response is a list of these, and
 * UserEntityMapper reads only the first. Sizes, counts and the date are all kept as strings and
 * never parsed.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiStorageUsage {

    @JsonProperty("Company_id")
    public String companyId;

    @JsonProperty("Company_name")
    public String companyName;

    @JsonProperty("Display_file_name")
    public String displayFileName;

    @JsonProperty("Size_mb")
    public String sizeMb;

    @JsonProperty("Stored_date")
    public String storedDate;

    @JsonProperty("Total_files")
    public String totalFiles;

    @JsonProperty("Total_size_mb")
    public String totalSizeMb;

    @JsonProperty("User_name")
    public String userName;
}
