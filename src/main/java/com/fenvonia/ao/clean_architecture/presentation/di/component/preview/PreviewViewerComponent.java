/*
 * Dagger subcomponent that injects the preview viewer activity from PreviewViewerModule;
 * FragmentScope bindings are held once per instance of this component, whatever the target type.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.preview;

import com.fenvonia.ao.clean_architecture.presentation.di.module.preview.PreviewViewerModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = PreviewViewerModule.class)
public interface PreviewViewerComponent {
    void inject(PreviewViewerActivity target);
}
