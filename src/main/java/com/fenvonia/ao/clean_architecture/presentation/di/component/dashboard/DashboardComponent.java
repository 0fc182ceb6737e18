/*
 * One FragmentScope subcomponent serves three fragments, ContactActionsFragment,
 * DashboardTabFragment and HistoryFragment, and all three draw on DashboardModule and the
 * inherited bindings.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.dashboard;

import com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard.DashboardModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.ui.fragments.ContactActionsFragment;
import com.fenvonia.ao.ui.fragments.DashboardTabFragment;
import com.fenvonia.ao.ui.fragments.HistoryFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(
        modules =  {
                DashboardModule.class
        }
)
public interface DashboardComponent {
    // The overload is chosen by the argument's static type, so pass each fragment as its own class
    // and not as a supertype.
    void inject(ContactActionsFragment fragment);
    void inject(DashboardTabFragment fragment);
    void inject(HistoryFragment fragment);
}
