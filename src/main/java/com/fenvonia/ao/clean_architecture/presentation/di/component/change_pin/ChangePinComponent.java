/*
 * Dagger subcomponent that injects a ChangePinFragment from ChangePinModule and the bindings
 * inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.change_pin;

import com.fenvonia.ao.clean_architecture.presentation.change_pin.ChangePinFragment;
import com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin.ChangePinModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                ChangePinModule.class
        }
)
public interface ChangePinComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // instance of this subcomponent.
    void inject(ChangePinFragment fragment);
}
