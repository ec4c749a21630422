package com.dordalia.app.adapters.favorite_chat;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.fragments.favorite_chat.IFavorite;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.models.realm_objects.chats.ChatsBaseDataChat;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows favorite chats from a Realm collection. The true passed to super lets the adapter refresh
 * when that collection changes.
 */
public class FavoriteChatAdapter extends RealmRecyclerViewAdapter<ChatsBaseDataChat, FavoriteChatAdapter.ViewHolder> {

    OrderedRealmCollection<ChatsBaseDataChat> data;
    Activity activity;
    IFavorite.IView view;

    public FavoriteChatAdapter(final Activity activity, final OrderedRealmCollection<ChatsBaseDataChat> data , final IFavorite.IView view) {

        super(activity, data, true);
        this.data = data;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflater is inherited from the superclass, built from the activity given to the
        // constructor.
        View v = inflater.inflate(R.layout.item_chat_favorite, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.chat_title.setText(data.get(position).getTitle());

        holder.chat_detail_txt.setText(data.get(position).getLast_message_text());

        holder.chat_group.setText(data.get(position).getProject_title());


        long milliseconds = System.currentTimeMillis();

        // Stays empty when the chat has no last message time.
        String time_ago = "";

        if(data.get(position).getLast_message_time()!=null) {
            // The time arrives as a string of seconds that may have a fraction. The cast to long
            // drops the fraction.
            long timestamp = (long) Float.parseFloat(data.get(position).getLast_message_time());


            // Seconds are scaled to milliseconds before subtracting. Example: a message 90 minutes
            // old gives 5,400,000 ms, which is 0 days and 1 hour, so the label reads "1" plus
            // hours_ago.
            long millis = milliseconds - (timestamp * 1000);

            // convert truncates, so 47 hours counts as 1 day (yesterday) and 48 hours counts as 2
            // days (a formatted date).
            long days = TimeUnit.DAYS.convert(millis, TimeUnit.MILLISECONDS);

            if (days < 1) {

                long h = TimeUnit.MILLISECONDS.toHours(millis);

                time_ago = h + activity.getString(R.string.hours_ago);

            } else if (days >= 1 && days < 2) {
                time_ago = activity.getString(R.string.yesterday);
            } else if (days >= 2) {

                DateTime helper = DateTimeHelper.getInstanse(activity);
                time_ago = helper.Generate(timestamp * 1000, DateTime.DATE, false);
            }
        }

        holder.message_time.setText(time_ago);

        // Both branches set the background and the badge, because a recycled holder keeps whatever
        // the previous row left.
        if(data.get(position).getNot_seen() > 0){

            holder.chat_main_container.setBackgroundColor(activity.getResources().getColor(R.color.white));

            holder.chat_unread.setVisibility(View.VISIBLE);
            holder.chat_unread.setText(String.valueOf(data.get(position).getNot_seen()));


        }else{

            holder.chat_main_container.setBackgroundColor(activity.getResources().getColor(R.color.background_color));

            holder.chat_unread.setVisibility(View.GONE);
        }


        if(data.get(position).getHas_mention()){
            holder.chat_mentioned.setVisibility(View.VISIBLE);
        }else{
            holder.chat_mentioned.setVisibility(View.GONE);
        }


        // Avatar URLs follow the order of getUsers_converted(), which decides which slot each
        // member fills.
        int member_count = data.get(position).getUsers_converted().size();

        List<String> urls = new ArrayList<>();

        if(member_count > 0){


            for(Users user: data.get(position).getUsers_converted()){

                urls.add(user.getImages().getBig());

            }

        }

        // Every slot is reset to visible first; each case below then hides only what its layout
        // does not use.
        setImageViewsVisible(holder.chat_imageView_one,holder.chat_imageView_two,holder.chat_imageView_three,holder.chat_imageView_four,holder.chat_right_image_container);

        switch(urls.size()){

            // A single member fills slot one alone, and the right column is hidden.
            case 1:
                holder.chat_right_image_container.setVisibility(View.GONE);
                holder.chat_imageView_two.setVisibility(View.GONE);
                Picasso.with(view._getContext()).load(urls.get(0)).into(holder.chat_imageView_one);

                break;

            // Two members go side by side in slots one and three, each the only image in its
            // column.
            case 2:
                holder.chat_imageView_two.setVisibility(View.GONE);
                holder.chat_imageView_four.setVisibility(View.GONE);
                Picasso.with(view._getContext()).load(urls.get(0)).into(holder.chat_imageView_one);
                Picasso.with(view._getContext()).load(urls.get(1)).into(holder.chat_imageView_three);

                break;

            case 3:
                Picasso.with(view._getContext()).load(urls.get(0)).into(holder.chat_imageView_one);
                Picasso.with(view._getContext()).load(urls.get(1)).into(holder.chat_imageView_two);
                Picasso.with(view._getContext()).load(urls.get(2)).into(holder.chat_imageView_three);
                break;

            // Fills all four slots; members past the fourth are not shown.
            default:

                Picasso.with(view._getContext()).load(urls.get(0)).into(holder.chat_imageView_one);
                Picasso.with(view._getContext()).load(urls.get(1)).into(holder.chat_imageView_two);
                Picasso.with(view._getContext()).load(urls.get(2)).into(holder.chat_imageView_three);
                Picasso.with(view._getContext()).load(urls.get(3)).into(holder.chat_imageView_four);


                break;
        }

    }

    private void setImageViewsVisible(ImageView imageView_one, ImageView imageView_two, ImageView imageView_three, ImageView imageView_four, LinearLayout right_image_container) {

        imageView_one.setVisibility(View.VISIBLE);
        imageView_two.setVisibility(View.VISIBLE);
        imageView_three.setVisibility(View.VISIBLE);
        imageView_four.setVisibility(View.VISIBLE);
        right_image_container.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.chat_detail_txt)
        TextView chat_detail_txt;

        @BindView(R.id.chat_title)
        TextView chat_title;

        @BindView(R.id.chat_group)
        TextView chat_group;

        @BindView(R.id.message_time)
        TextView message_time;

        @BindView(R.id.chat_unread)
        TextView chat_unread;

        @BindView(R.id.chat_imageView_one)
        ImageView chat_imageView_one ;

        @BindView(R.id.chat_imageView_two)
        ImageView chat_imageView_two ;

        @BindView(R.id.chat_imageView_three)
        ImageView chat_imageView_three;

        @BindView(R.id.chat_imageView_four)
        ImageView chat_imageView_four;

        @BindView(R.id.chat_left_image_container)
        LinearLayout chat_left_image_container;

        @BindView(R.id.chat_right_image_container)
        LinearLayout chat_right_image_container;

        @BindView(R.id.chat_mentioned)
        FrameLayout chat_mentioned;

        @BindView(R.id.chat_main_container)
        CardView chat_main_container;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
