/*
 * Dagger subcomponent that injects a ChatFragment from ChatModule and the bindings inherited from
 * its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.chat;

import com.fenvonia.ao.clean_architecture.presentation.chat.ChatFragment;
import com.fenvonia.ao.clean_architecture.presentation.di.module.chat.ChatModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                ChatModule.class
        }
)
public interface ChatComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // subcomponent instance.
    void inject(ChatFragment fragment);
}
