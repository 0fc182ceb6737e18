/*
 * Dagger subcomponent that serves both the memo list fragment and the memo creation fragment from
 * MemoModule.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.memo;

import com.fenvonia.ao.clean_architecture.presentation.di.module.memo.MemoModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.memo.create.CreateMemoFragment;
import com.fenvonia.ao.clean_architecture.presentation.memo.list.MemoListFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = MemoModule.class)
public interface MemoComponent {

    /**
     * Two fragments injected through one component instance get the same FragmentScope objects,
     * while separate component instances give them separate objects.
     */
    void inject(MemoListFragment target);
    void inject(CreateMemoFragment target);
}
