/*
 * Uploads files through a bound UploadService. uploadFiles fills in relation ids; on subscription
 * it binds the service, waits for the connection, hands it a copy of the file list and relays the
 * service's upload events to the subscriber. The ServiceConnection and the two volatile fields
 * share the bound state, and unbindService releases the binding on completion, on most errors, or
 * on cancelUpload. A static helper separately records the local paths of files on a background
 * thread.
 */
package com.fenvonia.ao.clean_architecture.data.file.upload;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.domain.exceptions.SubscriptionLimitException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UploadFileFailedException;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadConverseFile;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.io.handlers.LocalFileInfoHandler;
import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.rest.exception.CancelRequestException;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class UploadFileRepositoryImpl extends BaseHttpRepository implements UploadFileRepository {
    
    /**
     * Written by the connection callbacks on the main thread and polled by the subscribing thread,
     * which is why both fields are volatile.
     */
    private volatile boolean isUploadServiceBound;
    private volatile UploadService mUploadService;
    
    public UploadFileRepositoryImpl(Context context, AuthHolder authHolder,
                                    ExceptionMapper exceptionMapper,
                                    ApplicationLogoutExecutor applicationLogoutExecutor,
                                    UserRemovedExecutor userRemovedExecutor) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
    }
    
    /**
     * Relation ids are assigned when this method is called, before any subscription, and this
     * changes the caller's UploadFile objects.
     */
    @Override
    public Observable<UploadResponseBody> uploadFiles(List<? extends UploadFile> files) {
        
        for (UploadFile uploadFile : files) {
            // Conversation files take the auth holder's relationship id only when it equals the
            // solo relationship id from PrefsUtils; otherwise they keep the relation id they
            // already had.
            if (uploadFile instanceof UploadConverseFile) {
                if (mAuthHolder.getRelationshipId() != null &&
                        mAuthHolder.getRelationshipId().equals(PrefsUtils.getSoloRelId()))
                    uploadFile.setRelationId(mAuthHolder.getRelationshipId());
                else if (uploadFile.getRelationId() == null)
                    uploadFile.setRelationId(null);
                    
                
            } else {
                // Every non-conversation file gets the current relationship id, which may be null.
                uploadFile.setRelationId(mAuthHolder.getRelationshipId());
            }
        }
        
        return Observable.create( new ObservableOnSubscribe<UploadResponseBody>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadResponseBody> emitter) throws Exception {
                
                Intent intent = new Intent(mContext, UploadService.class);
                // The loop below blocks the subscribing thread in 10 ms steps until
                // onServiceConnected sets the flag. Android delivers that callback on the main
                // thread, so this Observable must be subscribed on another thread or it never gets
                // past the loop.
                mContext.bindService(intent, mUploadConnection, Context.BIND_AUTO_CREATE);
                
                while (!isUploadServiceBound) Thread.sleep(10);
                
                // The service receives a new list holding the same file objects, separate from the
                // caller's list.
                mUploadService.setUploadFiles(new ArrayList<>(files));
    
                // Forwards each service event to the emitter only while the downstream subscriber
                // is still attached; events after disposal are dropped.
                DisposableObserver<UploadResponseBody> disposableObserver = new DisposableObserver<UploadResponseBody>() {
                    
                    @Override
                    public void onNext(UploadResponseBody uploadResponseBody) {
                        if (!emitter.isDisposed()) emitter.onNext(uploadResponseBody);
                    }
    
                    @Override
                    public void onError(Throwable e) {
                        if (!emitter.isDisposed()) emitter.onError(e);
                        
                        // An UploadFileFailedException keeps the service bound; any other error
                        // unbinds it, and so does completion.
                        if (!(e instanceof UploadFileFailedException)) unbindService();
                    }
    
                    @Override
                    public void onComplete() {
                        if (!emitter.isDisposed()) emitter.onComplete();
                        
                        unbindService();
                    }
                };
    
                mUploadService.getObservable().subscribeWith(disposableObserver);
            }
        })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends UploadResponseBody>>() {
                    // UploadFileFailedException and SubscriptionLimitException reach the
                    // subscriber unchanged. Every other error goes through the base class HTTP
                    // error handler, including an InterruptedException from the wait loop.
                    @Override
                    public ObservableSource<? extends UploadResponseBody> apply(Throwable e) throws Exception {
                        if (e instanceof UploadFileFailedException) return Observable.error(e);
                        if (e instanceof SubscriptionLimitException) return Observable.error(e);
                        return handleObservableRequestHttpError(e);
                    }
                });
    }
    
    
    /**
     * Requires an earlier uploadFiles subscription to have set mUploadService. The service is told
     * to cancel first, and then the binding is released.
     */
    @Override
    public void cancelUpload() {
        mUploadService.cancelUpload();
        unbindService();
    }
    
    
    /**
     * Returns at once. A new thread builds a DownloadFileInfo from each file's id, name and local
     * path plus the shared event id, and applies it through LocalFileInfoHandler.
     */
    public static void saveUploadFileLocalPathsCompat(final Context context, final List<FileInfo> files, final String eventId) {
    
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                
                // A CancelRequestException from any file ends the loop and is swallowed, so the
                // remaining files are left unprocessed.
                try {
                    ContentResolver cr = context.getContentResolver();
                    final LocalFileInfoHandler handler = new LocalFileInfoHandler(context, cr);
                    
                    for (final FileInfo fileInfo : files) {
                        DownloadFileInfo downloadFileInfo = new DownloadFileInfo(
                                fileInfo.id,
                                fileInfo.name,
                                eventId,
                                fileInfo.localPath);
    
                        handler.parseAndApply(downloadFileInfo);
                    }
                } catch (CancelRequestException ignored) {
                }
                
            }
        });
        
        thread.start();
    }
    
    /**
     * Sets mUploadService before the flag, so by the time the waiting loop sees the flag as true,
     * the service reference is already visible through the volatile writes.
     */
    private ServiceConnection mUploadConnection = new ServiceConnection() {
        
        public void onServiceConnected(ComponentName className, IBinder service) {
    
            UploadService.UploadBinder binder = (UploadService.UploadBinder) service;
            mUploadService = binder.getService();
            isUploadServiceBound = true;
        }
        
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; mUploadService keeps the old reference.
            isUploadServiceBound = false;
        }
    };
    
    /**
     * Clears the flag before unbinding, so a second call, for example cancelUpload after a
     * completed upload, skips the unbind instead of unbinding twice.
     */
    private void unbindService() {
        if (isUploadServiceBound) {
            isUploadServiceBound = false;
            mContext.unbindService(mUploadConnection);
        }
    }
}
