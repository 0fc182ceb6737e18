/*
 * Dagger subcomponent that fills the quick email fragment's injected members from
 * QuickEmailModule, creating each FragmentScope binding at most once per component instance.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.quick_email;

import com.fenvonia.ao.clean_architecture.presentation.di.module.quick_email.QuickEmailModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = QuickEmailModule.class)
public interface QuickEmailComponent {
    void inject(QuickEmailFragment target);
}
