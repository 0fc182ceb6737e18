/*
 * Dagger subcomponent that injects a FeedbackFragment from FeedbackModule and the bindings
 * inherited from its parent.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.feedback;

import com.fenvonia.ao.clean_architecture.presentation.di.module.feedback.FeedbackModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.feedback.FeedbackFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                FeedbackModule.class
        }
)
public interface FeedbackComponent {
    // Fills the fragment's @Inject members; FragmentScope bindings are shared only within one
    // subcomponent instance.
    void inject(FeedbackFragment fragment);
}
