package com.dordalia.app.adapters.comments_autocomplete_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.libraries.UI.UserImagePlaceholder;
import com.dordalia.app.models.realm_objects.global.Users;

import java.util.List;

/**
 * Dropdown adapter for user autocomplete. Each row shows a user's username and avatar, and the row
 * view carries that user object.
 */
public class AutocompleteCustomArrayAdapter extends ArrayAdapter<Users> {

    final String TAG = "AutocompleteCustomArrayAdapter.java";
    Context mContext;
    public List<Users> data = null;
    int layoutResourceId;
    Activity _this;
    Boolean remove = false;
   

    /**
     * Constructor
     *@param       Context context
     *@param       List<Users> data
     */
    public AutocompleteCustomArrayAdapter(Context context,  List<Users> data) {
        super(context, R.layout.adapter_user_autocomplete, data);
        this.layoutResourceId = R.layout.adapter_user_autocomplete;
        this.mContext = context;
        this.data = data;
    }
    
    /**
     * Build the item view
     * @param     int position
     * @param     android.view.View convertView
     * @param     android.view.ViewGroup parent
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // get current position
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        // Indexes the same list that was passed to the ArrayAdapter base, so the position must be
        // below getCount().
        Users current = data.get(position);


        // define the Text View s
        TextView title = (TextView) view.findViewById(R.id.title);

        // Get the user image view
        ImageView user_image = (ImageView)view.findViewById(R.id.user_image);
        // Create a default Image
        user_image.setImageDrawable(UserImagePlaceholder.Generate((current.getPlaceholderText())));
        //Cancel any pending load
        Picasso.with(mContext).cancelRequest(user_image);
        //Check if not default user image
        if(!UserImagePlaceholder.isDefaultImage(current.getImages().getMedium())) {
            //Load the user image
            // Only non-default images are fetched. Otherwise the row keeps the generated
            // placeholder set above.
            Picasso.with(mContext).load(current.getImages().getMedium()).
                    placeholder(UserImagePlaceholder.Generate((current.getPlaceholderText()))).into(user_image);
        }



        // The row's Users object is stored as the tag so a selection handler can read the user
        // back from the view.
        view.setTag(current);
        //Set data
        title.setText(current.getUsername());
        
        return view;
    }
    
    /**
     * Get the size of list adapter 
     * @return int
     */
    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so getView is never asked to index into it.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }
}
