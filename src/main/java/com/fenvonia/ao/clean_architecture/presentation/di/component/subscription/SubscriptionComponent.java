/*
 * Defines a subcomponent under SubscriptionScope rather than the fragment scope. It injects
 * SubscriptionDelegate from SubscriptionModule bindings and those of its parent component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.subscription;

import com.fenvonia.ao.clean_architecture.presentation.di.module.subscription.SubscriptionModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.SubscriptionScope;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionDelegate;

import dagger.Subcomponent;

@SubscriptionScope
@Subcomponent(modules = SubscriptionModule.class)
public interface SubscriptionComponent {

    void inject(final SubscriptionDelegate subscriptionDelegate);
}
