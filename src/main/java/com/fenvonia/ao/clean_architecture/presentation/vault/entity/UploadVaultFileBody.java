/*
 * Bundles the OkHttp pieces of one multipart upload: four text fields as RequestBody values and
 * the file content as a MultipartBody.Part. All values are set once in the constructor and are
 * only read afterwards.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadVaultFileBody {

    private RequestBody token;
    private RequestBody userName;
    private RequestBody relationId;
    private RequestBody folderId;


    private MultipartBody.Part fileBody;
    /**
     * Kept as a plain String alongside the request parts, not wrapped as a part by this class.
     */
    private String fileName;

    public UploadVaultFileBody(RequestBody token, RequestBody userName, RequestBody relationId, RequestBody folderId, MultipartBody.Part fileBody, String fileName) {
        this.token = token;
        this.userName = userName;
        this.relationId = relationId;
        this.folderId = folderId;
        this.fileBody = fileBody;
        this.fileName = fileName;
    }

    public RequestBody getToken() {
        return token;
    }

    public RequestBody getUserName() {
        return userName;
    }

    public RequestBody getRelationId() {
        return relationId;
    }

    public RequestBody getFolderId() {
        return folderId;
    }

    public MultipartBody.Part getFileBody() {
        return fileBody;
    }

    public String getFileName() {
        return fileName;
    }
}
