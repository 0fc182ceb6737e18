/*
 * Maps a MIME type string to a display-name string resource and an icon resource by regex, with a
 * check for playable audio and video. findMimeType tests the constants in declaration order and
 * returns the first whose pattern matches the whole string, falling back to DEFAULT.
 */
package com.fenvonia.ao.utils;

import com.fenvonia.ao.R;

import java.util.regex.Pattern;

@Deprecated
public enum MimeTypes//TODO delete this enum
{
    IMAGE("image/.*", R.string.misc_image,R.string.ic_file_img),
    AUDIO("audio/.*", R.string.misc_audio,R.string.ic_file),
    VIDEO("video/.*", R.string.misc_video,R.string.ic_file),
    WORD("application/msword", R.string.misc_word,R.string.ic_file_word),
    WORD_2007("application/vnd.openxmlformats-officedocument.wordprocessingml.document", R.string.misc_word,R.string.ic_file_word),
    EXCEL("application/vnd.ms-excel", R.string.misc_excel,R.string.ic_file_excel),
    EXCEL_2007("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", R.string.misc_excel,R.string.ic_file_excel),
    POWERPOINT("application/vnd.ms-powerpoint", R.string.misc_powerpoint,R.string.ic_file_power_point),
    POWERPOINT_2007("application/vnd.openxmlformats-officedocument.presentationml.presentation", R.string.misc_powerpoint,R.string.ic_file_power_point),
    ZIP("application/zip", R.string.l_file,R.string.ic_file_zip),
    PDF("application/pdf", R.string.misc_pdf,R.string.ic_file_pdf),
    TEXT("text/.*", R.string.misc_text,R.string.ic_file),
    TEXT_HTML("text/html", R.string.misc_text,R.string.ic_file),
    DEFAULT("", R.string.l_file,R.string.ic_file);

    MimeTypes(String pattern, int typeNameRes, int typeIconRes)
    {
        this.mPattern = pattern;
        this.mTypeNameRes = typeNameRes;
        this.mTypeIconRes = typeIconRes;
    }

    private final String mPattern;
    private final int mTypeNameRes;
    private final int mTypeIconRes;

    public String getPattern()
    {
        return mPattern;
    }

    public String prepareIntentDataType()
    {
        return mPattern.replace(".", "");
    }

    public int getTypeIconRes()
    {
        return mTypeIconRes;
    }

    public int getTypeNameRes()
    {
        return mTypeNameRes;
    }

    /**
     * Null or empty input skips the loop and yields DEFAULT. matches() needs the whole string to
     * match, so "image/png" gives IMAGE; earlier constants win over later ones that also match.
     */
    public static MimeTypes findMimeType(String mimeType)
    {
        if(!ValidationHelper.isNullOrEmpty(mimeType))
        {
            for(MimeTypes mimeTypes : values())
            {
                // Compiled anew for each constant on every call.
                Pattern pattern = Pattern.compile(mimeTypes.mPattern);

                if(pattern.matcher(mimeType).matches())
                {
                    return mimeTypes;
                }
            }
        }

        return DEFAULT;
    }

    public static int getTypeNameRes(String mimeType)
    {
        return findMimeType(mimeType).getTypeNameRes();
    }

    public static int getTypeIconRes(String mimeType)
    {
        return findMimeType(mimeType).getTypeIconRes();
    }

    public static boolean isPlayable(String mimeType)
    {
        return isPlayable(findMimeType(mimeType));
    }

    /**
     * True only for the VIDEO and AUDIO constants.
     */
    public static boolean isPlayable(MimeTypes mimeType)
    {
        return mimeType.equals(VIDEO) || mimeType.equals(AUDIO);
    }
}
