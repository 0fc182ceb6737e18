/*
 * Immutable value holder for one storage usage row: the company's id and name, company totals, and
 * one file's user, display name, stored date and size. Every value is kept as the String passed to
 * the constructor, so no parsing, unit conversion or null check happens here; callers format and
 * validate before building it.
 */
package com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities;

public class StorageUsage {

    private final String companyId;
    private final String companyName;
    private final String totalFiles;
    private final String totalSizeMb;
    private final String userName;
    private final String displayFileName;
    private final String storedDate;
    private final String sizeMb;

    /**
     * Fields are assigned in parameter order, and because all eight are Strings, swapping two
     * arguments still compiles, so call sites must keep this exact order.
     */
    public StorageUsage(String companyId, String companyName, String totalFiles, String totalSizeMb, String userName, String displayFileName, String storedDate, String sizeMb) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.totalFiles = totalFiles;
        this.totalSizeMb = totalSizeMb;
        this.userName = userName;
        this.displayFileName = displayFileName;
        this.storedDate = storedDate;
        this.sizeMb = sizeMb;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTotalFiles() {
        return totalFiles;
    }

    public String getTotalSizeMb() {
        return totalSizeMb;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public String getStoredDate() {
        return storedDate;
    }

    public String getSizeMb() {
        return sizeMb;
    }
}
