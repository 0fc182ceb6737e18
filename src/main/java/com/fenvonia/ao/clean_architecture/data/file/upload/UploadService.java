/*
 * Runs file uploads as a bound Android service: setUploadFiles queues a batch on a private handler
 * thread, each file becomes a multipart POST through UploadApi on the io scheduler, and results
 * return to that same handler thread. Progress and counts flow through a BehaviorSubject that
 * callers and an internal subscriber both read, and that subscriber keeps a single notification in
 * step. mCountFiles, mFileNames and the CompositeDisposable hold the state of one stream and are
 * changed mostly on the handler thread. A stream ends with onComplete when the composite empties,
 * or with onError when an upload fails while others still run. After either ending, the counts
 * reset and a fresh subject starts. Each finished file also fans out as UploadFileEvent objects
 * and a vault event through PubnubManager.
 */
package com.fenvonia.ao.clean_architecture.data.file.upload;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.UploadApi;
import com.fenvonia.ao.clean_architecture.data.vault.ProgressRequestBody;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UploadFileFailedException;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadConverseFile;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFile;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileSubscriptionLimitEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadVaultFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadedConverseFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultActivity;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadVaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadVaultVersionedFile;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.entities.UploadedVersionedFileEvent;
import com.fenvonia.ao.io.handlers.LocalFileInfoHandler;
import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.NewVaultItem;
import com.fenvonia.ao.io.rest.exception.CancelRequestException;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.ui.MainActivity;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;
import com.fenvonia.ao.utils.notification.NotificationChannelType;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadService extends Service {

    private final static String TAG = "UploadService";
    /**
     * Fixed for the process when the class loads; every notify and cancel uses it, so each new
     * state replaces the one notification instead of adding another.
     */
    private final static int ID = (int) (System.currentTimeMillis() / 1000);

    /**
     * Holds each running upload and, from its response until its completion, that upload's
     * local-path save; the counts below treat mCountFiles minus its size as the number of files
     * done.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Started in the constructor so mHandler exists before onCreate; batch setup, upload results
     * and subject events are all serialised on its looper.
     */
    private final HandlerThread mHandlerThread = new HandlerThread(TAG);
    private final Handler mHandler;
    private final IBinder mBinder;
    /**
     * Replaced by a new subject when a stream ends, so a batch sent to this instance afterwards
     * is reported as on a new instance.
     */
    private volatile BehaviorSubject<UploadResponseBody> mSubject;

    /**
     * Names keyed 0, 1, 2… in the order files were queued in the current stream; listed in the
     * completion notification and used to name a failed file.
     */
    private final SparseArray<String> mFileNames;

    /**
     * Total files across all batches of the current stream. A failed upload is subtracted, so the
     * count covers only files that can still finish.
     */
    private int mCountFiles;

    @Inject
    UploadApi mApi;

    @Inject
    ExceptionMapper mExceptionMapper;

    /**
     * Receives per-file result events, separate from mSubject, which carries progress and counts.
     */
    @Inject
    PublishSubject<UploadFileEvent> uploadedFileEventSubject;

    private NotificationCompat.Builder mBuilder;

    private NotificationManager mNotifyManager;

    public UploadService() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mBinder = new UploadBinder();
        mSubject = BehaviorSubject.create();
        mFileNames = new SparseArray<>();
    }

    /**
     * Returns the subject of the current stream; since it is replaced when a stream ends, a caller
     * must fetch it again for a later batch. As a BehaviorSubject it replays its latest event to a
     * new subscriber.
     */
    public Observable<UploadResponseBody> getObservable() {
        return mSubject;
    }

    /**
     * Expects a non-empty list, since the first item decides where the notification leads, and
     * onCreate must already have run. Posting to the handler orders this with the upload
     * callbacks.
     */
    public  void setUploadFiles(final ArrayList<UploadFile> uploadFiles){
        mHandler.post(() -> {
            mCountFiles += uploadFiles.size();
            // Taken before this batch's uploads join the composite. Example: 3 earlier files with
            // 1 still running, then a batch of 2, gives 5 − 1 = 4. On the first batch of a stream
            // the total equals the batch size, and the count is forced to 0.
            int countUploadedFiles = mCountFiles - mCompositeDisposable.size();
            if (mCountFiles == uploadFiles.size()) countUploadedFiles = 0;
            showUploadNotification(mCountFiles, countUploadedFiles, uploadFiles.get(0) instanceof UploadConverseFile);
            for (UploadFile uploadFile : uploadFiles) {
                uploadSingleFile(uploadFile);
            }
            // A single-file stream reports byte progress through ProgressRequestBody instead, so
            // this count-only event is sent only when there is more than one file.
            if (mCountFiles > 1) {
                sendFirstEvent(countUploadedFiles);
            }
        });
    }

    private void sendFirstEvent(int countUploadedFiles) {
        // Position 0 and an empty name mark a count-only event that belongs to no file.
        UploadResponseBody uploadResponseBody = new UploadResponseBody(0, mCountFiles, "");
        uploadResponseBody.setCountFiles(mCountFiles);
        uploadResponseBody.setCountUploadedFiles(countUploadedFiles);

        mSubject.onNext(uploadResponseBody);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification objects and injected fields exist only from here on, so no batch may be
        // queued before onCreate.
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this, NotificationChannelType.FILE_UPLOAD.getChannelId());
        AOApplication application = (AOApplication) getApplication();

        application.getApplicationComponent()
                .plusUploadComponent()
                .inject(this);

        // This subscriber drives the notification. A BehaviorSubject accepts no events after
        // onError or onComplete, so after either one the stream starts again: a new subject with
        // this subscriber, and counts and names of its own.
        mSubject.observeOn(Schedulers.from(mHandler::post)).subscribe(new Observer<UploadResponseBody>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull UploadResponseBody responseBody) {
                // Uses mCountFiles rather than the event's own total, so a total lowered by a
                // failure shows at once.
                updateUploadSingleNotification(mCountFiles, responseBody.getCountUploadedFiles(), responseBody.getProgress());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof UploadFileFailedException) {
                    UploadResponseBody uploadResponseBody = ((UploadFileFailedException) e).getResponseBody();
                    updateUploadSingleNotification(mCountFiles, uploadResponseBody.getCountUploadedFiles(), uploadResponseBody.getProgress());
                }
                // The progress update for the failed file is followed straight away by removal of
                // the notification.
                mNotifyManager.cancel(ID);
                // clear, not dispose: this cancels every remaining upload, and the composite still
                // takes the uploads of a later batch.
                mCompositeDisposable.clear();
                startNewStream();
            }

            @Override
            public void onComplete() {
                showCompleteNotification();
                // The renewal below still runs after stopSelf, so this instance can take another
                // batch.
                stopSelf();
                startNewStream();
            }

            private void startNewStream() {
                mCountFiles = 0;
                mFileNames.clear();
                // Resubscribing this same observer keeps one notification handler across streams;
                // holders of the old subject see only its terminal event.
                mSubject = BehaviorSubject.create();
                mSubject.observeOn(Schedulers.from(mHandler::post)).subscribe(this);
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service through the binder's getService, then call setUploadFiles or
        // cancelUpload on it directly.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear keeps the composite usable, whereas dispose in cancelUpload does not.
        mCompositeDisposable.clear();
        // Ends the looper, so work posted after this never runs.
        mHandlerThread.quit();
    }

    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

    private void uploadSingleFile(UploadFile uploadFile) {
        // Read now and captured for the vault event sent when this upload completes.
        String relationshipId   = PrefsUtils.getPickedRelationshipId();
        String relation         = PrefsUtils.getPickedRelationshipName();
        String fromName         = PrefsUtils.getUserPersonalName();

        File file = new File(uploadFile.getFilePath());
        // Keyed by the current size, so names land at 0, 1, 2… in queue order while none have been
        // removed.
        mFileNames.put(mFileNames.size(), uploadFile.getFileName());

        // The counts in this body are refreshed on completion or failure; the total here is the
        // running total at queue time.
        UploadResponseBody uploadResponseBody = new UploadResponseBody(uploadFile.getPosition(), mCountFiles, uploadFile.getFileName());
        RequestBody uploadFileRequestBody;
        // mCountFiles already includes the whole batch, so this holds only for a stream of exactly
        // one file, whose body then reports byte progress to mSubject.
        if (mCountFiles == 1) {
            RequestBody uploadObject = createUploadObject(uploadFile, file);
            uploadFileRequestBody = new ProgressRequestBody(uploadObject, uploadResponseBody, mSubject);
        } else {
            uploadFileRequestBody = createUploadObject(uploadFile, file);
        }

        // One-slot holder so the inner observer can store the save disposable in onNext and read
        // it back in onComplete.
        final Disposable[] disposableFile = new Disposable[1];
        final Disposable disposable = (uploadFile instanceof UploadConverseFile
                ? mApi.uploadConverseFile(uploadFileRequestBody)
                : mApi.uploadVaultFile(uploadFileRequestBody))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(mHandler::post))
                    .subscribeWith(new DisposableObserver<NewVaultItem>() {

                        @Override
                        public void onNext(@NonNull NewVaultItem file) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.name = uploadFile.getFileName();
                            fileInfo.id = file.fileId;
                            fileInfo.localPath = uploadFile.getFilePath();

                            // Added to the composite so a cancel or clear in the meantime disposes
                            // it; completeUpload later deletes it without disposing.
                            disposableFile[0] = saveUploadFileLocalPaths(fileInfo)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();

                            mCompositeDisposable.add(disposableFile[0]);

                            // Each matching upload type emits its own event; a response carrying
                            // warnReasonCode adds a limit event after it.
                            if (uploadFile instanceof UploadVaultVersionedFile) {
                                uploadedFileEventSubject.onNext(new UploadedVersionedFileEvent(file.fileId));
                            }

                            if (uploadFile instanceof UploadConverseFile) {
                                uploadedFileEventSubject.onNext(new UploadedConverseFileEvent(fileInfo));
                            }

                            if (uploadFile instanceof UploadVaultFile) {
                                uploadedFileEventSubject.onNext(new UploadVaultFileEvent(file.fileId));
                            }

                            if (file.warnReasonCode != null) {
                                uploadedFileEventSubject.onNext(new UploadFileSubscriptionLimitEvent());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The failed file leaves the total, so later counts cover only files
                            // that can still finish.
                            mCountFiles-=1;
                            // remove also disposes this observer's subscription.
                            mCompositeDisposable.remove(this);

                            mBuilder.setContentTitle(String.format(getString(R.string.notification_upload_files_title), mCountFiles));
                            int countUploadedFiles = mCountFiles - mCompositeDisposable.size();

                            uploadResponseBody.setCountUploadedFiles(countUploadedFiles);

                            DefaultException domainException = mExceptionMapper.transformHttpToDomain(e);

                            UploadFileFailedException uploadFileFailedException = null;
                            // A subscription-limit error goes out as the mapped exception. Any
                            // other error with a message is wrapped together with the file's name
                            // and body, and a null message falls back to the mapped exception.
                            if (domainException instanceof SubscriptionLimitException){
                                uploadFileFailedException = null;
                            } else{
                                if(e.getMessage() != null){
                                    uploadFileFailedException = new UploadFileFailedException(e.getMessage(), mFileNames.get(uploadResponseBody.getPosition() - 1), uploadResponseBody);
                                }else{
                                    uploadFileFailedException = null;
                                }
                            }

                            // The failed name is dropped, so the completion notification lists
                            // only files that can still finish.
                            mFileNames.removeAt(uploadResponseBody.getPosition() - 1);

                            // Example: 3 files, 2 already done, the third fails. The count becomes
                            // 2 and the composite is empty, so the stream completes. If uploads
                            // were still in flight, the error would end the stream, and the
                            // subscriber would clear them all. With no files left, the error is
                            // emitted.
                            if (mCountFiles > 0) {
                                if (mCompositeDisposable.size() == 0) {
                                    mSubject.onComplete();
                                } else {
                                    if (uploadFileFailedException != null) {
                                        mSubject.onError(uploadFileFailedException);
                                    } else {
                                        mSubject.onError(domainException);
                                    }
                                }
                            } else {
                                if (uploadFileFailedException != null) {
                                    mSubject.onError(uploadFileFailedException);
                                } else {
                                    mSubject.onError(domainException);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Runs before the vault event, so the counts and the subject are
                            // updated first.
                            completeUpload(uploadResponseBody, this, disposableFile[0]);

                            // Sent for every completed upload, converse uploads included.
                            PubnubManager.sendVaultEvent(
                                    "file",
                                    new LocalisationManager(UploadService.this).getValueIfExists(getString(R.string.n_new_file_added_to_vault)),
                                    relationshipId,
                                    fromName,
                                    relation);
                        }
                    });
        mCompositeDisposable.add(disposable);
    }

    /**
     * remove disposes the finished upload, while delete drops the path save without disposing it.
     * Example: the last of 3 files; size falls to 0, done = 3 − 0 = 3, then onNext and onComplete
     * follow.
     */
    private void completeUpload(UploadResponseBody uploadResponseBody, Disposable disposable, Disposable disposableFile) {
        mCompositeDisposable.remove(disposable);
        mCompositeDisposable.delete(disposableFile);
        int countUploadedFiles = mCountFiles - mCompositeDisposable.size();
        uploadResponseBody.setCompleted(true);
        uploadResponseBody.setProgress(100);
        uploadResponseBody.setCountUploadedFiles(countUploadedFiles);
        uploadResponseBody.setCountFiles(mCountFiles);

        mSubject.onNext(uploadResponseBody);
        if (mCompositeDisposable.size() == 0) {
            mSubject.onComplete();
        }
    }

    /**
     * Builds the multipart form with account fields from preferences, an optional relation and
     * folder, versioning or converse fields by type, and the file part last, under UploadFileInd.
     * The MIME type is resolved from the file name.
     */
    private RequestBody createUploadObject(UploadFile uploadFile, File file) {
        String mime = MimeTypeResolver.getInstance().resolveMimeType(uploadFile.getFileName(), "F").getNativeMimeType();

        RequestBody requestFile = RequestBody.create(MediaType.parse(mime), file);
        MultipartBody.Part requestBody = MultipartBody.Part.createFormData("UploadFileInd", uploadFile.getFileName(), requestFile);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("AuthToken", PrefsUtils.getUserAuthToken());
        builder.addFormDataPart("UserName", PrefsUtils.getSystemUserName());
        if (uploadFile.getRelationId() != null) {
            builder.addFormDataPart("RelationId", uploadFile.getRelationId());
        }
        if (uploadFile instanceof UploadVaultVersionedFile || uploadFile instanceof UploadVaultFile) {
            UploadVaultFile uploadVaultFile = (UploadVaultFile) uploadFile;
            if (uploadVaultFile.getFolderId() != null) {
                builder.addFormDataPart("FolderId", uploadVaultFile.getFolderId());
            }
        }

        if (uploadFile instanceof UploadVaultVersionedFile) {
            UploadVaultVersionedFile uploadVaultVersionFile = (UploadVaultVersionedFile) uploadFile;
            // A versioned upload always sends flag Y and the target FileId; the version text is
            // optional.
            builder.addFormDataPart("CreateNewVersionFlag", "Y");
            builder.addFormDataPart("FileId", uploadVaultVersionFile.getVersionedFileId());
            if (uploadVaultVersionFile.getVersionText() != null) {
                builder.addFormDataPart("VersionText", uploadVaultVersionFile.getVersionText());
            }
        }

        if (uploadFile instanceof UploadConverseFile) {
            UploadConverseFile uploadConverseFile = (UploadConverseFile) uploadFile;
            builder.addFormDataPart("ConverseType", uploadConverseFile.getConverseType());
            builder.addFormDataPart("ConverseId", uploadConverseFile.getConverseId());
            if (uploadConverseFile.getReqESignFlag() != null) {
                builder.addFormDataPart("ReqESignFlag", uploadConverseFile.getReqESignFlag());
            }
        }
        builder.addPart(requestBody);

        return builder.build();
    }

    private void showUploadNotification(int countFiles, int countUploadedFiles, boolean isConverse) {
        mBuilder.setContentTitle(String.format(getString(R.string.notification_upload_files_title), countFiles))
                .setSmallIcon(AONotificationManager.getNotificationIcon());

        mBuilder.setColor(AOApplication.getApplication(this).getThemeManager().getColor());
        mBuilder.setAutoCancel(false);

        Intent intent;
        // A converse upload opens MainActivity; any other opens the vault for the currently picked
        // relationship.
        if (isConverse) {
            intent = new Intent(this, MainActivity.class);
        } else {
            String relationId = PrefsUtils.getPickedRelationshipId();
            intent = new Intent(this, VaultActivity.class);
            intent.putExtra("rel_id", relationId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OPEN_FROM_NOTIFICATION", true);
        PendingIntent pendingIntent;
        // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            pendingIntent = PendingIntent.getActivity(
                    this, 0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
        mBuilder.setContentIntent(pendingIntent);
        // Stays ongoing until the completion notification clears it.
        mBuilder.setOngoing(true);

        // One file shows a 0–100 percent bar, and several show files done out of the total.
        if (countFiles == 1) {
            mBuilder.setContentText(String.format(getString(R.string.notification_upload_single_file_text), 0));
            mBuilder.setProgress(100, 0, false);
        } else {
            String notificationText = String.format(getString(R.string.notification_upload_multiple_files_text), countUploadedFiles, countFiles);
            mBuilder.setContentText(notificationText);
            mBuilder.setProgress(countFiles, countUploadedFiles, false);
        }
        mNotifyManager.notify(ID, mBuilder.build());
    }

    private void updateUploadSingleNotification(int countFiles, int countUploadedFiles, int progress) {
        // Skips the update until onCreate has set the manager.
        if (mNotifyManager != null) {
            if (countFiles == 1) {
                mBuilder.setContentText(String.format(getString(R.string.notification_upload_single_file_text), progress));
                mBuilder.setProgress(100, progress, false);
                // Keeps each progress step from alerting the user again.
                mBuilder.setOnlyAlertOnce(true);
            } else {
                String notificationText = String.format(getString(R.string.notification_upload_multiple_files_text), countUploadedFiles, countFiles);
                mBuilder.setContentText(notificationText);
                mBuilder.setProgress(countFiles, countUploadedFiles, false);
            }
            mBuilder.setOngoing(true);
            mNotifyManager.notify(ID, mBuilder.build());
        }
    }

    private void showCompleteNotification() {
        mBuilder.setContentTitle(getString(R.string.notification_upload_complete_title));
        // Names are joined with line breaks in queue order and shown in full through BigTextStyle.
        StringBuilder names = new StringBuilder();
        names.append(mFileNames.valueAt(0));

        for (int i = 1; i < mFileNames.size(); i++) {
            names.append("\n").append(mFileNames.valueAt(i));
        }

        String notificationText = names.toString();
        mBuilder.setContentText(notificationText);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText));
        // A zero maximum removes the progress bar.
        mBuilder.setProgress(0, 0, false);
        mBuilder.setAutoCancel(true);
        mBuilder.setOngoing(false);
        mNotifyManager.notify(ID, mBuilder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not restart the service after killing it; work arrives through the
        // binder, not through start commands.
        return START_NOT_STICKY;
    }

    /**
     * Completes as soon as a thread is started; the write runs on that thread, so disposing the
     * Completable does not stop it. A CancelRequestException there is swallowed.
     */
    public Completable saveUploadFileLocalPaths(FileInfo fileInfo) {
        return Completable.fromCallable(() -> {
            new Thread(() -> {
                try {
                    DownloadFileInfo downloadFileInfo = new DownloadFileInfo(fileInfo.id, fileInfo.name, null, fileInfo.localPath);
                    LocalFileInfoHandler localFileInfoHandler = new LocalFileInfoHandler(getApplicationContext(), getApplicationContext().getContentResolver());
                    localFileInfoHandler.parseAndApply(downloadFileInfo);
                } catch (CancelRequestException e) {
                    // local path is optional; failure to store it is ignored
                }
            }).start();
            return null;
        });
    }

    /**
     * dispose cancels every upload and leaves the composite disposed, so any upload added later on
     * this instance is disposed at once. The subject is neither ended nor renewed here.
     */
    public void cancelUpload() {
        mCompositeDisposable.dispose();
        mNotifyManager.cancel(ID);
        stopSelf();
    }

    public int getNotificationIcon() {
        return R.mipmap.ic_launcher_lolipop;
    }

}
