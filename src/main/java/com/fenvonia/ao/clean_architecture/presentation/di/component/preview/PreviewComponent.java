/*
 * Dagger subcomponent that fills the preview fragment's injected members from PreviewModule and
 * keeps one instance of each FragmentScope binding per component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.preview;

import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = PreviewModule.class)
public interface PreviewComponent {

    void inject(PreviewFragment target);
}
