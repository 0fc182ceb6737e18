/*
 * Dagger subcomponent that injects an EmailSignatureFragment from EmailSignatureModule and the
 * bindings inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.email_signature;

import com.fenvonia.ao.clean_architecture.presentation.di.module.email_signature.EmailSignatureModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.email_signature.EmailSignatureFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                EmailSignatureModule.class
        }
)
public interface EmailSignatureComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // instance of this subcomponent.
    void inject(EmailSignatureFragment fragment);
}
