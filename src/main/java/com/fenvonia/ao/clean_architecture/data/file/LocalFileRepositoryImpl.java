/*
 * Manages the app's own folders on external storage and the files in them: it creates temp photo
 * and video files, lists and clears folders, copies and renames files, and re-encodes photos
 * upright from their EXIF orientation. Every folder path starts from getBasicDirPath, which picks
 * the storage root by API level and appends the app name. The folder getters create their folders
 * as a side effect, so calling one is enough to make the directory exist. Reactive methods do
 * their work on subscription, and exceptions thrown inside become onError. Names for copied and
 * re-encoded files pass through composeFileName, which replaces colons and inner dots and adds a
 * millisecond timestamp.
 */
package com.fenvonia.ao.clean_architecture.data.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.file.entities.LocalFolders;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SdCardUnavailableException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UnableToRenameFileException;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.IOUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class LocalFileRepositoryImpl implements LocalFileRepository {

    private static final String ROOT_FOLDER = "Android/data/com.alwaysorg.pl/";
    /**
     * Names of subfolders under the basic app folder; the matching getter, or getStorageDir for
     * the upload folder, joins each one to getBasicDirPath.
     */
    public static final String TEMP_UPLOAD_FOLDER = "TempUpload";
    public static final String UPLOAD_FOLDER = "upload";
    public static final String TEMP_FOLDER = "Temp";
    public static final String DOWNLOAD_FOLDER = "Download";
    public static final String MEDIA_FOLDER = "Media";

    private Context mContext;
    private ResourceManager resourceManager;

    public LocalFileRepositoryImpl(Context context, ResourceManager resourceManager) {
        mContext = context;
        this.resourceManager = resourceManager;
    }

    /**
     * File.createTempFile adds a generated part between the prefix and the .png suffix and creates
     * the empty file, so two calls on the same day still give different files. The file goes into
     * the upload folder, the same one that getFileUriForUpload reads and clearUploadFolder
     * empties.
     */
    @Override
    public Single<File> createTempPhotoFile() {
        return Single.fromCallable(() -> File.createTempFile("photo_" + DateTimeFormatter.getTodayDateFormatted(), ".png", getStorageDir()));
    }

    /**
     * Same as createTempPhotoFile, with a video_ prefix and a .mp4 suffix, in the same upload
     * folder.
     */
    @Override
    public Single<File> createTempVideoFile() {
        return Single.fromCallable(() -> File.createTempFile("video_" + DateTimeFormatter.getTodayDateFormatted(), ".mp4", getStorageDir()));
    }

    /**
     * Returns <basic dir>/upload and creates it when missing. The result of mkdirs is not checked,
     * so a failed create only shows up later, when a file is written there.
     */
    private File getStorageDir() {
        File root = new File(getBasicDirPath(), UPLOAD_FOLDER);
        if (!root.exists()) root.mkdirs();
        return root;
    }

    /**
     * Returns the path of the last name in the upload folder's listing. A missing or empty folder
     * fails with IOException instead of emitting a path. With several files the pick depends on
     * the order File.list gives, which Java does not define.
     */
    @Override
    public Observable<String> getFileUriForUpload() {
        return Observable.fromCallable(() -> {
            File rootFolder = getStorageDir();
            if (rootFolder.isDirectory()) {
                String[] files = rootFolder.list();
                if (files.length != 0) {
                    return new File(rootFolder, files[files.length - 1]).getPath();
                } else
                    throw new IOException("File could not be found. Please check your apps permissions.");
            } else
                throw new IOException("File could not be found. Please check your apps permissions.");
        });
    }

    /**
     * Deletes the direct entries of the upload folder and emits the folder's path; the folder
     * itself stays.
     */
    @Override
    public Single<String> clearUploadFolder() {
        return Single.fromCallable(() -> {
            File folder = getStorageDir();
            deleteAllFilesInFolder(folder);
            return folder.getPath();
        });
    }

    /**
     * Deletes only the direct entries. File.delete fails on a non-empty subdirectory, and every
     * delete result is ignored, so leftovers raise no error.
     */
    private void deleteAllFilesInFolder(File folder) {
        if (folder.isDirectory()) {
            String[] files = folder.list();
            for (String file : files)
                new File(folder, file).delete();
        }
    }

    /**
     * Collects the visible, readable subdirectories of rootDirPath into two parallel lists, so
     * names[i] belongs to paths[i]. Plain files are skipped.
     */
    @Override
    public Single<LocalFolders> getLocalFolders(String rootDirPath, String rootDirName) {
        return Single.fromCallable(() -> {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            File[] files = new File(rootDirPath).listFiles();
            for (File file : files) {
                if (!file.isHidden() && file.canRead() && file.isDirectory()) {
                    paths.add(file.getPath());
                    names.add(file.getName());
                }
            }
            return new LocalFolders(names, paths);
        });
    }

    /**
     * Completes when IOUtils reports the card available; otherwise it fails with
     * SdCardUnavailableException carrying the localized message.
     */
    @Override
    public Completable isSdCardAvailable() {
        return Completable.fromAction(() -> {
            if (!IOUtils.isSdCardAvailable(mContext)) {
                throw new SdCardUnavailableException(resourceManager.getLocalizedString(R.string.n_sdcard_unavailable));
            }
        });
    }

    /**
     * Emits the result of File.exists for the path, which is true for directories as well as
     * files.
     */
    @Override
    public Single<Boolean> isLocalFileExist(String localPath) {
        return Single.fromCallable(() -> new File(localPath).exists());
    }

    /**
     * Runs at once, not on subscription, and creates the basic folder if it is missing before
     * returning its path.
     */
    @Override
    public String getAppRootDirPath() {
        return getBasicDirPath();
    }

    /**
     * From API 29 (Q) the root is the app-specific external files directory; below that it is the
     * shared external storage directory. The app name with spaces removed is appended. Example: an
     * app name "My App" under root /storage/x gives /storage/x/MyApp.
     */
    private String getBasicDirPath() {
        String rootDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            rootDir = mContext.getExternalFilesDir(null).getAbsolutePath();
        else
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();

        String appDirName = mContext.getString(R.string.app_name).replace(" ", "");
        return prepareDirPath(rootDir, appDirName);
    }

    /**
     * Joins root and name with the platform separator, creates the folder and its parents when
     * missing, and returns the path whether or not mkdirs succeeded.
     */
    private String prepareDirPath(String root, String name) {
        String dirPath = root + File.separator + name;
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Each folder getter rebuilds its path from getBasicDirPath on every call, so both folder
     * levels are checked and created each time.
     */
    @Override
    public String getTempDirPath() {
        return prepareDirPath(getBasicDirPath(), TEMP_FOLDER);
    }

    @Override
    public String getTempUploadDirPath() {
        return prepareDirPath(getBasicDirPath(), TEMP_UPLOAD_FOLDER);
    }

    @Override
    public String getDownloadDirPath() {
        return prepareDirPath(getBasicDirPath(), DOWNLOAD_FOLDER);
    }

    @Override
    public String getMediaDirPath() {
        return prepareDirPath(getBasicDirPath(), MEDIA_FOLDER);
    }

    /**
     * The result of File.delete is dropped, so a missing file or a failed delete still completes
     * normally.
     */
    @Override
    public Completable deleteLocalFile(String filePath) {
        return Completable.fromAction(() -> new File(filePath).delete());
    }

    /**
     * Emits the target paths in the order of fromLocalPaths. Each source is copied whole through
     * FileChannel.transferFrom into a new file under toFullPath. toFullPath must already exist,
     * since only the file is created, not its folder, and createNewFile throws otherwise.
     */
    @Override
    public Single<List<String>> copyLocalFile(List<String> fromLocalPaths, String toFullPath, String renameRule) {
        return Single.fromCallable(() -> {
            List list = new ArrayList();
            for (String fromPath : fromLocalPaths) {
                File source = new File(fromPath);
                File target;
                // When renameRule is given, it is the base name for every source. Copies are told
                // apart by the millisecond timestamp that composeFileName appends; a name already
                // taken is composed again.
                if (renameRule != null) target = new File(toFullPath, composeFileName(renameRule));
                else
                    target = new File(toFullPath, composeFileName(source.getName()));
                // Retries with a fresh timestamp until the name is free. A name built in the same
                // millisecond repeats, so the loop keeps going until the clock moves on.
                while (target.exists())
                    target = new File(toFullPath, composeFileName(renameRule != null ? renameRule : source.getName()));
                if (!target.exists()) target.createNewFile();
                // Channels are opened only after the target exists; the copy writes src.size()
                // bytes starting at position 0 of the target.
                FileChannel src = new FileInputStream(source).getChannel();
                FileChannel dst = new FileOutputStream(target).getChannel();
                dst.transferFrom(src, 0, src.size());
                list.add(target.getPath());
                src.close();
                dst.close();
            }
            return list;
        });
    }

    /**
     * A name without a dot gets only the timestamp appended. Example:
     * "scan.v2:1.pdf" becomes "scan_v2_1.pdf", then "scan_v2_1_<millis>.pdf".
     */
    private String composeFileName(String fileName) {
        String safeFileName = escapeWrongSymbols(fileName);
        if (safeFileName.lastIndexOf(".") < 0) return safeFileName + "_" + System.currentTimeMillis();
        String fileNameWithoutExtension = safeFileName.substring(0, safeFileName.lastIndexOf("."));
        String extension = safeFileName.substring(safeFileName.lastIndexOf(".") + 1);
        StringBuilder sb = new StringBuilder();
        sb.append(fileNameWithoutExtension).append("_").append(System.currentTimeMillis()).append(".").append(extension);
        return sb.toString();
    }

    /**
     * Replaces colons with underscores. When there is a dot, every dot before the last one also
     * becomes an underscore, while the text after the last dot stays as it is. Example:
     * "a:b.c.txt" becomes "a_b_c.txt", and "a:b" becomes "a_b".
     */
    private String escapeWrongSymbols(String fileName) {
        if (fileName.lastIndexOf(".") < 0) return fileName.replace(":", "_");
        String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        fileNameWithoutExtension = fileNameWithoutExtension.replace(":", "_").replace(".", "_");
        return fileNameWithoutExtension + "." + extension;
    }

    /**
     * Empties TempUpload through getTempUploadDirPath, not the Temp folder used by getTempDirPath
     * and the PDF preview paths.
     */
    @Override
    public Completable clearTempDir() {
        return Completable.fromAction(() -> deleteAllFilesInFolder(new File(getTempUploadDirPath())));
    }

    /**
     * File.renameTo reports failure only by returning false, and that false is turned into
     * UnableToRenameFileException here. A rename across file systems can fail this way.
     */
    @Override
    public Completable renameLocalFile(String oldPath, String newPath) {
        return Completable.fromAction(() -> {
            if (!new File(oldPath).renameTo(new File(newPath)))
                throw new UnableToRenameFileException("Rename a file on the device is failed.");
        });
    }

    /**
     * Returns the last path segment with colons and inner dots replaced, but without the timestamp
     * that composeFileName adds. Example: "/x/scan:1.pdf" gives "scan_1.pdf".
     */
    @Override
    public Single<String> getUploadFileNameFromPath(String selectedFileFullPath) {
        return Single.fromCallable(() -> {
            File file = new File(selectedFileFullPath);
            return escapeWrongSymbols(file.getName());
        });
    }

    /**
     * When the EXIF orientation is one of the four plain rotations, the photo is turned upright
     * and written as a JPEG at quality 100 into the Media folder, under a timestamped form of the
     * source name. The result is then a Uri parsed from that file path, with no scheme. An angle
     * of 0 still re-encodes; an angle of -1 returns the input uri unchanged. Example: ROTATE_90
     * gives angle 90, and the saved bitmap has its width and height swapped.
     */
    @Override
    public Single<Uri> transformPhoto(Uri uri) {
        return Single.fromCallable(() -> {
            String path = uri.getPath();
            File fileIn = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            File fileOut = new File(getMediaDirPath(), composeFileName(fileIn.getName()));
            Bitmap bm = decodeBitmap(uri, path, options);

            float angle = getExifAngle(mContext, uri);
            // The output stream is opened before the angle is checked and is closed in the finally
            // block on both branches.
            FileOutputStream fileOutStream = new FileOutputStream(fileOut);

            try {
                if (angle != -1) {
                    Bitmap rotatedBitmap = rotateImage(bm, angle);
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream);
                    return Uri.parse(fileOut.getAbsolutePath());
                } else {
                    return uri;
                }
            } finally {
                fileOutStream.close();
            }
        });
    }

    /**
     * content URIs are read through the content resolver; any other scheme decodes the file at the
     * URI's path. The options keep their defaults, so no subsampling is applied.
     */
    private Bitmap decodeBitmap(Uri uri, String path, BitmapFactory.Options options) throws IOException {
        if (!"content".equals(uri.getScheme()))
            return BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);
        try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
    }

    // Returns -1 when the orientation cannot be read or is not a plain rotation.
    private float getExifAngle(Context context, Uri uri) {
        try {
            ExifInterface exif = getExifInterface(context, uri);
            if (exif == null) return -1f;
            // A missing tag reads as ORIENTATION_NORMAL and gives 0, so such photos are still
            // re-encoded by the callers.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0f;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90f;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180f;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270f;
                default:
                    return -1F;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1f;
        }
    }

    private ExifInterface getExifInterface(Context context, Uri uri) {
        try {
            String uriString = uri.toString();
            File file = new File(uri.getPath());
            if (uriString.startsWith("file://")) {
                return new ExifInterface(file.getAbsolutePath());
            } else if (uriString.startsWith("content://")) {
                try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                    return new ExifInterface(inputStream);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rotates about the origin with filtering on. Bitmap.createBitmap sizes the result to the
     * rotated bounds, so 90 and 270 swap width and height.
     */
    private Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    public Single<ArrayList<Uri>> transformPhotos(ArrayList<Uri> uris) {
        return Single.fromCallable(() -> {
            ArrayList<Uri> uriList = new ArrayList<>();
            for (Uri uri : uris) {
                String path = uri.getPath();
                File fileIn = new File(path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                File fileOut = new File(getMediaDirPath(), composeFileName(fileIn.getName()));
                File file = new File(path);
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                float angle = getExifAngle(mContext, uri);
                FileOutputStream fileOutputStream = new FileOutputStream(fileOut);
                try {
                    if (angle != -1) {
                        Bitmap rotatedBitmap = rotateImage(bm, angle);
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        uriList.add(Uri.parse(fileOut.getAbsolutePath()));
                    } else {
                        uriList.add("content".equals(uri.getScheme()) ? uri : Uri.parse(file.getAbsolutePath()));
                    }
                } finally {
                    fileOutputStream.close();
                }
            }
            return uriList;
        });
    }

    /**
     * Plain File.exists check, the same as isLocalFileExist.
     */
    @Override
    public Single<Boolean> isLocalFullPdfPreviewFileExist(String localPath) {
        return Single.fromCallable(() -> new File(localPath).exists());
    }

    /**
     * Builds <basic>/Temp/<fileId>.pdf and creates the Temp folder as a side effect, but not the
     * file itself. Example: fileId "42" gives .../Temp/42.pdf.
     */
    @Override
    public String composeLocalFullPdfPreviewFilePath(String fileId) {
        return getTempDirPath() + "/" + fileId + ".pdf";
    }
}
