/*
 * Supplies EmailEncryptionPresenter to Dagger: the one provider method, marked @FragmentScope,
 * wraps the ResourceManager that the graph provides in a new presenter, and the companion factory
 * class calls it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.email_encryption;

import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionPresenter;

import dagger.Provides;

@dagger.Module
public class EmailEncryptionModule {

    @Provides
    @FragmentScope
    EmailEncryptionPresenter provideEmailEncryptionPresenter(ResourceManager resourceManager) {
        return new EmailEncryptionPresenter(resourceManager);
    }

}
