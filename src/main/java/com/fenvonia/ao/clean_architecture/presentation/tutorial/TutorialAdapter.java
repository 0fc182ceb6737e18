/*
 * Feeds a pager from a list of fragments; position n returns the n-th fragment added.
 */
package com.fenvonia.ao.clean_architecture.presentation.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the tutorial, in the order they were added.
 */
public class TutorialAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public TutorialAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Pages must be added before the pager reads the adapter, because this call does not notify
     * the adapter of the change.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
