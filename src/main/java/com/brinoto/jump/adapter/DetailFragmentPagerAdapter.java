/*
 * Feeds a ViewPager from a replaceable list of fragments. The list can be replaced through
 * appendList or setFragments, and each replacement ends with notifyDataSetChanged. getItemPosition
 * returns POSITION_NONE, so every change rebuilds all pages.
 */
package com.brinoto.jump.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class DetailFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private final FragmentManager fm;

    public DetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public DetailFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        // The caller's list is held directly, so later clear or add calls here also change that
        // list.
        this.fragments = fragments;
    }

    public void appendList(ArrayList<Fragment> fragments) {
        // After the clear, containsAll is true only for an empty argument. The condition therefore
        // reduces to a non-empty check, and the call replaces the contents.
        this.fragments.clear();
        if (!this.fragments.containsAll(fragments) && fragments.size() > 0) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // Old fragments are removed from the manager and the removal is run synchronously before
        // the list is swapped, so the manager holds no stale pages.
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }

        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the end wrap around; for example, with 3 fragments, position 4 becomes 4
        // % 3 = 1. An empty list makes the modulo throw ArithmeticException.
        if (fragments.size() <= position) {
            position = position % fragments.size();
        }
        return super.instantiateItem(container, position);
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
