/*
 * Dagger subcomponent that injects a PinCodeFragment from PinCodeModule plus the bindings
 * inherited from its parent component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.authorization;

import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.PinCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.authorization.PinCodeScope;
import com.fenvonia.ao.ui.fragments.PinCodeFragment;

import dagger.Subcomponent;

/**
 * Bindings marked PinCodeScope are created once per instance of this subcomponent.
 */
@PinCodeScope
@Subcomponent(
        modules =  {
                PinCodeModule.class
        }
)
public interface PinCodeComponent {
    void inject(PinCodeFragment fragment);
}
