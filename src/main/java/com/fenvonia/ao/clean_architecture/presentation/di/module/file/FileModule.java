/*
 * Wires file downloading: a LocalFileInteractorImpl built from the local-file, download-file and
 * vault repositories, and a DownloadFilePresenter that takes that interactor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.file;

import com.fenvonia.ao.clean_architecture.domain.file.DownloadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.file.download.DownloadFilePresenter;

import dagger.Provides;

@dagger.Module
public class FileModule {


    /**
     * The method is named provideSaveFilePresenter but returns DownloadFilePresenter;
     * FileModule_ProvideSaveFilePresenterFactory calls it by this name.
     */
    @FragmentScope
    @Provides
    DownloadFilePresenter provideSaveFilePresenter(LocalFileInteractor interactor) {
        return new DownloadFilePresenter(interactor);
    }

    /**
     * The argument order matches the LocalFileInteractorImpl constructor: local file, then
     * download file, then the vault repository.
     */
    @FragmentScope
    @Provides
    LocalFileInteractor provideLocalFileInteractor(LocalFileRepository localFileRepository,
                                                   DownloadFileRepository downloadFileRepository,
                                                   VaultRepository vaultRepository) {

        return new LocalFileInteractorImpl(localFileRepository, downloadFileRepository, vaultRepository);
    }

}
