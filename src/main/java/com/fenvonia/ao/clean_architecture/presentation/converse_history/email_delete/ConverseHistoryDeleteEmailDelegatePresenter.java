package com.fenvonia.ao.clean_architecture.presentation.converse_history.email_delete;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter that deletes e-mail items through the interactor and relays message-deleted events to
 * its view. Both subscriptions go into mCompositeDisposable from BasePresenter, so they are tied
 * to the attach and detach cycle.
 */
public class ConverseHistoryDeleteEmailDelegatePresenter extends BasePresenter<ConverseHistoryDeleteEmailDelegateView> {

    private final ConverseHistoryInteractor interactor;
    private final Observable<MessageDeletedEvent> observableMessageDeletedEvent;

    /**
     * Initialize presenter with interactor
     */
    public ConverseHistoryDeleteEmailDelegatePresenter(ConverseHistoryInteractor interactor,
                                                       Observable<MessageDeletedEvent> observableMessageDeletedEvent) {
        this.interactor = interactor;
        this.observableMessageDeletedEvent = observableMessageDeletedEvent;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();

        // Events are delivered on the main thread; the view decides which ids to forward.
        mCompositeDisposable.add(observableMessageDeletedEvent.observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageDeletedEvent -> mView.receiveMessageDeletedEvent(messageDeletedEvent.getMsgId())));
    }


    /**
     * Deletes with type "E" and shows loading on subscribe. Results come back on the main thread:
     * success refreshes the events and then hides loading; failure hides loading and reports the
     * error through BasePresenter's showErrorMessage.
     */
    public void deleteEmailClicked(String itemId) {

        mCompositeDisposable.add(
                interactor.deleteMessage(itemId, "E")
                        .doOnSubscribe(disposable -> mView.showLoading(true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                                    mView.updateEvents();
                                    mView.hideLoading(true);
                                }
                                , err -> {
                                    mView.hideLoading(true);
                                    showErrorMessage(err);
                                }));
    }


}
