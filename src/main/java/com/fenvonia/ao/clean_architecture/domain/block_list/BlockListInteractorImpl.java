/*
 * Serves the block list by delegating to the user repository and returning its result unchanged,
 * whatever the method name suggests.
 */
package com.fenvonia.ao.clean_architecture.domain.block_list;

import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockList;

import io.reactivex.Single;

public class BlockListInteractorImpl implements BlockListInteractor {

    private UserRepository userRepository;

    public BlockListInteractorImpl(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public Single<BlockList> getLatestUserActivity() {
        return userRepository.getUserBlockList();
    }

    /**
     * Returns Unix seconds for thirty days before now. The int product 86,400 × 30 = 2,592,000
     * cannot overflow; for example, 1,000,000,000 minus that gives 997,408,000.
     */
    private long getLastThirtyDaysTimestamp(){
        final int secondsInADay = 60*60*24; // seconds per day
        long todayTimestamp = System.currentTimeMillis()/1000;
        return todayTimestamp -(secondsInADay * 30); // 30 days ago
    }
}
