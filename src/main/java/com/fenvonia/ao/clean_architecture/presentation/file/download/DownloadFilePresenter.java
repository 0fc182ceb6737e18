/*
 * Drives a folder picker for saving a downloaded file to device storage. getDir asks
 * LocalFileInteractor for the subfolders of a directory on an IO thread, refills two parallel
 * lists of names and paths, and hands the names to the attached SaveFileView on the main thread.
 * Clicks on a listed folder or on a navigation path call getDir again, and the last requested
 * directory becomes the target that saveButtonClicked passes to downloadFile along with the id and
 * name set earlier. attachView must come before onActivityCreated, because result callbacks and
 * onItemClicked use the view without a null check; detachView drops the view and cancels pending
 * folder listings.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.download;

import android.os.Environment;
import android.util.Log;

import com.fenvonia.ao.clean_architecture.domain.file.LocalFileInteractor;
import com.fenvonia.ao.io.models.VaultPathItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFilePresenter {

    private static final String TAG = DownloadFilePresenter.class.getSimpleName();

    private final LocalFileInteractor mLocalFileInteractor;
    private final CompositeDisposable mCompositeDisposable;
    /**
     * Full paths kept in the same order as the names in mFolders, so an adapter position over the
     * names also indexes the matching path here.
     */
    private final List<String> mPath;
    private final List<String> mFolders;
    private SaveFileView mView;
    /**
     * mSelectedDir is the directory last passed to getDir and serves as the save destination;
     * mFileId and mFileName must be set before saveButtonClicked.
     */
    private String mSelectedDir, mFileId, mFileName;

    public DownloadFilePresenter(LocalFileInteractor localFileInteractor) {
        mLocalFileInteractor = localFileInteractor;
        mCompositeDisposable = new CompositeDisposable();
        mPath = new ArrayList<>();
        mFolders = new ArrayList<>();
    }

    public void attachView(SaveFileView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        mCompositeDisposable.clear();
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void onActivityCreated() {
        getDir(null);
    }

    /**
     * The navigation view moves to the clicked folder before the readability check, so the
     * breadcrumb advances even when the folder cannot be listed.
     */
    public void onItemClicked(String folder, int position) {

        mView.updateNavigationView(new VaultPathItem(folder, mPath.get(position)));

        File file = new File(mPath.get(position));
        if (file.isDirectory()) {
            if (file.canRead()) {
                getDir(mPath.get(position));
            }

        }
    }

    public void navigationItemClicked(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            if (file.canRead()) {
                getDir(path);
            }

        }
    }

    /**
     * A null argument means the external storage root, which is also passed as the second argument
     * on every listing call.
     */
    private void getDir(String selectedDir) {
        String path = Environment.getExternalStorageDirectory().getPath();
        if (selectedDir == null) {
            selectedDir = path;
        }

        // The destination is updated when the listing is requested, not when it arrives, so saving
        // before the results come back still targets the newly chosen directory.
        mSelectedDir = selectedDir;
        mCompositeDisposable.add(mLocalFileInteractor.getLocalFolders(selectedDir, path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                localFolders -> {
                    // The lists are cleared and refilled in place; after the first onFoldersLoaded
                    // the adapter holds mFolders itself, so the view must notify the adapter of
                    // the change.
                    mFolders.clear();
                    mFolders.addAll(localFolders.getFolders());

                    mPath.clear();
                    mPath.addAll(localFolders.getPaths());
                    mView.onFoldersLoaded(mFolders, mSelectedDir);
                },
                throwable -> Log.e(TAG, "Failed to list folders", throwable)));

    }

    /**
     * The success handler is empty and failures are only logged, so the view never learns the
     * outcome; with no navigation the destination is the storage root set by onActivityCreated.
     */
    public void saveButtonClicked() {
        // Not tied to the view lifecycle, so the download completes after the screen closes.
        mLocalFileInteractor.downloadFile(null, mFileId, mFileName, mSelectedDir).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, throwable -> Log.e(TAG, "Failed to download file", throwable));
    }
}
