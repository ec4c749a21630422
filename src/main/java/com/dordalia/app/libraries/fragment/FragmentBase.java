package com.dordalia.app.libraries.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the screens hosted by MainActivity and the chat pager; the Fragment counterpart of
 * DialogFragmentBase.
 */
public abstract class FragmentBase extends Fragment {

    /*
    * this method call when the server is reachable again (may run off the UI thread)
    * */
    public abstract void WSconnected();

    /*
    * this method call when disconnected;
    * */
    public abstract void WSdisconnected();

    /*
    * this method call when the activity's back key is pressed
    * */
    public abstract void onBackKeyPress();
}
