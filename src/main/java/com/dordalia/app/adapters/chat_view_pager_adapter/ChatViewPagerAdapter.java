package com.dordalia.app.adapters.chat_view_pager_adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalia.app.R;
import com.dordalia.app.fragments.favorite_chat.FavoriteFragment;
import com.dordalia.app.fragments.projectlist_chat.ProjectlistChatFragment;
import com.dordalia.app.fragments.setting_chat.SettingChatFragment;
import com.dordalia.app.libraries.fragment.FragmentBase;

import java.util.ArrayList;

/**
 * Pager for the four chat tabs. Page count is the size of tabs_icon, so the order of icons below
 * fixes tab order: star at 0, clock at 1, list at 2, settings at 3.
 */
public class ChatViewPagerAdapter extends FragmentPagerAdapter {
    static final int PROJECT_LIST = 2;
    static final int START_CONVERSATION = 0;
    static final int RECENTLY_CONVERSATION = 1;
    static final int SETTING = 3;
    Context context ;
    TabLayout chat_tab ;
    View recently_view , favorite_view ;
    ArrayList<Integer> tabs_icon = new ArrayList<>();

    public ChatViewPagerAdapter(FragmentManager fm, Context context, Activity activity, TabLayout chat_tab) {
        super(fm);
        this.context = context;
        this.chat_tab = chat_tab;
        tabs_icon.add(R.drawable.ic_stars_white_svg);
        tabs_icon.add(R.drawable.ic_access_time_white_svg);
        tabs_icon.add(R.drawable.ic_format_list_bulleted_white_svg);
        tabs_icon.add(R.drawable.ic_settings_white_svg);
        // Each badge tab gets its own inflated view, because a view can be the custom view of only
        // one tab.
        favorite_view = activity.getLayoutInflater().inflate(R.layout.custom_tablayout, null);
        recently_view = activity.getLayoutInflater().inflate(R.layout.custom_tablayout, null);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 3 return null, so every icon added to tabs_icon needs a matching
        // case here.
        FragmentBase fragment = null;
        switch (position) {
            case START_CONVERSATION:
                fragment = new FavoriteFragment();
                break;
            case RECENTLY_CONVERSATION:
                fragment = new FavoriteFragment();
                break;
            case PROJECT_LIST:
                fragment = new ProjectlistChatFragment();
                break;
            case SETTING:
                fragment = new SettingChatFragment();
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs_icon.size();
    }

    public void setupTabHostIcon() {
        // chat_tab must already hold at least tabs_icon.size() tabs; getTabAt returns null for a
        // missing index.
        for (int i=0 ; i<tabs_icon.size() ; i++) {
            chat_tab.getTabAt(i).setIcon(tabs_icon.get(i)) ;
        }
    }

    public void setRecentlyCount(Integer recently_count) {

        // A null count throws on unboxing. Zero or less keeps the plain icon. For example, 5 shows
        // " 5 " and 12 shows "12".
        if (recently_count > 0) {
            ((ImageView)recently_view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_access_time_white_svg);
            ((TextView)recently_view.findViewById(R.id.count)).setText(recently_count > 9 ?
                    recently_count + "" :
                    " " + recently_count + " "); // pad single-digit numbers with spaces so they look better
            recently_view.findViewById(R.id.count_base).setVisibility(View.VISIBLE);
            chat_tab.getTabAt(RECENTLY_CONVERSATION).setCustomView(recently_view);
        } else {
            chat_tab.getTabAt(RECENTLY_CONVERSATION).setIcon(R.drawable.ic_access_time_white_svg);
        }
    }

    public void setFavoriteCount(Integer favorite_count) {
        // Same rules as setRecentlyCount, but for the favorites tab at position 0.
        if (favorite_count > 0) {
            ((ImageView)favorite_view.findViewById(R.id.icon)).setImageResource(R.drawable.ic_stars_white_svg);
            ((TextView)favorite_view.findViewById(R.id.count)).setText(favorite_count > 9 ?
                    favorite_count + "" :
                    " " + favorite_count + " "); // pad single-digit numbers with spaces so they look better
            favorite_view.findViewById(R.id.count_base).setVisibility(View.VISIBLE);
            chat_tab.getTabAt(START_CONVERSATION).setCustomView(favorite_view);
        } else {
            chat_tab.getTabAt(START_CONVERSATION).setIcon(R.drawable.ic_stars_white_svg);
        }
    }
}
