/*
 * Dagger subcomponent that fills the item details fragment's injected members from
 * ItemDetailsModule and keeps one instance of each FragmentScope binding per component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.component.item_details;

import com.fenvonia.ao.clean_architecture.presentation.di.module.item_details.ItemDetailsModule;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.ui.fragments.ItemDetailsFragment;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent(modules = ItemDetailsModule.class)
public interface ItemDetailsComponent {

    void inject(ItemDetailsFragment target);
}
