/*
 * Domain contract that turns local file paths into upload-ready paths, asynchronously.
 */
package com.fenvonia.ao.clean_architecture.domain.chat;

import io.reactivex.Single;

import java.util.List;

public interface ChatInteractor {

    Single<List<String>> prepareUploadPath(List<String> filePaths);
}
