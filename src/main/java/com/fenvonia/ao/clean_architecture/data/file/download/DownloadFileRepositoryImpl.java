/*
 * Implements the domain download repository. Vault, URL, conversation and recording downloads are
 * each wrapped in a Completable that hands the work to the DownloadFileManager singleton on
 * subscription; when asked to open the file, it registers a FileInfo with the manager under the
 * returned download id. Two permission checks call the conversation or vault API and turn the
 * CanBeDownloaded flag into a Boolean, with HTTP errors routed through the base class handler.
 * Full PDF previews pick the vault or conversation endpoint depending on whether conversation ids
 * were given, stream the response body into a cache file and emit its path.
 */
package com.fenvonia.ao.clean_architecture.data.file.download;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ConverseFileApi;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.VaultApi;
import com.fenvonia.ao.clean_architecture.domain.file.DownloadFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.DownloadFileManager;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Response;

/**
 * Relies on mContext and mAuthHolder from BaseHttpRepository; the two API clients are used only by
 * the permission checks and the PDF preview helpers.
 */
public class DownloadFileRepositoryImpl extends BaseHttpRepository implements DownloadFileRepository {
    
    private final ConverseFileApi converseFileApi;
    private final VaultApi vaultApi;
    
    public DownloadFileRepositoryImpl(Context context, AuthHolder authHolder,
                                      ExceptionMapper exceptionMapper,
                                      ApplicationLogoutExecutor applicationLogoutExecutor,
                                      UserRemovedExecutor userRemovedExecutor,
                                      ConverseFileApi converseFileApi,
                                      VaultApi vaultApi) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.converseFileApi = converseFileApi;
        this.vaultApi = vaultApi;
    }
    
    /**
     * The relationship id is read from the auth holder when the Completable is subscribed, not
     * when this method is called. The manager's returned id is discarded because a Completable
     * carries no value, and any exception the manager throws makes the Completable fail.
     */
    @Override
    public Completable downloadVaultFile(String eventId, String fileId, String fileName, String folderPath) {
        return Completable.fromCallable(() -> DownloadFileManager.getInstance().downloadVaultFile(mContext, eventId, mAuthHolder.getRelationshipId(), fileId, fileName, folderPath));
    }
    
    /**
     * Unlike the overload above, the caller supplies the relationship id, and fileName comes
     * before fileId in this parameter list, so check argument order when calling either one.
     */
    @Override
    public Completable downloadVaultFile(boolean open, String eventId, String fileName, String fileId,
                                            String folderPath, String relationshipId) {
        return Completable.fromCallable(() -> {
            
            long id = DownloadFileManager.getInstance().downloadVaultFile(mContext, eventId, relationshipId, fileId, fileName, folderPath);
            
            // The download id becomes the key for a FileInfo only when open is set; "T" is passed
            // for previewPath and "L" for largePreviewPath.
            if (open) {
                FileInfo file = new FileInfo();
                file.id = fileId;
                file.name = fileName;
                file.previewPath = IOUtils.getVaultFilePreviewUrl(fileId, "T");
                file.largePreviewPath = IOUtils.getVaultFilePreviewUrl(fileId, "L");
    
                DownloadFileManager.getInstance().setFileToOpen(id, file);
            }
            
            return id;
        });
    }
    
    /**
     * Downloads from the given media stream URL instead of the vault endpoint, passing true as the
     * manager's last argument, and registers the same vault-style FileInfo when open is set.
     */
    @Override
    public Completable downloadVaultFileByUrl(boolean open, String eventId, String fileName,
                                              String fileId, String folderPath, String mediaStreamUrl) {
        
        return Completable.fromCallable(() -> {
            long id = DownloadFileManager.getInstance().downloadFileFromUrl(mContext, mediaStreamUrl, folderPath, eventId, fileId, fileName, true);
            if (open) {
                FileInfo file = new FileInfo();
                file.id = fileId;
                file.name = fileName;
                file.previewPath = IOUtils.getVaultFilePreviewUrl(fileId, "T");
                file.largePreviewPath = IOUtils.getVaultFilePreviewUrl(fileId, "L");
    
                DownloadFileManager.getInstance().setFileToOpen(id, file);
            }
            
            return id;
        });
        
    }
    
    @Override
    public Completable downloadConverseFile(boolean open, String relationId, String converseType, String converseId,
                                            String fileName, String fileId, String folderPath,
                                            boolean updateESign) {
        
        return Completable.fromCallable(() -> {
            
            long id = DownloadFileManager.getInstance().downloadConverseFile(mContext, relationId, converseType, converseId, fileId, fileName, folderPath);
    
            if (open) {
                FileInfo file = new FileInfo();
                file.id = fileId;
                file.name = fileName;
                // Conversation previews are built from the relation id, converse type and converse id as
                // well as the file id, unlike vault previews.
                file.previewPath = IOUtils.getConverseFilePreview(
                        relationId,
                        converseType,
                        converseId,
                        fileId,
                        "Y", "T");
        
                file.largePreviewPath = IOUtils.getConverseFilePreview(
                        relationId,
                        converseType,
                        converseId,
                        fileId,
                        "Y", "L");
        
                DownloadFileManager.getInstance().setFileToOpen(id, file);
            }
    
            return id;
        })
                .doOnComplete( () -> {
                    if (updateESign) {
                        PubnubManager.updateESign(
                                PrefsUtils.getSystemUserName(),
                                PrefsUtils.getUserPersonalName(),
                                PrefsUtils.getPickedRelationshipName(),
                                relationId,
                                converseId,
                                fileId
                        );
                    }
                });
        
    }
    
    
    /**
     * Note the parameter order here: converseType and converseId come before relationId. When open
     * is set, the registered FileInfo carries only the id and name, with no preview URLs.
     */
    @Override
    public Completable downloadRecordFile(boolean open, String converseType, String converseId,
                                          String relationId, String fileId, String fileName, String folderPath) {
    
        return Completable.fromCallable(() -> {
            long id = DownloadFileManager.getInstance().downloadRecordingFile(mContext, converseType, converseId, relationId, fileId, fileName, folderPath);
            
            if (open) {
                FileInfo file = new FileInfo();
                file.id = fileId;
                file.name = fileName;
                
                DownloadFileManager.getInstance().setFileToOpen(id, file);
            }
    
            return id;
        });
        
    }
    
    
    /**
     * Token and username are read when this method is called, not when the Single is subscribed.
     * The result is true only when CanBeDownloaded is exactly "Y", so any other value, including
     * "y", gives false.
     */
    @Override
    public Single<Boolean> canConverseFileBeDownloaded(String converseType,
                                                             String converseId,
                                                             String fileId) {
        return converseFileApi.getCanConverseFileBeDownloaded(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                converseType,
                converseId,
                fileId)
                .map(item -> item.canBeDownloaded.equals("Y"))
                .onErrorResumeNext(this::handleSingleRequestHttpError);
    }
    
    /**
     * Uses the same "Y"-to-true mapping and the same base class error handling as
     * canConverseFileBeDownloaded.
     */
    @Override
    public Single<Boolean> canVaultFileBeDownloaded(String fileId) {
        return vaultApi.canVaultFileBeDownloaded(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                fileId,
                "Y")
                .map(item -> item.canBeDownloaded.equals("Y"))
                .onErrorResumeNext(this::handleSingleRequestHttpError);
    }
    
    
    /**
     * Returns the raw response so that downloadFullPdfPreview can stream the body itself; the auth
     * token and username are read at call time.
     */
    private Observable<Response<ResponseBody>> downloadConverseFullPdfPreview(String relationId, String previewType,
                                                                              String fileId, String converseType,
                                                                              String converseId, String openInlineFlag) {
        return converseFileApi.getConverseFullPdfPreview(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                converseType,
                converseId,
                fileId,
                openInlineFlag,
                previewType,
                relationId);
    }
    
    private Observable<Response<ResponseBody>> downloadVaultFullPdfPreview(String relationId, String previewType,
                                                                           String fileId, String openInlineFlag) {
        return vaultApi.getVaultFullPdfPreview(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                fileId,
                openInlineFlag,
                previewType,
                relationId);
    }
    
    
    /**
     * Emits the absolute path of the cached PDF, or an empty string when there is no body or any
     * step fails, so subscribers get "" rather than an error.
     */
    @Override
    public Observable<String> downloadFullPdfPreview(String relationId, String previewType, String fileId,
                                                     String lastUpdateDataInMillis, String converseType, String converseId,
                                                     String openInlineFlag, String cacheDir) {
        
        Observable<Response<ResponseBody>> responseObservable;
        
        // A missing converseType or converseId selects the vault endpoint.
        if (converseType == null || converseId == null) {
            responseObservable = downloadVaultFullPdfPreview(relationId, previewType, fileId, openInlineFlag);
        }
        else {
            responseObservable = downloadConverseFullPdfPreview(relationId, previewType, fileId, converseType, converseId, openInlineFlag);
        }
        
        
        
        // HTTP errors go to the base class handler first; any error that still gets through,
        // including an IOException while writing the file, becomes "" at onErrorReturnItem.
        return responseObservable.onErrorResumeNext((Throwable throwable) -> handleObservableRequestHttpError(throwable))
                .flatMap(response -> {
    
                    if (response.body() != null) {
    
                        // The file is named after the file id alone, so a later preview of the
                        // same file overwrites the earlier one; for example, cacheDir "/cache" and
                        // fileId "42" give "/cache/42.pdf".
                        File out = new File(cacheDir, fileId + ".pdf");
                        BufferedSink sink = Okio.buffer(Okio.sink(out));
                        try {
                            sink.writeAll(response.body().source());
                        } finally {
                            sink.close();
                            response.body().close();
                        }
                        return Observable.just(out.getAbsolutePath());
    
                    } else {
                        return Observable.just("");
                    }
    
    
    
                })
                .onErrorReturnItem("");
    }
}
