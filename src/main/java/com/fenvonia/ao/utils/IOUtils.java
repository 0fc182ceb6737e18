package com.fenvonia.ao.utils;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Pair;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.AOProxyClient.Params;
import com.fenvonia.ao.io.AOProxyUrl;
import com.fenvonia.ao.ui.PlayerActivity;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * File helpers: local paths of picked content, the app's folders, file opening and the server's
 * preview URLs.
 */
public final class IOUtils {

    private static final String FILE_PROVIDER_AUTHORITY = "com.alwaysorg.pl";
    private static final String GOOGLE_DOCS_PREFIX = "content://com.google.android.apps.docs";
    private static final int REQUEST_CHOOSE_FILES = 3;

    private IOUtils() {
    }

    // ---- paths of picked content

    /**
     * Local path of a picked Uri. Content is copied into its own folder in the cache, under its
     * display name.
     * A Google remote document that cannot be read keeps its content Uri as the path (see
     * isGoogleRemoteDocument); any other unreadable content gives null.
     */
    public static String getPath(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no display name; the last path segment is used
        }
        File dir = new File(context.getCacheDir(), UUID.randomUUID().toString());
        dir.mkdirs();
        File file = new File(dir, getFileNameFromPath(name));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return isGoogleRemoteDocument(uri.toString()) ? uri.toString() : null;
        }
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /**
     * Paths of the files in a picker result (data or clip data) or a share intent (EXTRA_STREAM).
     * The list can be changed by the caller.
     */
    @SuppressWarnings("deprecation")
    public static List<String> getMultiplePaths(Context context, Intent intent) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (intent.getData() != null) {
            uris.add(intent.getData());
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                uris.addAll(streams);
            }
        } else if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
            uris.add(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(getPath(context, uri));
        }
        return paths;
    }

    /**
     * File path of a video from the camera or gallery; the Uri's own path when the media store
     * has none.
     */
    @SuppressWarnings("deprecation")
    public static String getVideoPath(Uri uri, ContentResolver resolver) {
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not in the media store
        }
        return uri.getPath();
    }

    /**
     * True for a document of Google Drive's own formats, which exists only online.
     */
    public static boolean isGoogleRemoteDocument(String path) {
        return path != null && path.startsWith(GOOGLE_DOCS_PREFIX);
    }

    public static String getFileNameFromRemoteLink(String link) {
        return Uri.parse(link).getLastPathSegment();
    }

    /**
     * Part after the last '/', e.g. "/a/b/c.pdf" gives "c.pdf".
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static int getFileSize(String path) {
        return (int) new File(path).length();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    // ---- app folders

    public static boolean isSdCardAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The user's folder inside the app folder that LocalFileRepositoryImpl uses:
     * <external root>/<app_name without spaces>/<userName>.
     */
    @SuppressWarnings("deprecation")
    public static String getAppRootDirPath(Context context, String userName) {
        File root = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? context.getExternalFilesDir(null)
                : Environment.getExternalStorageDirectory();
        String appDirName = context.getString(R.string.app_name).replace(" ", "");
        return new File(new File(root, appDirName), userName).getPath();
    }

    /**
     * getAppRootDirPath, created when missing.
     */
    public static String prepareUserDir(Context context, String userName) {
        File dir = new File(getAppRootDirPath(context, userName));
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * An empty photo file for the camera, in the app's external pictures folder.
     */
    public static File createTempPhotoFile(Fragment fragment) throws IOException {
        File dir = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("photo_" + DateTimeFormatter.getTodayDateFormatted() + "_", ".jpg", dir);
    }

    // ---- resources

    public static String readFileFromAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Reads an XML resource of the form {@code <map><entry key="K">V</entry>...</map>} into a map
     * in file order.
     */
    public static HashMap<String, String> getHashMapResource(Context context, int xmlResId) {
        HashMap<String, String> map = new LinkedHashMap<>();
        String key = null;
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    map.put(key, parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    key = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        } finally {
            parser.close();
        }
        return map;
    }

    /**
     * Country map entries (name to dialling code) as (code, name) pairs, in map order.
     */
    public static ArrayList<Pair<String, String>> convertStringMapToListForNewUserFragment(HashMap<String, String> map) {
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            list.add(new Pair<>(entry.getValue(), entry.getKey()));
        }
        return list;
    }

    // ---- opening files

    /**
     * Audio and video play in the app's player (a local path or a stream URL); everything else
     * opens in another app.
     */
    public static void openFile(Context context, String fileName, String path, MimeType mimeType) {
        if (MimeTypeResolver.isPlayable(mimeType)) {
            Intent intent = new Intent(context, PlayerActivity.class)
                    .putExtra("_uri", path)
                    .putExtra("ARG_FILE_NAME", fileName)
                    .putExtra("ARG_TYPE", mimeType.getNativeMimeType());
            context.startActivity(intent);
        } else {
            openInFile(context, fileName, path, mimeType);
        }
    }

    /**
     * Lets the user pick another app to view the local file (or URL).
     */
    public static void openInFile(Context context, String fileName, String path, MimeType mimeType) {
        Uri uri = path.startsWith("http")
                ? Uri.parse(path)
                : FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
        String type = MimeTypeResolver.isUndefined(mimeType) ? "*/*" : mimeType.getNativeMimeType();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, fileName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Lets the user pick an image (the company logo); it comes back under request code 3.
     */
    public static void showFileChooser(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILES);
    }

    // ---- server previews

    /**
     * Preview image of a vault file, "T" thumbnail or "L" large, for the picked relationship.
     */
    public static String getVaultFilePreviewUrl(String fileId, String previewType) {
        Map<String, Object> params = authParams(PrefsUtils.getPickedRelationshipId());
        params.put(Params.FILE_ID, fileId);
        params.put(Params.OPEN_INLINE_FLAG, "Y");
        params.put(Params.PREVIEW_TYPE, previewType);
        return AOProxyUrl.buildProxyUrl(AOProxyUrl.GET_VAULT_FILE_PREVIEW, params);
    }

    /**
     * Preview image of a file attached to a conversation item.
     */
    public static String getConverseFilePreview(String relationId, String converseType, String converseId,
                                                String fileId, String openInlineFlag, String previewType) {
        Map<String, Object> params = authParams(relationId);
        params.put(Params.CONVERSE_TYPE, converseType);
        params.put(Params.CONVERSE_ID, converseId);
        params.put(Params.FILE_ID, fileId);
        params.put(Params.OPEN_INLINE_FLAG, openInlineFlag);
        params.put(Params.PREVIEW_TYPE, previewType);
        return AOProxyUrl.buildProxyUrl(AOProxyUrl.GET_CONVERSE_FILE_PREVIEW, params);
    }

    /**
     * UserName, AuthToken and RelationId, in a map that keeps insertion order.
     */
    static Map<String, Object> authParams(String relationId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(Params.USER_NAME, PrefsUtils.getSystemUserName());
        params.put(Params.AUTH_TOKEN, PrefsUtils.getUserAuthToken());
        params.put(Params.RELATION_ID, relationId);
        return params;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }
}
