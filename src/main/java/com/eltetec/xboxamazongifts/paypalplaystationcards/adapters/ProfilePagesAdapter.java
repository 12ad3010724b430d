package com.eltetec.xboxamazongifts.paypalplaystationcards.adapters;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.s;

import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments.BaseFragment;

import java.util.List;

/**
 * Adapter over a fixed list of pages; the page count and each page come straight from that list.
 */
public final class ProfilePagesAdapter
    extends s {

    private final List<BaseFragment> pages;

    public ProfilePagesAdapter(n fm, List<? extends BaseFragment> fragments) {
        super(fm);

        //noinspection unchecked
        this.pages = (List<BaseFragment>) fragments;
    }

    @Override
    public i a(int position) {
        // Throws IndexOutOfBoundsException unless 0 <= position < pages.size().
        return pages.get(position);
    }

    @Override
    public int b() {
        return pages.size();
    }

}
