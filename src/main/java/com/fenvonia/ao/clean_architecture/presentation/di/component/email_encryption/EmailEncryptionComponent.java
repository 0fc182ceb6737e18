/*
 * Dagger subcomponent that injects an EmailEncryptionFragment from EmailEncryptionModule and the
 * bindings inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.email_encryption;

import com.fenvonia.ao.clean_architecture.presentation.di.module.email_encryption.EmailEncryptionModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.EmailEncryptionFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                EmailEncryptionModule.class
        }
)
public interface EmailEncryptionComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // instance of this subcomponent.
    void inject(EmailEncryptionFragment fragment);
}
