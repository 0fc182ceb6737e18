/*
 * Maps a file name and type flag to a MimeType holding a registered MIME key and its name and icon
 * resource ids, and offers static checks that classify a MimeType by substring tests on that key.
 * A lazily created singleton fills a table of supported types once. resolveMimeType cuts the
 * lowercase extension and asks the Android MimeTypeMap, or TestMimeTypeMap in testing mode, for a
 * type. It then narrows that type to a table key, with "ao/undefined" as the catch-all. Testing
 * mode must be set before any lookup that should use the stub map.
 */
package com.fenvonia.ao.utils.mimetype;

import android.webkit.MimeTypeMap;

import com.fenvonia.ao.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MimeTypeResolver {

    private static MimeTypeResolver sMimeTypeResolver;

    /**
     * Keys are MIME strings; add pairs each one with a name resource (getFirst) and an icon
     * resource (getSecond). resolveMimeType reads this map without a null check, so every type it
     * can produce must be a key here.
     */
    private Map<String, PrimitivePair> supportedFileInfo = new HashMap<>();

    /**
     * Read on every extension lookup, so toggling it switches between the stub and platform maps
     * for all later calls.
     */
    private boolean isTestingMode;
    /**
     * Fallback for extensions the platform map returns null for; each value must also be a key in
     * supportedFileInfo, or resolveMimeType would get a null pair.
     */
    private Map<String, String> additionalSupportedExtensionToMimeTypeMap;

    public static MimeTypeResolver getInstance() {
        if (sMimeTypeResolver == null)
            sMimeTypeResolver = new MimeTypeResolver();
        return sMimeTypeResolver;
    }

    public void setTestingMode(boolean testingMode) {
        this.isTestingMode = testingMode;
    }

    private MimeTypeResolver() {
        // The two "ao/" entries are internal keys, not real MIME types: resolveMimeType uses
        // "ao/folder" for directories, and "ao/undefined", registered below, is the catch-all that
        // getMimeTypeFromExtension returns.
        add( "ao/folder", R.string.misc_folder, R.string.ic_folder);
        add( "application/pdf", R.string.misc_pdf, R.string.ic_file_pdf);
        add( "application/rtf", R.string.misc_text, R.string.ic_file_description_updated);

        // images
        add("image/bmp",                                                       R.string.misc_image,       R.string.ic_file_img);
        add("image/x-ms-bmp",                                                  R.string.misc_image,       R.string.ic_file_img);
        add("image/jpeg",                                                      R.string.misc_image,       R.string.ic_file_img);
        add("image/png",                                                       R.string.misc_image,       R.string.ic_file_img);
        add("image/gif",                                                       R.string.misc_image,       R.string.ic_file_img);

        // audio
        add("audio/mpeg",                                                      R.string.misc_audio,       R.string.ic_volume_default);
        add("audio/x-wav",                                                     R.string.misc_audio,       R.string.ic_volume_default);
        add("audio/aac",                                                       R.string.misc_audio,       R.string.ic_volume_default);

        // video
        add("video/avi",                                                       R.string.misc_video,       R.string.ic_preview);
        add("video/mp4",                                                       R.string.misc_video,       R.string.ic_preview);
        add("video/ext-mp4",                                                   R.string.misc_video,       R.string.ic_preview);
        add("video/quicktime",                                                 R.string.misc_video,       R.string.ic_preview);
        add("video/x-matroska",                                                R.string.misc_video,       R.string.ic_preview);                                // mkv
        add("video/x-flv",                                                     R.string.misc_video,       R.string.ic_preview);

        add("video/3gpp",                                                      R.string.misc_video,       R.string.ic_preview);
        add("video/x-msvideo",                                                 R.string.misc_video,       R.string.ic_preview);
        add("video/mpeg",                                                      R.string.misc_video,       R.string.ic_preview);

        add("text/plain", R.string.misc_text, R.string.ic_file_description_updated);
        add("text/html", R.string.misc_text, R.string.ic_file_description_updated);
        add("text/rtf", R.string.misc_text, R.string.ic_file_description_updated);
        add("application/vnd.oasis.opendocument.text", R.string.misc_text, R.string.ic_file_description_updated);
        add("application/msword", R.string.misc_word, R.string.ic_file_word);
        add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", R.string.misc_word, R.string.ic_file_word);
        add("application/vnd.ms-excel", R.string.misc_excel, R.string.ic_file_excel);
        add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", R.string.misc_excel, R.string.ic_file_excel);
        add("application/vnd.ms-powerpoint", R.string.misc_powerpoint, R.string.ic_file_power_point);
        add("application/vnd.openxmlformats-officedocument.presentationml.presentation", R.string.misc_powerpoint, R.string.ic_file_power_point);

        // default
        add("ao/undefined", R.string.l_file, R.string.ic_file);

        // Only flv is added; "video/x-flv" is registered above, so a lookup through this map stays
        // a valid table key.
        additionalSupportedExtensionToMimeTypeMap = new HashMap<>();
        additionalSupportedExtensionToMimeTypeMap.put("flv", "video/x-flv");
    }

    /**
     * A later add with the same key replaces the earlier pair.
     */
    private void add(String mimeType, int nameID, int iconResource) {
        supportedFileInfo.put(mimeType, new PrimitivePair(nameID, iconResource));
    }

    /**
     * fileType "D" marks a directory and skips extension parsing; any other value is treated as a
     * file, and a null fileType throws. Example in testing mode: ("photo.PNG", "F") gives
     * extension "png", then "image/png", which is registered, so the result carries misc_image and
     * ic_file_img.
     */
    public MimeType resolveMimeType(String fileName, String fileType) {
        final String mimeType;
        if (fileType.equals("D")) {
            mimeType = "ao/folder";
        } else {
            final String extension = cutExtension(fileName);
            mimeType = getMimeTypeFromExtension(extension);
        }

        // Non-null because getMimeTypeFromExtension returns only table keys or fallback-map
        // values.
        final PrimitivePair pair = supportedFileInfo.get(mimeType);
        return new MimeType(mimeType, pair.getFirst(), pair.getSecond());
    }

    private String cutExtension(String fileName) {
        // lastIndexOf gives -1 when there is no dot, so the whole name becomes the extension
        // ("README" gives "readme"); a trailing dot gives an empty extension. Locale.ROOT keeps
        // lowercasing independent of the device locale, such as Turkish dotted i.
        return fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
    }

    private String getMimeTypeFromExtension(String extension) {
        final String mimeType;
        if (isTestingMode) {
            mimeType = new TestMimeTypeMap().getMimeTypeFromExtension(extension);

        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // A type the platform knows but the table lacks collapses to "ao/undefined", so callers
        // never see an unregistered key.
        if (mimeType != null) {
            return supportedFileInfo.containsKey(mimeType) ? mimeType : "ao/undefined";

        } else {
            // Reached only when the lookup gave null. TestMimeTypeMap.getMimeTypeFromExtension
            // never returns null, so this map is consulted only outside testing mode.
            if (additionalSupportedExtensionToMimeTypeMap.containsKey(extension)) {
                return additionalSupportedExtensionToMimeTypeMap.get(extension);
            } else {
                return "ao/undefined";
            }
        }
    }

    /**
     * Returns the lookup result without checking it against the table, so it can be null or a type
     * that resolveMimeType would report as undefined. In testing mode it uses the stub method,
     * which returns null for every extension except png.
     */
    public String getNativeMimeType(String fileName) {
        final String extension = cutExtension(fileName);
        return isTestingMode ? new TestMimeTypeMap().getMimeTypeFromExtensionNativeType(extension) :  MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * These checks match substrings of the stored key, so any audio or video key counts, including
     * "video/ext-mp4"; "ao/folder" matches none of the media checks.
     */
    public static boolean isPlayable(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("audio") || mimeType.getNativeMimeType().contains("video");
    }

    public static boolean isAudio(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("audio");
    }

    public static boolean isVideo(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("video");
    }

    public static boolean isImage(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("image");
    }

    public static boolean isPdf(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("application/pdf");
    }

    public static boolean isHtml(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("text/html");
    }

    public static boolean isTxt(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("text/plain");
    }

    public static boolean isUndefined(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("ao/undefined");
    }

    public static boolean isZip(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("application/zip");
    }

    /**
     * Matches the six Word, Excel and PowerPoint keys registered in the constructor.
     */
    public static boolean isOfficeFile(MimeType mimeType) {
        return mimeType.getNativeMimeType().contains("application/msword") ||
                mimeType.getNativeMimeType().contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
                mimeType.getNativeMimeType().contains("application/vnd.ms-excel") ||
                mimeType.getNativeMimeType().contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") ||
                mimeType.getNativeMimeType().contains("application/vnd.ms-powerpoint") ||
                mimeType.getNativeMimeType().contains("application/vnd.openxmlformats-officedocument.presentationml.presentation");
    }

    /**
     * Includes gif, which isImage also accepts, so a gif reports as both image and unsupported.
     */
    public static boolean isUnsupported(MimeType mimeType) {
        return isUndefined(mimeType) || isOfficeFile(mimeType) ||
                mimeType.getNativeMimeType().contains("application/rtf") ||
                mimeType.getNativeMimeType().contains("text/rtf") ||
                mimeType.getNativeMimeType().contains("image/gif") ||
                mimeType.getNativeMimeType().contains("application/vnd.oasis.opendocument.text");

    }

    /**
     * True for folders, documents and "ao/undefined", since only the audio, video and image
     * substrings exclude a type.
     */
    public static boolean isGeneral(MimeType mimeType) {
        return !isAudio(mimeType) && !isVideo(mimeType) && !isImage(mimeType);
    }
}
