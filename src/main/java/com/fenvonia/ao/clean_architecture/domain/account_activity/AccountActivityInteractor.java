/*
 * Domain contract for fetching the user's most recent account activity as an RxJava Single.
 */
package com.fenvonia.ao.clean_architecture.domain.account_activity;

import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivity;

import io.reactivex.Single;

public interface AccountActivityInteractor {

    Single<AccountActivity> getLatestUserActivity();
}
