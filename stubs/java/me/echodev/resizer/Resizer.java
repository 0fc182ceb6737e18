/*
 * Scales the decoded source so its longer side equals the target length, then writes it as PNG,
 * WEBP or JPEG, chosen by the ending of the format string. The Context is ignored here, and no
 * setter has a default value.
 */
package me.echodev.resizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Small replacement for echodev's Resizer (not served): scales the source image so that its
 * longer side is the target length and writes it to dir/filename + format (format is the file
 * extension, e.g. ".jpg"; png and webp are written as such, anything else as JPEG).
 */
public class Resizer {
    private int targetLength;
    private int quality;
    private String outputFormat;
    private String outputFilename;
    private String outputDirPath;
    private File sourceImage;

    public Resizer(Context context) {
    }

    public Resizer setTargetLength(int targetLength) {
        this.targetLength = targetLength;
        return this;
    }

    public Resizer setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Resizer setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
        return this;
    }

    public Resizer setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
        return this;
    }

    public Resizer setOutputDirPath(String outputDirPath) {
        this.outputDirPath = outputDirPath;
        return this;
    }

    public Resizer setSourceImage(File sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public File getResizedFile() throws IOException {
        Bitmap source = BitmapFactory.decodeFile(sourceImage.getAbsolutePath());
        if (source == null) {
            throw new IOException("Cannot decode " + sourceImage);
        }
        float scale = (float) targetLength / Math.max(source.getWidth(), source.getHeight());
        Bitmap resized = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        String extension = outputFormat.toLowerCase(Locale.ROOT);
        Bitmap.CompressFormat format = extension.endsWith("png") ? Bitmap.CompressFormat.PNG
                : extension.endsWith("webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        File dir = new File(outputDirPath);
        dir.mkdirs();
        File output = new File(dir, outputFilename + outputFormat);
        try (FileOutputStream out = new FileOutputStream(output)) {
            if (!resized.compress(format, quality, out)) {
                throw new IOException("Cannot write " + output);
            }
        }
        return output;
    }
}
