/*
 * Immutable value holding one recipient's e-sign record for a file: who the recipient is, the
 * status code, when it was set, and optional access details. Each field is a String fixed in the
 * constructor. equals and hashCode both cover all eight fields, which lets the recipient adapter's
 * diff spot changed rows.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign;

public class ESignRecipient {

    private final String fileName;
    private final String userName;
    private final String displayName;
    /**
     * One-letter status code. The view holder parses it with ESignStatus.valueOf, so it must be P,
     * R, A or N.
     */
    private final String eSignStatusInd;
    /**
     * Time stored as a decimal string, which the view holder parses with Long.valueOf before
     * formatting.
     */
    private final String eSignStatusTimeUTC;
    /**
     * Only this field and eSignAccessDesc may be null, and equals and hashCode treat null as a
     * value for them. A null in any other field makes hashCode, and equals called on that object,
     * throw NullPointerException.
     */
    private final String eSignIPAddress;
    private final String eSignAccessDesc;
    private final String hasDownloadedFlag;

    public ESignRecipient(String fileName, String userName, String displayName, String eSignStatusInd, String eSignStatusTimeUTC, String eSignIPAddress, String eSignAccessDesc, String hasDownloadedFlag) {
        this.fileName = fileName;
        this.userName = userName;
        this.displayName = displayName;
        this.eSignStatusInd = eSignStatusInd;
        this.eSignStatusTimeUTC = eSignStatusTimeUTC;
        this.eSignIPAddress = eSignIPAddress;
        this.eSignAccessDesc = eSignAccessDesc;
        this.hasDownloadedFlag = hasDownloadedFlag;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getESignStatusInd() {
        return eSignStatusInd;
    }

    public String getESignStatusTimeUTC() {
        return eSignStatusTimeUTC;
    }

    public String getESignIPAddress() {
        return eSignIPAddress;
    }

    public String getESignAccessDesc() {
        return eSignAccessDesc;
    }

    public String getHasDownloadedFlag() {
        return hasDownloadedFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ESignRecipient)) {
            return false;
        }

        ESignRecipient receiver = (ESignRecipient) o;

        if (!fileName.equals(receiver.fileName)) {
            return false;
        }

        if (!userName.equals(receiver.userName)) {
            return false;
        }

        if (!displayName.equals(receiver.displayName)) {
            return false;
        }

        if (!eSignStatusInd.equals(receiver.eSignStatusInd)) {
            return false;
        }

        if (!eSignStatusTimeUTC.equals(receiver.eSignStatusTimeUTC)) {
            return false;
        }

        if (eSignIPAddress != null ? !eSignIPAddress.equals(receiver.eSignIPAddress) : receiver.eSignIPAddress != null) {
            return false;
        }

        if (eSignAccessDesc != null ? !eSignAccessDesc.equals(receiver.eSignAccessDesc) : receiver.eSignAccessDesc != null) {
            return false;
        }

        return hasDownloadedFlag.equals(receiver.hasDownloadedFlag);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same eight fields equals compares, with null
        // counting as 0, so equal recipients hash equally. For two fields hashing to 2 and 3 the
        // fold gives 31*2+3 = 65, and overflow simply wraps.
        int result = fileName.hashCode();
        result = 31 * result + userName.hashCode();
        result = 31 * result + displayName.hashCode();
        result = 31 * result + eSignStatusInd.hashCode();
        result = 31 * result + eSignStatusTimeUTC.hashCode();
        result = 31 * result + (eSignIPAddress != null ? eSignIPAddress.hashCode() : 0);
        result = 31 * result + (eSignAccessDesc != null ? eSignAccessDesc.hashCode() : 0);
        result = 31 * result + hasDownloadedFlag.hashCode();
        return result;
    }
}
