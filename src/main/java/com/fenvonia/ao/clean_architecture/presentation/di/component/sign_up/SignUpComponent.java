/*
 * Declares the fragment-scoped subcomponent whose inject methods fill the injectable members of
 * three sign-up fragments, using bindings from SignUpModule plus those inherited from the parent
 * component that creates it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.sign_up;

import com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up.SignUpModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodeFragment;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = SignUpModule.class)
public interface SignUpComponent {
    /**
     * Overloads are chosen by the argument's static type, so each fragment must pass itself as its
     * own concrete class.
     */
    void inject(SignUpWithEmailFragment fragment);

    void inject(SignUpFragment fragment);

    void inject(SignUpSecureCodeFragment fragment);
}
