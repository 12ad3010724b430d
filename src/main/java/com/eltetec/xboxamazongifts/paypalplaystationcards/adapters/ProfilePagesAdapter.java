/*
 * Serves a fixed list of BaseFragment pages to a fragment pager, answering each position lookup
 * and the page count straight from that list.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.BaseFragment;

import java.util.List;

public final class ProfilePagesAdapter
    extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself rather than a copy, so adding or removing fragments there
     * changes what the pager sees.
     */
    private final List<BaseFragment> pages;

    public ProfilePagesAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
        super(fm);

        //noinspection unchecked
        this.pages = (List<BaseFragment>) fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to size minus one make List.get throw IndexOutOfBoundsException.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

}
