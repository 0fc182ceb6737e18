/*
 * Domain contract that returns the user's block list as one asynchronous result.
 */
package com.fenvonia.ao.clean_architecture.domain.block_list;

import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockList;

import io.reactivex.Single;

public interface BlockListInteractor {
    Single<BlockList> getLatestUserActivity();
}
