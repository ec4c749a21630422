/*
 * Feeds a ViewPager of login slides: each page is a new LoginSlideFragment whose arguments carry
 * the drawable, title and description resource ids read from three parallel typed arrays at that
 * page's position.
 */
package com.dordalia.app.adapters.login_view_pager_adapter;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordalia.app.fragments.login_slide_fragment.LoginSlideFragment;

public class LoginViewPagerAdapter extends FragmentPagerAdapter {
    TypedArray slides, titles, descriptions;

    public LoginViewPagerAdapter(FragmentManager fm, TypedArray slides, TypedArray titles, TypedArray descriptions) {
        super(fm);
        this.slides = slides;
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Each id falls back to -1 when the entry at this position holds no resource, and the
        // fragment receives that -1.
        bundle.putInt(LoginSlideFragment.DRAWABLE_ID, slides.getResourceId(position, -1));
        bundle.putInt(LoginSlideFragment.TITLE_ID, titles.getResourceId(position, -1));
        bundle.putInt(LoginSlideFragment.DESCRIPTION_ID, descriptions.getResourceId(position, -1));
        Fragment fragment = new LoginSlideFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from slides alone, so titles and descriptions are read at every
        // index slides has.
        return slides.length();
    }
}
