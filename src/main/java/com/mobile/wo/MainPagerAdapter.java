/*
 * Supplies the pages of a view pager: index 0 is a new upload page and index 1 a new report list
 * page, with the page count given by the caller.
 */
package com.mobile.wo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    int pageCount;

    public MainPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i){
            case 0:
                return new UploadFragment();
            case 1:
                return new ReportListFragment();
        }
        // Any other index gets null, so only counts up to two have a fragment for every page.
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
