/*
 * Dagger subcomponent that injects a BlockListFragment from BlockListModule and the bindings
 * inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.block_list;

import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListFragment;
import com.fenvonia.ao.clean_architecture.presentation.di.module.block_list.BlockListModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                BlockListModule.class
        }
)
public interface BlockListComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // instance of this subcomponent.
    void inject(BlockListFragment fragment);
}
