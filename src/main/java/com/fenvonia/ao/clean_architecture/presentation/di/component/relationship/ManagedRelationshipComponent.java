/*
 * Dagger subcomponent that injects the edit relationship fragment from ManagedRelationshipModule
 * and keeps FragmentScope bindings as single instances for the life of the component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.relationship;

import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.ManagedRelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = ManagedRelationshipModule.class)
public interface ManagedRelationshipComponent {

    /**
     * Only this fragment type can be injected here.
     */
    void inject(EditRelationshipFragment target);
}
