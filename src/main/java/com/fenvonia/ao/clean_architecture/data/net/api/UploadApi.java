/*
 * Retrofit interface for uploading files to the vault or to a conversation; each posts a
 * caller-built body and returns an RxJava Observable of NewVaultItem.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.io.models.vault.NewVaultItem;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UploadApi {

    @POST("uploadVaultFile.php")
    Observable<NewVaultItem> uploadVaultFile(@Body RequestBody body);

    @POST("uploadConverseFile.php")
    Observable<NewVaultItem> uploadConverseFile(@Body RequestBody body);

}
