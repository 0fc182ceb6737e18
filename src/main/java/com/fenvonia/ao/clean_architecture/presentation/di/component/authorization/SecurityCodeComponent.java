/*
 * Dagger subcomponent that injects a SecurityCodeFragment using SecurityCodeModule and the
 * bindings inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.authorization;

import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.SecurityCodeFragment;
import com.fenvonia.ao.clean_architecture.presentation.di.module.authorization.SecurityCodeModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.authorization.SecurityCodeScope;

import dagger.Subcomponent;

/**
 * SecurityCodeScope bindings live as long as one instance of this subcomponent, so building a new
 * instance yields fresh ones.
 */
@SecurityCodeScope
@Subcomponent(
        modules =  {
                SecurityCodeModule.class
        }
)
public interface SecurityCodeComponent {
    void inject(SecurityCodeFragment fragment);
}
