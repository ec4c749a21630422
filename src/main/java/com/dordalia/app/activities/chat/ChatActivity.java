/*
 * Hosts the chat screens in one container. On first creation it puts ViewpagerFragment there, and
 * showConversation replaces it with a ConversationFragment for the given id; that replace is
 * pushed on the back stack. The static activity field lets networkListener, which has no instance
 * of its own, reach the live activity: onCreate sets the field and onDestroy clears it. Network
 * status changes are moved to the UI thread, shown in the title and passed to every FragmentBase
 * in the fragment manager.
 */
package com.dordalia.app.activities.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dordalia.app.R;
import com.dordalia.app.fragments.conversation.ConversationFragment;
import com.dordalia.app.fragments.viewpager_chat.ViewpagerFragment;
import com.dordalia.app.libraries.fragment.FragmentBase;
import com.dordalia.app.networks.NetworkListener;

/**
 * Home of the chat app: the chat tabs (ViewpagerFragment), and a conversation on top of them when
 * a fragment asks for one; back returns to the tabs.
 */
public class ChatActivity extends AppCompatActivity implements IChat.IBridge {

    /**
     * The running instance, for the static network callback; null when none is open.
     */
    public static ChatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activity = this;
        // After a restore the fragment manager recreates the fragments it already had, so adding
        // the tabs again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chat_container, new ViewpagerFragment())
                    .commit();
        }
    }

    @Override
    public void showConversation(String conversationId) {
        ConversationFragment conversation = new ConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ConversationFragment.CONVERSATION_ID, conversationId);
        conversation.setArguments(bundle);
        // Because of addToBackStack(null), back pops this replace and restores the tabs instead of
        // finishing the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_container, conversation)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Same statuses as MainActivity.networkListener: the title tells the user about the
     * connection, and the fragments learn when the server is connected or lost.
     */
    public static void networkListener(final int status) {
        // Without an open activity the status is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the Runnable because onDestroy may clear the field between
                // posting and running.
                if (activity == null) {
                    return;
                }
                if (status == NetworkListener.NO_NETWORK) {
                    activity.setTitle("Waiting for networks ....");
                } else if (status == NetworkListener.CONNECTED) {
                    activity.setTitle(R.string.app_name);
                } else {
                    activity.setTitle("Connecting ...");
                }
                // Only CONNECTED and NO_NETWORK reach the fragments. Any other status changes the
                // title alone.
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof FragmentBase) {
                        if (status == NetworkListener.CONNECTED)
                            ((FragmentBase) fragment).WSconnected();
                        else if (status == NetworkListener.NO_NETWORK)
                            ((FragmentBase) fragment).WSdisconnected();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only while it still holds this instance, so a newer instance that
        // already registered itself keeps its place.
        if (activity == this) {
            activity = null;
        }
    }
}
