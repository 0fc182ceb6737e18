/*
 * Stub extension lookup that MimeTypeResolver uses in testing mode. png maps to "image/png" in
 * both methods and flv to "video/x-flv" only in the first; every other extension gets
 * "ao/undefined" from the first method and null from the second.
 */
package com.fenvonia.ao.utils.mimetype;

public class TestMimeTypeMap {
    public String getMimeTypeFromExtension(String extension) {
        if (extension.equals("png")) {
            return "image/png";
        } else if (extension.equals("flv")) {
            return "video/x-flv";
        } else if (extension.equals("flac")) {
            return "ao/undefined";
        } else {
            return "ao/undefined";
        }
    }

    public String getMimeTypeFromExtensionNativeType(String extension) {
        if (extension.equals("png")) {
            return "image/png";
        } else if (extension.equals("flv")) {
            return null;
        } else if (extension.equals("flac")) {
            return null;
        } else {
            return null;
        }
    }
}
