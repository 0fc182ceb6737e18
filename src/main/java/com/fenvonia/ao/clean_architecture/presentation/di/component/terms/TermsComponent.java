/*
 * Defines a fragment-scoped subcomponent that injects two terms-and-conditions fragments, one from
 * the login package and one from the general UI fragments package. Both draw on TermsModule
 * bindings.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.terms;

import com.fenvonia.ao.clean_architecture.presentation.di.module.terms.TermsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.terms.LoginTermsAndConditionsFragment;
import com.fenvonia.ao.ui.fragments.TermsAndConditionsFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = TermsModule.class)
public interface TermsComponent {
    /**
     * Each fragment type gets its own overload, so both can be injected from one component
     * instance.
     */
    void inject(LoginTermsAndConditionsFragment loginTermsAndConditionsFragment);

    void inject(TermsAndConditionsFragment termsAndConditionsFragment);
}
