/*
 * Each file converter hands transform a lambda that picks one FileInfo field, so the null-list and
 * null-field rules are kept in one loop, while transformRecipients walks members with its own
 * loop. Every result is a fresh ArrayList with one entry per element, so lists built from the same
 * files line up by index.
 */
package com.fenvonia.ao.utils.guava;

import android.text.TextUtils;

import com.fenvonia.ao.io.models.converse.ConvMember;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns attachment and member lists into one string per element, in list order, ready to be
 * joined into a single column. A null list gives an empty list and a null field gives "".
 */
public final class CollectionsUtil {

    /**
     * Marks an attachment without an edited copy.
     */
    private static final String NO_EDITED_ID = "-";

    /**
     * Picks one field of an attachment; each public file converter passes it as a lambda.
     */
    private interface Field {
        String of(FileInfo file);
    }

    private CollectionsUtil() {
    }

    /**
     * Shared loop for the file converters; a null files list skips the loop and yields an empty
     * list.
     */
    private static List<String> transform(List<FileInfo> files, Field field) {
        List<String> result = new ArrayList<>();
        if (files != null) {
            for (FileInfo file : files) {
                String value = field.of(file);
                // Null becomes "" here so every entry is a string and positions stay aligned; e.g.
                // a null name gives "".
                result.add(value == null ? "" : value);
            }
        }
        return result;
    }

    /**
     * Without namesOnly each member reads "userName#answeredInd", e.g. "u1#Y".
     */
    public static List<String> transformRecipients(List<ConvMember> members, boolean namesOnly) {
        List<String> result = new ArrayList<>();
        if (members != null) {
            for (ConvMember member : members) {
                // With namesOnly the entry is the bare userName, e.g. "u1".
                result.add(namesOnly ? member.userName : member.userName + "#" + member.answeredInd);
            }
        }
        return result;
    }

    public static List<String> transformFileIds(List<FileInfo> files) {
        return transform(files, file -> file.id);
    }

    public static List<String> transformFileNames(List<FileInfo> files) {
        return transform(files, file -> file.name);
    }

    public static List<String> transformFileDestVaultId(List<FileInfo> files) {
        return transform(files, file -> file.destVaultFileId);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either becomes "-" and this converter
     * never yields ""; e.g. editedId "" gives "-", while "e7" stays "e7".
     */
    public static List<String> transformEditedIds(List<FileInfo> files) {
        return transform(files, file -> TextUtils.isEmpty(file.editedId) ? NO_EDITED_ID : file.editedId);
    }

    public static List<String> transformFileReqESignFlags(List<FileInfo> files) {
        return transform(files, file -> file.reqESignFlag);
    }

    public static List<String> transformESignStatusInds(List<FileInfo> files) {
        return transform(files, file -> file.eSignStatusInd);
    }

    public static List<String> transformESignStatusTimeUTCs(List<FileInfo> files) {
        return transform(files, file -> file.eSignStatusTimeUTC);
    }

    public static List<String> transformESignIPAddresses(List<FileInfo> files) {
        return transform(files, file -> file.eSignIPAddress);
    }

    public static List<String> transformESignAccessDesces(List<FileInfo> files) {
        return transform(files, file -> file.eSignAccessDesc);
    }

    public static List<String> transformHasDownloadedFlags(List<FileInfo> files) {
        return transform(files, file -> file.hasDownloadedFlag);
    }

    public static List<String> transformHasFullPdfPreviewFlag(List<FileInfo> files) {
        return transform(files, file -> file.hasFullPdfPreviewFlag);
    }
}
