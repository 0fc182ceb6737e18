/*
 * Starts photo, video, audio and file-picker flows for a fragment, and puts the camera and storage
 * flows behind runtime permissions that are retried once the grant arrives. Each camera or storage
 * send method checks its permissions first. If they are missing, it requests them with a request
 * code that onRequestPermissionsResult maps back to the same send method, or to an explanation or
 * denied snack. The photo, video and file-picker launches push NavigationToGalleryForUpload to the
 * pin-code subject fetched in onCreate, so onCreate must run before any of them. Two helpers
 * filter picked paths, dropping remote Google documents with a toast and dropping nulls.
 */
package com.fenvonia.ao.ui.fragments.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.ActionActivity;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.Utils;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseFileShareFragment extends BaseRelActionFragment {

    /**
     * Fetched from the application's DI module in onCreate and null before that, so every onNext
     * call in the send methods depends on onCreate having run.
     */
    private PublishSubject<PinCodeAction> pinCodeActionSubject;
    protected Uri mUploadingFileUri;

    public void setUploadingFileUri(Uri uploadingFileUri) {
        this.mUploadingFileUri = uploadingFileUri;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinCodeActionSubject = AOApplication.getApplication(getActivity()).getCompatDIModule().getPinCodeActionSubject();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Computed once for all request codes. Codes not handled here fall through to the
        // superclass in the default branch.
        boolean permissionGranted = RequestPermissionHelper.isPermissionsAfterRequestGranted(grantResults);
        switch (requestCode) {
            case RequestPermissionHelper.REQUEST_CAMERA_PHOTO: {
                if (permissionGranted) {
                    // Re-enters the send method, which checks both permissions again before
                    // launching, so a partial grant leads to another request rather than a launch.
                    sendTakePictureIntent();
                } else {
                    showCameraPermissionSnack(
                            getLocalisedString(R.string.n_permission_denied_camera_picture),
                            getLocalisedString(R.string.n_permission_explanation_camera_picture));
                }
                break;
            }
            case RequestPermissionHelper.REQUEST_CAMERA_VIDEO: {
                if (permissionGranted) {
                    sendRecordVideoIntent();
                } else {
                    showCameraPermissionSnack(
                            getLocalisedString(R.string.n_permission_denied_camera_video),
                            getLocalisedString(R.string.n_permission_explanation_camera_video));
                }
                break;
            }
            case RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (permissionGranted) {
                    sendUploadNewFileIntent();
                } else {
                    // The rationale flag is true after a plain denial and false once the user has
                    // blocked further prompts. The first case shows the explanation and the second
                    // shows the denied message.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_storage));
                    } else
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));

                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void sendUploadNewFileIntent() {
        // The file chooser needs only storage permission. Once granted, the result comes back
        // through the same onRequestPermissionsResult case, which calls this method again.
        if (RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Utils.showFileChooserForResult(this);
            // Pushed right after the chooser is launched, not after a file is picked.
            pinCodeActionSubject.onNext(PinCodeAction.NavigationToGalleryForUpload.ACTION);
        } else {
            requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    RequestPermissionHelper.REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    protected void sendTakePictureIntent() {
        // Both camera and storage must be granted. If either is missing, both are requested under
        // REQUEST_CAMERA_PHOTO.
        if (RequestPermissionHelper.isPermissionGranted(getContext(),
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                try {
                    // The empty target file is created before launch. If that throws IOException,
                    // the error is logged and neither the capture nor the pin-code action happens.
                    File photoFile = IOUtils.createTempPhotoFile(this);
                    // The camera app gets a FileProvider content URI as EXTRA_OUTPUT, so it writes
                    // into the app's own file. The authority string must match a provider declared
                    // for the app, or getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(getContext(),
                            "com.alwaysorg.pl", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                    //keep preview photo
                    setUploadingFileUri(Uri.fromFile(photoFile));
                    startActivityForResult(takePictureIntent, ActivityUtils.REQUEST_CODE_IMAGE_CAPTURE);
                    pinCodeActionSubject.onNext(PinCodeAction.NavigationToGalleryForUpload.ACTION);
                } catch (IOException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                }
            }
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, RequestPermissionHelper.REQUEST_CAMERA_PHOTO);
        }
    }

    protected void sendRecordVideoIntent() {
        if (RequestPermissionHelper.isPermissionGranted(getContext(),
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Uses the same permission pair as photo capture, but requests it under
            // REQUEST_CAMERA_VIDEO so the grant resumes video recording.
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // No EXTRA_OUTPUT is set, so the camera app chooses where the video is saved.
                startActivityForResult(takeVideoIntent, ActivityUtils.REQUEST_CODE_VIDEO_RECORD);
                pinCodeActionSubject.onNext(PinCodeAction.NavigationToGalleryForUpload.ACTION);
            }
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, RequestPermissionHelper.REQUEST_CAMERA_VIDEO);
        }
    }

    protected void sendAudioRecordIntent() {
        // Recording runs inside the app through ActionActivity, named by class. No permission
        // check or pin code action happens here.
        Intent audioRecordIntent = new Intent(getActivity(), ActionActivity.class);
        audioRecordIntent.putExtra("ACTION_CLASS_NAME", RecordVoiceFragment.class.getName());
        // The result arrives with REQUEST_CODE_AUDIO_RECORD. ActionActivity picks the fragment to
        // show from the class name in the extra.
        startActivityForResult(audioRecordIntent, ActivityUtils.REQUEST_CODE_AUDIO_RECORD);
    }

    protected void showCameraPermissionSnack(String deniedMessage, String explanationMessage) {
        // Only the CAMERA rationale is checked, even though storage was requested alongside it.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
            showPermissionExplanationSnack(explanationMessage);
        else
            showPermissionDeniedSnack(deniedMessage);
    }

    /**
     * Builds a new list and leaves the input untouched, keeping the order of the kept paths. Each
     * remote Google document triggers its own toast naming the file and is skipped, and null paths
     * are skipped silently.
     */
    protected List<FileInfo> parseFilePaths(List<String> filePaths) {
        List<FileInfo> files = new ArrayList<>();
        for (String filePath : filePaths) {
            if (IOUtils.isGoogleRemoteDocument(filePath)) {
                String fileName = IOUtils.getFileNameFromRemoteLink(filePath);
                String message = String.format(getLocalisedString(R.string.n_error_remote_google_file), fileName);
                AoToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                if (filePath != null)
                    files.add(FileInfo.from(new File(filePath)));
            }
        }
        return files;
    }

    /**
     * The in-place counterpart of parseFilePaths: the same rules, but it removes entries from the
     * given list. Removal goes through the iterator so the loop does not hit a
     * ConcurrentModificationException, which means the list must be modifiable.
     */
    protected void removeUnsupportedPaths(List<String> filePaths) {
        Iterator<String> iterator = filePaths.iterator();
        while (iterator.hasNext()) {
            String filePath = iterator.next();
            if (IOUtils.isGoogleRemoteDocument(filePath)) {
                String fileName = IOUtils.getFileNameFromRemoteLink(filePath);
                String message = String.format(getLocalisedString(R.string.n_error_remote_google_file), fileName);
                AoToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                iterator.remove();
            } else {
                if (filePath == null)
                    iterator.remove();
            }
        }
    }

}
