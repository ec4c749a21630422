/*
 * Exercises the chat flavour of the app under Robolectric. The route goes from SplashScreenChat
 * through SwitchAccount, which must carry the CHAT_APPLICATION flag, to ChatActivity.
 * ChatActivity's container holds a ViewpagerFragment whose pages are child fragments. Helpers find
 * those pages, collect texts by view id, find favorites rows and read tab badges, so tests can
 * compare the screen with chats and projects seeded on the stub server. Each test starts from an
 * emptied default Realm. The tall screen qualifier lets the lists lay out more rows, which matters
 * for the checks that compare laid-out rows with adapter counts.
 */
package com.dordalia.app;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordalia.app.activities.add_account.AddAccountActivty;
import com.dordalia.app.activities.chat.ChatActivity;
import com.dordalia.app.activities.login.LoginActivity;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.splash_screen_chat.SplashScreenChat;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.fragments.conversation.ConversationFragment;
import com.dordalia.app.fragments.favorite_chat.FavoriteFragment;
import com.dordalia.app.fragments.projectlist_chat.ProjectlistChatFragment;
import com.dordalia.app.fragments.setting_chat.SettingChatFragment;
import com.dordalia.app.fragments.viewpager_chat.ViewpagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A3 chat splash, B39 chat home, B40 reading a conversation: the chat flavour from its splash. */
@Config(qualifiers = "h1600dp")
public class ChatJobsTest extends AppTestBase {

    /** The conversation the chat home's voice button opens. */
    private static final String VOICE_CONVERSATION = "571516e194650116a0d59835";

