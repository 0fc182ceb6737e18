/*
 * Dagger subcomponent that fills the relationship settings fragment's injected members from
 * RelationshipModule and creates each FragmentScope binding at most once per instance of this
 * component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.relationship;

import com.fenvonia.ao.clean_architecture.presentation.di.module.relationship.RelationshipModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = RelationshipModule.class)
public interface UserRelationComponent {

    void inject(RelationshipSettingsFragment target);
}
