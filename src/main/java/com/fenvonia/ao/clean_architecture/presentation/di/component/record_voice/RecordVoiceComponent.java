/*
 * Dagger subcomponent that injects the voice recording fragment from RecordVoiceModule and keeps
 * one instance of each FragmentScope binding per component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.record_voice;

import com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice.RecordVoiceModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.ui.fragments.RecordVoiceFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = RecordVoiceModule.class)
public interface RecordVoiceComponent {

    void inject(RecordVoiceFragment target);
}
