/*
 * Inflates one slide and fills each of its three parts only when the arguments carry a resource id
 * for it.
 */
package com.dordalia.app.fragments.login_slide_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordalia.app.R;

/**
 * One page of the login screen's introduction: a picture, a title and a description, given as
 * resource ids in the arguments (-1 leaves that part empty).
 */
public class LoginSlideFragment extends Fragment {

    public static final String DRAWABLE_ID = "drawable_id";
    public static final String TITLE_ID = "title_id";
    public static final String DESCRIPTION_ID = "description_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_slide, container, false);
        Bundle arguments = getArguments();
        // The fragment must be created with arguments. Using getInt with a default of -1 treats a
        // missing key the same as an explicit -1, so the image keeps what the layout gives it.
        if (arguments.getInt(DRAWABLE_ID, -1) != -1)
            ((ImageView) view.findViewById(R.id.login_slide_image)).setImageResource(arguments.getInt(DRAWABLE_ID));
        // Title and description ids go to setText(int), which loads the string resource rather
        // than showing the number.
        if (arguments.getInt(TITLE_ID, -1) != -1)
            ((TextView) view.findViewById(R.id.login_slide_title)).setText(arguments.getInt(TITLE_ID));
        if (arguments.getInt(DESCRIPTION_ID, -1) != -1)
            ((TextView) view.findViewById(R.id.login_slide_description)).setText(arguments.getInt(DESCRIPTION_ID));
        return view;
    }
}
