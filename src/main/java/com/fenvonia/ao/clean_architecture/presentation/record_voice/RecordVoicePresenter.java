/*
 * Passes a finished recording's identifiers and converted file path to the interactor on an IO
 * thread. It then hides the view's loading state on the main thread, whether the save succeeds or
 * fails.
 */
package com.fenvonia.ao.clean_architecture.presentation.record_voice;

import com.fenvonia.ao.clean_architecture.domain.record_voice.RecordVoiceInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecordVoicePresenter extends BasePresenter<RecordVoiceView> {
    private final RecordVoiceInteractor interactor;

    public RecordVoicePresenter(RecordVoiceInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * The subscription is kept in mCompositeDisposable with the presenter's other work. The error
     * branch hides loading before showErrorMessage reports the throwable, so the indicator is
     * dismissed on both outcomes.
     */
    public void saveUploadedRecord(String fileId, String fileName, String eventId, String convertedMP3FilePath) {
        mCompositeDisposable.add(interactor.saveUploadedRecord(fileId, fileName, eventId, convertedMP3FilePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            mView.hideLoading(true);
                        },
                        throwable -> {
                            mView.hideLoading(true);
                            showErrorMessage(throwable);
                        }
                )
        );
    }
}
