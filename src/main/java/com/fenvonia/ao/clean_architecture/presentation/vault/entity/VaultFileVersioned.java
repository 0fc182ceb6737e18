/*
 * Version information for a vault file, passed through a Parcel. A one-letter index marks the
 * entry as a previous version, the current one, or not versioned. It sits alongside the current
 * version's file id, a version number and notes. Equality and hashing cover all four fields, so
 * instances with the same values match in sets and maps.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VaultFileVersioned implements Parcelable {

    /**
     * Must be non-null, because the index checks, equals and hashCode all call methods on it
     * directly.
     */
    private final String index;
    private final String currentFIleId;
    private final int number;
    private final String notes;

    /**
     * @param index P/C/N
     * @param currentFIleId id of the current version
     * @param number number of this version
     * @param notes notes with this version
     */
    public VaultFileVersioned(String index, String currentFIleId, int number, String notes) {
        this.index = index;
        this.currentFIleId = currentFIleId;
        this.number = number;
        this.notes = notes;
    }

    public boolean isCurrentVersion() {
        return index.equals("C");
    }

    public boolean isPreviousVersion() {
        return index.equals("P");
    }

    /**
     * Returns true for any index other than "N", so both "P" and "C" count as versioned, and so
     * would any other letter.
     */
    public boolean isVersioned() {
        return !index.equals("N");
    }


    public String getCurrentFIleId() {
        return currentFIleId;
    }

    public int getNumber() {
        return number;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VaultFileVersioned)) return false;

        VaultFileVersioned that = (VaultFileVersioned) o;

        // The int is checked first; the index is then compared without a null guard, while the
        // file id and notes treat two nulls as equal.
        if (number != that.number) return false;
        if (!index.equals(that.index)) return false;
        if (currentFIleId != null ? !currentFIleId.equals(that.currentFIleId) : that.currentFIleId != null)
            return false;
        return notes != null ? notes.equals(that.notes) : that.notes == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same fields that equals compares, so equal
        // objects give equal hashes; a null file id or null notes add 0.
        int result = index.hashCode();
        result = 31 * result + (currentFIleId != null ? currentFIleId.hashCode() : 0);
        result = 31 * result + number;
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order index, file id, number, notes, and the Parcel constructor reads
        // them back in that same order.
        dest.writeString(this.index);
        dest.writeString(this.currentFIleId);
        dest.writeInt(this.number);
        dest.writeString(this.notes);
    }

    protected VaultFileVersioned(Parcel in) {
        this.index = in.readString();
        this.currentFIleId = in.readString();
        this.number = in.readInt();
        this.notes = in.readString();
    }

    /**
     * Required by the Parcelable contract; VaultFile relies on it when it reads its nested
     * versioned value with readParcelable.
     */
    public static final Parcelable.Creator<VaultFileVersioned> CREATOR = new Parcelable.Creator<VaultFileVersioned>() {
        @Override
        public VaultFileVersioned createFromParcel(Parcel source) {
            return new VaultFileVersioned(source);
        }

        @Override
        public VaultFileVersioned[] newArray(int size) {
            return new VaultFileVersioned[size];
        }
    };
}
