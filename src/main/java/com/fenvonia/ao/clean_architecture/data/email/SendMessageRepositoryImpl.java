/*
 * Asks the server to prepare a message and returns the prepared id it assigns. The token, username
 * and current relationship id come from the AuthHolder shared through BaseHttpRepository. Any
 * error in the stream is passed to the base class's handleSingleRequestHttpError, whose Single
 * replaces the failing one.
 */
package com.fenvonia.ao.clean_architecture.data.email;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.SendMessageApi;
import com.fenvonia.ao.clean_architecture.domain.email.SendMessageRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;

import io.reactivex.Single;

public class SendMessageRepositoryImpl extends BaseHttpRepository implements SendMessageRepository {

    private final SendMessageApi api;

    public SendMessageRepositoryImpl(Context context,
                                     AuthHolder authHolder,
                                     ExceptionMapper exceptionMapper,
                                     ApplicationLogoutExecutor applicationLogoutExecutor,
                                     UserRemovedExecutor userRemovedExecutor,
                                     SendMessageApi api) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.api = api;
    }

    /**
     * The credentials are read when this method is called, not on subscription, so a Single built
     * earlier keeps the values it was given.
     */
    @Override
    public Single<String> prepareMessageId(String msgType, String subject, String body) {
        // body comes before subject here, the reverse of this method's parameters. The order
        // must follow prepareMessage's signature.
        return api.prepareMessage(mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                mAuthHolder.getRelationshipId(),
                msgType,
                body,
                subject)
                .map(apiPrepareMessage -> apiPrepareMessage.preparedId)
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable));
    }
}