    /** A fresh install: nothing stored by earlier tests of this JVM. */
    @Before
    public void freshStorage() {
        // Deletes every stored object in one transaction, then closes the instance so no Realm
        // stays open into the test.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /** The chat splash's route to the chat home: SplashScreenChat, then SwitchAccount. */
    private static ChatActivity openChatFromSplash() {
        SplashScreenChat splash = Robolectric.buildActivity(SplashScreenChat.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toSwitch = shadowOf(splash).getNextStartedActivity();
        // With an account present, the chat splash goes to SwitchAccount, not to login.
        assertEquals(SwitchAccount.class.getName(), toSwitch.getComponent().getClassName());
        return throughSwitchAccount(toSwitch);
    }

    private static ChatActivity throughSwitchAccount(Intent toSwitch) {
        // Without this flag, SwitchAccount would not be routing to the chat app.
        assertTrue(toSwitch.getBooleanExtra(SwitchAccount.CHAT_APPLICATION, false));
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class, toSwitch).setup().get();
        // SwitchAccount starts ChatActivity during setup, so the intent is already there.
        Intent toChat = shadowOf(switcher).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        // Ready once the home fragment is in the container and the favorites page has created its
        // view.
        waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.chat_container) instanceof ViewpagerFragment
                && page(chat, FavoriteFragment.class) != null && page(chat, FavoriteFragment.class).getView() != null);
        return chat;
    }

    private static ViewpagerFragment home(ChatActivity chat) {
        // This cast only works while the container holds the home fragment, not a conversation.
        return (ViewpagerFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_container);
    }

    private static <T extends Fragment> T page(ChatActivity chat, Class<T> type) {
        // Returns the first child fragment of that type, or null while the pager has not created
        // it.
        for (Fragment f : home(chat).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static ArrayList<String> texts(View v, int id, ArrayList<String> out) {
        // Depth-first: every TextView with this id is appended to out in layout order, and out is
        // returned for chaining.
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    /** The favorites row showing this chat title. */
    private static View row(RecyclerView list, String title) {
        // Only rows that are laid out are searched, so a row that is off screen or not yet bound
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.chat_title)).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static String badge(TabLayout tabs, int index) {
        View custom = tabs.getTabAt(index).getCustomView();
        // Null when the tab has no custom view; otherwise the text of its count view.
        return custom == null ? null : ((TextView) custom.findViewById(R.id.count)).getText().toString();
    }

    /** A project made by the user through the server's REST API (as another device would), returning its id. */
    private static String createProject(String user, String title) throws Exception {
        // The title is sent as plain text, and server.login supplies the app key.
        Request request = new Request.Builder().url(server.url() + "api/v1/projects").header("X-APP-KEY", server.login(user))
                .post(new FormBody.Builder().add("title", title).build()).build();
        assertTrue(new OkHttpClient().newCall(request).execute().isSuccessful());
        synchronized (server.store()) {
            // Found by title, so titles must be unique among the store's projects; get() throws if
            // none matches.
            return server.store().projects.values().stream().filter(p -> p.title.equals(title)).findFirst().get().id;
        }
    }

    @Test
    public void a3_chatSplashWithAnAccountOpensTheChatHome() throws Exception {
        signIn(newUser());
        ChatActivity chat = openChatFromSplash();
        TabLayout tabs = chat.findViewById(R.id.chat_tab);
        // The chat home has four tabs.
        assertEquals(4, tabs.getTabCount());
        assertNotNull(page(chat, FavoriteFragment.class));
    }

    @Test
    public void a3_chatSplashWithoutAccountLogsInWithTheChatFlagThenOpensChat() throws Exception {
        SplashScreenChat splash = Robolectric.buildActivity(SplashScreenChat.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // With no account, the splash sends the chat flag on to login, so it can come back into
        // the chat app.
        assertTrue(toLogin.getBooleanExtra(SwitchAccount.CHAT_APPLICATION, false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.findViewById(R.id.login_sign_in).performClick();
        // Only the sign-in intent is kept; the account is added by signIn, and then a successful
        // result is delivered to LoginActivity.
        Intent signInScreen = shadowOf(login).getNextStartedActivityForResult().intent;
        signIn(newUser());
        shadowOf(login).receiveResult(signInScreen, AddAccountActivty.SUCCESS_LOGIN, null);
        throughSwitchAccount(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void b39_chatHomeShowsTabsCountsChatsProjectsSettingsAndVoice() throws Exception {
        String user = newUser(), other = newUser();
        signIn(user);
        String garden = createProject(user, "Garden");
        // A message in the project's chat, which is listed under the title "General" with the
        // project name as its group.
        server.addChatMessage(garden, null, user, "Seeds are in");
        // A direct chat that mentions the user, giving one unread message and a visible mention
        // mark.
        server.addChatMessage("direct-" + user, "Ana and me", other, "Call me @" + user, user);
        // This direct chat names another new user in its last argument, and the test expects it
        // not to be listed for this user.
        server.addChatMessage("direct-" + other, "Not mine", other, "Only us", newUser());
        // The main app stores the project list, which the chat app's projects tab reads.
        SwitchAccount switcher = Robolectric.buildActivity(SwitchAccount.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(switcher).getNextStartedActivity()).setup().get();
        waitFor(() -> !texts(main.getWindow().getDecorView(), R.id.title, new ArrayList<>()).isEmpty());

        ChatActivity chat = openChatFromSplash();
        TabLayout tabs = chat.findViewById(R.id.chat_tab);
        RecyclerView favorites = page(chat, FavoriteFragment.class).getView().findViewById(R.id.favorite_rv);
        waitFor(() -> row(favorites, "General") != null && row(favorites, "Ana and me") != null);
        View direct = row(favorites, "Ana and me"), project = row(favorites, "General");
        assertEquals(null, row(favorites, "Not mine"));
        assertEquals("Call me @" + user, ((TextView) direct.findViewById(R.id.chat_detail_txt)).getText().toString());
        assertEquals("1", ((TextView) direct.findViewById(R.id.chat_unread)).getText().toString());
        assertEquals(View.VISIBLE, direct.findViewById(R.id.chat_mentioned).getVisibility());
        assertEquals("Garden", ((TextView) project.findViewById(R.id.chat_group)).getText().toString());
        assertEquals(View.GONE, project.findViewById(R.id.chat_unread).getVisibility());
        // Counts the laid-out rows that show an unread count.
        int unread = 0;
        for (int i = 0; i < favorites.getChildCount(); i++) {
            unread += favorites.getChildAt(i).findViewById(R.id.chat_unread).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // Every item is laid out, so the badges can be checked against the rows on screen.
        assertEquals(favorites.getChildCount(), favorites.getAdapter().getItemCount());
        // Badges are counts padded with one space on each side: for example, three rows of which
        // one is unread give " 3 " on tab 0 and " 1 " on tab 1.
        assertEquals(" " + favorites.getChildCount() + " ", badge(tabs, 0));
        assertEquals(" " + unread + " ", badge(tabs, 1));

        ((ViewPager) chat.findViewById(R.id.viewpager_fragments)).setCurrentItem(2);
        waitFor(() -> page(chat, ProjectlistChatFragment.class) != null && page(chat, ProjectlistChatFragment.class).getView() != null
                && ((RecyclerView) page(chat, ProjectlistChatFragment.class).getView().findViewById(R.id.projectlist_rv)).getAdapter().getItemCount() == 1
                && page(chat, SettingChatFragment.class) != null && page(chat, SettingChatFragment.class).getView() != null);
        View projects = page(chat, ProjectlistChatFragment.class).getView();
        assertEquals(1, ((RecyclerView) projects.findViewById(R.id.projectlist_rv)).getAdapter().getItemCount());
        assertTrue(texts(projects, R.id.title, new ArrayList<>()).contains("Garden"));
        assertNotNull(page(chat, SettingChatFragment.class).getView());

        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(java.util.Arrays.asList("garden seeds", "garden needs")));
        // Delivers a recognizer result with request code 12; the first result fills the search box
        // and the cursor is put at its end.
        home(chat).onActivityResult(12, Activity.RESULT_OK, spoken);
        EditText search = chat.findViewById(R.id.search_edittext);
        assertEquals("garden seeds", search.getText().toString());
        assertEquals("garden seeds".length(), search.getSelectionEnd());
        // The voice button replaces the home with a conversation fragment for VOICE_CONVERSATION.
        chat.findViewById(R.id.voice_to_text).performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.chat_container) instanceof ConversationFragment);
        ConversationFragment conversation = (ConversationFragment) chat.getSupportFragmentManager().findFragmentById(R.id.chat_container);
        assertEquals(VOICE_CONVERSATION, conversation.getArguments().getString(ConversationFragment.CONVERSATION_ID));
    }

    @Test
    public void b40_conversationShowsStoredMessagesThenTheServersAnswer() throws Exception {
        String user = newUser(), other = newUser();
        signIn(user);
        server.addChatMessage(VOICE_CONVERSATION, "Team talk", other, "Hello there");
        server.addChatMessage(VOICE_CONVERSATION, "Team talk", user, "Hi!");
        ChatActivity chat = openChatFromSplash();

        // leaving before the server has answered cancels the request: no late answer is saved
        chat.findViewById(R.id.voice_to_text).performClick();
        // Runs the pending transactions so the conversation opens and is then left at once, before
        // the server can answer.
        chat.getSupportFragmentManager().executePendingTransactions();
        chat.onBackPressed();
        chat.getSupportFragmentManager().executePendingTransactions();
        // Time for any late answer to arrive, so its absence counts for something.
        settle(500);
        Realm realm = Realm.getDefaultInstance();
        // The conversation's record exists but holds no messages, so the answer to the cancelled
        // request was not saved.
        assertEquals(0, realm.where(com.dordalia.app.models.realm_objects.conversation.ConversationBase.class)
                .equalTo("id", VOICE_CONVERSATION).findAll().first().getData().size());
        realm.close();

        chat.findViewById(R.id.voice_to_text).performClick();
        // On the second visit the list and its adapter appear first; the messages then arrive from
        // the server.
        waitFor(() -> chat.findViewById(R.id.conversation_rv) != null && ((RecyclerView) chat.findViewById(R.id.conversation_rv)).getAdapter() != null);
        RecyclerView first = chat.findViewById(R.id.conversation_rv);
        // Both messages must be in the adapter and also laid out, so that texts() reads them.
        waitFor(() -> first.getAdapter().getItemCount() == 2 && first.getChildCount() == 2);
        assertEquals(java.util.Arrays.asList("Hello there", "Hi!"), texts(first, R.id.content, new ArrayList<>()));

        // A message added on the server while the app still holds only the first two.
        server.addChatMessage(VOICE_CONVERSATION, "Team talk", other, "Are you there?");
        chat.onBackPressed();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentById(R.id.chat_container) instanceof ViewpagerFragment);
        chat.findViewById(R.id.voice_to_text).performClick();
        chat.getSupportFragmentManager().executePendingTransactions();
        RecyclerView again = chat.findViewById(R.id.conversation_rv);
        // Right after reopening, only the two stored messages are shown.
        assertEquals(2, again.getAdapter().getItemCount());
        // The server's answer then adds the new message, making three.
        waitFor(() -> again.getAdapter().getItemCount() == 3 && again.getChildCount() == 3);
        assertEquals(java.util.Arrays.asList("Hello there", "Hi!", "Are you there?"), texts(again, R.id.content, new ArrayList<>()));
        assertTrue(texts(again, R.id.username, new ArrayList<>()).contains(other));
        // Waits until the refresh spinner stops, so the test does not end while a request is still
        // in progress.
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) chat.findViewById(R.id.swipe_loading)).isRefreshing());
    }
}
