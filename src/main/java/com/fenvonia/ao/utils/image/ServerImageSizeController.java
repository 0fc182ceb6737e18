package com.fenvonia.ao.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps uploaded images within the size the server takes: an image whose longer side exceeds
 * MAX_SIDE is scaled down by powers of two and stored as JPEG in the temp folder.
 */
public class ServerImageSizeController {

    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 90;

    private static ServerImageSizeController sInstance;

    public static synchronized ServerImageSizeController getInstance() {
        if (sInstance == null) {
            sInstance = new ServerImageSizeController();
        }
        return sInstance;
    }

    /**
     * Same order and size as paths: each entry is the scaled copy in tempDir, or the original
     * path for files that are not oversized images.
     */
    public List<String> prepareUploadPathForChat(List<String> paths, String tempDir) throws IOException {
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            result.add(prepareUploadPath(path, tempDir));
        }
        return result;
    }

    private String prepareUploadPath(String path, String tempDir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= MAX_SIDE) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File target = new File(tempDir, base + ".jpg");
        // Another image of this batch may have taken the name already.
        for (int n = 2; target.exists(); n++) {
            target = new File(tempDir, base + "_" + n + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target.getPath();
    }
}
