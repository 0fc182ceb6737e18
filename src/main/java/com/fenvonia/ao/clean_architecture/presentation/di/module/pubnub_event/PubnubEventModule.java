/*
 * Binds PubnubEventRepository to PubnubEventRepositoryImpl for the Dagger graph. The
 * implementation receives the context, the logout and user-removal executors, the relationship,
 * file, history and user sources, and three event subjects. Dagger reaches the provider method
 * through PubnubEventModule_ProvidePubnubEventRepositoryFactory, which fetches each argument from
 * its own provider.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.pubnub_event;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.pubnub_event.PubnubEventRepositoryImpl;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.pubnub_event.PubnubEventRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.OnlinePresenceScope;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class PubnubEventModule {

    @OnlinePresenceScope
    @Provides
    PubnubEventRepository providePubnubEventRepository(
            Context context,
            ApplicationLogoutExecutor applicationLogoutExecutor,
            UserRemovedExecutor userRemovedExecutor,
            UserRelationshipDataSource userRelationshipDataSource,
            FileInteractor fileInteractor,
            PublishSubject<MessageDeletedEvent> messageDeletedEventSubject,
            ConverseHistoryRepository converseHistoryRepository,
            PublishSubject<MemoUpdateEvent> memoUpdateEventSubject,
            PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventSubject,
            UserRepository userRepository
    ){
        // The three PublishSubject arguments come from the graph and are not created here, so the
        // implementation works with whichever subject instance is bound for each event type. The
        // argument order must match the implementation's constructor.
        return new PubnubEventRepositoryImpl(
                context,
                applicationLogoutExecutor,
                userRemovedExecutor,
                userRelationshipDataSource,
                fileInteractor,
                messageDeletedEventSubject,
                converseHistoryRepository,
                memoUpdateEventSubject,
                updateFilePreviewEventSubject,
                userRepository
                );
    }
}
