/*
 * Dagger module that wires the voice-recording screen: RecordVoiceInteractorImpl, built from a
 * FileInteractor and a LocalFileRepository, is bound as RecordVoiceInteractor, and that interface
 * is the sole argument of RecordVoicePresenter. Both bindings carry @FragmentScope, so one
 * component of that scope reuses one instance of each.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.record_voice.RecordVoiceInteractor;
import com.fenvonia.ao.clean_architecture.domain.record_voice.RecordVoiceInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.record_voice.RecordVoicePresenter;

import dagger.Provides;

@dagger.Module
public class RecordVoiceModule {

    @FragmentScope
    @Provides
    RecordVoicePresenter provideRecordVoicePresenter(RecordVoiceInteractor recordVoiceInteractor) {
        return new RecordVoicePresenter(recordVoiceInteractor);
    }

    @FragmentScope
    @Provides
    RecordVoiceInteractor provideRecordVoiceInteractor(FileInteractor fileInteractor, LocalFileRepository localFileRepository) {
        return new RecordVoiceInteractorImpl(fileInteractor, localFileRepository);
    }
}
