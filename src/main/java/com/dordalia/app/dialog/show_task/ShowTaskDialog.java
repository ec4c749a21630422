/*
 * A dialog fragment that shows one task and lets the user view or edit it, acting as the view half
 * of ShowTaskPresenter. onCreateView builds the screen from fragment arguments, opens a Realm,
 * creates the presenter and routes every control's click through one onClick switch. The presenter
 * then fills the screen through the IShowTask.IView callbacks (setTitle, setAttachments,
 * setComments, taskLoaded and others). Edits go back as TaskRequest objects: in view mode each
 * change is sent at once as a one-field request, while in edit mode changes collect in
 * task_request until Save. Tags stored on views act as shared flags between the click handlers,
 * the scroll listener and the presenter callbacks, and attachment_status decides where a picked
 * file and its upload progress go.
 */
package com.dordalia.app.dialog.show_task;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.activities.splash_screen.SplashScreen;
import com.dordalia.app.activities.switch_account.SwitchAccount;
import com.dordalia.app.adapters.assign_to_adapter.AssignToAdapter;
import com.dordalia.app.adapters.attachments_adapter.AttachmentsAdapter;
import com.dordalia.app.adapters.checklist_adapter.ChecklistAdapter;
import com.dordalia.app.adapters.comments_adapter.CommentsAdapter;
import com.dordalia.app.dialog.contact_picker.AssignContactPickerDialog;
import com.dordalia.app.dialog.contact_picker.IContactPicker;
import com.dordalia.app.dialog.cover_picker.CoverPicker;
import com.dordalia.app.dialog.sheet_picker.SheetPicker;
import com.dordalia.app.libraries.UI.AutoCompleteInputComments;
import com.dordalia.app.libraries.UI.UIHelper;
import com.dordalia.app.libraries.UI.color_picker.ColorPicker;
import com.dordalia.app.libraries.accounts.AccountManagerHelper;
import com.dordalia.app.libraries.datetime.DateTime;
import com.dordalia.app.libraries.datetime.DateTimeHelper;
import com.dordalia.app.libraries.datetime_picker.DateTimePicker;
import com.dordalia.app.libraries.datetime_picker.DateTimePickerHelper;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.libraries.media.CacheDirectory;
import com.dordalia.app.libraries.media.FileUtils;
import com.dordalia.app.libraries.permission.IPermission;
import com.dordalia.app.libraries.permission.Permission;
import com.dordalia.app.libraries.validate.ValidationHelper;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.attachments.Attachment;
import com.dordalia.app.models.realm_objects.check_lists.Checklist;
import com.dordalia.app.models.realm_objects.comments.Comment;
import com.dordalia.app.models.realm_objects.global.Users;
import com.dordalia.app.models.realm_objects.task_get.TaskCover;
import com.dordalia.app.models.shared_preference.Session;
import com.dordalia.app.models.shared_preference.SessionHelper;
import com.dordalia.app.services.GCM.GCMProperties;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.gujun.android.taggroup.TagGroup;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import us.feras.mdv.MarkdownView;

/**
 * Besides being the presenter's view, the fragment is its own listener for clicks, tag edits,
 * pull-to-refresh, the overflow popup, mention suggestions, the checklist input dialog, the
 * contact and colour pickers, file-read permission and the base class's back-key hook.
 */
public class ShowTaskDialog extends DialogFragmentBase implements IShowTask.IView, IPermission.fileRead, View.OnClickListener, ColorPicker.IColorPicker, IContactPicker.Callback, TagGroup.OnTagChangeListener, MaterialDialog.InputCallback,
        SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemClickListener, DialogFragmentBase.BackKeyPress {

    /**
     * Log tag, also used as the fragment tag when the sheet picker is shown.
     */
    static String TAG = "ShowTaskDialog";
    /**
     * Request code passed to startActivityForResult in pickAttachmentsFile and checked again in
     * onActivityResult; the two must match or a picked file is ignored.
     */
    static Integer SELECT_FILE_ATTACHMENT = 12;
    /**
     * These bound fields are filled by ButterKnife.bind in onCreateView and are null before that
     * call, so no callback may touch them before the view is created.
     */
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.cover_image) ImageView cover_image;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.tag_place) LinearLayout tagPlace;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.set_deadline) TextView set_deadline;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.tags) TagGroup tags;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.task_description) TextInputLayout task_description;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.set_color_label) TextView set_color_label;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.header_task) FrameLayout header_task;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.action_bar) RelativeLayout action_bar;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.header_task_input) LinearLayout header_task_input;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.cover_base) FrameLayout cover_base;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.cover_gradient) FrameLayout cover_gradient;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.bg_actionbar) FrameLayout bg_actionbar;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.attachment_rv) RecyclerView attachment_rv;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.checklist_rv) RecyclerView checklist_rv;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.comments_rv) RecyclerView comments_rv;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.comment_input_parent) CardView comment_input_parent;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.comment_input) AutoCompleteInputComments comment_input;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.send_comment) ImageButton send_comment;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.deadline) TextView deadline;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.timelog_chronometer) Chronometer timelog_chronometer;
    /**
     * A non-null tag on this card means a timelog is running; startTimeLog sets it, and
     * stopTimelog and the timelog FAB click read or clear it.
     */
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.timelog_clock) CardView timelog_clock;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.timelog_fab_base) RelativeLayout timelog_fab_base;
    /**
     * A non-null tag on the FAB keeps the scroll listener from showing or hiding it; edit mode
     * sets the tag, and view mode and taskLoaded clear it.
     */
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.timelog_fab) FloatingActionButton timelog_fab;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.save) ImageButton save;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.task_title) TextInputLayout task_title;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.actionbar_title) TextView actionbar_title;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.close_dialog) ImageButton close_dialog;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.swipe_loading) SwipeRefreshLayout swipe_loading;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.add_attachment) TextView add_attachment;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.add_new_checklist) TextView add_new_checklist;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.assign_to_rv) RecyclerView assign_to_rv;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.assign_to_action) TextView assign_to_action;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.save_tags) TextView save_tags;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.action_bar_dialog) FrameLayout action_bar_dialog;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.add_tag) TextView add_tag;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.attach_file_comment) ImageButton attach_file_comment;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.comment_attachment) LinearLayout comment_attachment;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.comment_attach_file_name) TextView comment_attach_file_name;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.remove_comment_attachment) FrameLayout remove_comment_attachment;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.add_cover_image) ImageButton add_cover_image;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.back_dialog) ImageButton back_dialog;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.progress_bar_comment) ProgressBar progress_bar_comment;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.form) LinearLayout form;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.file_upload_attachment) ProgressBar file_upload_attachment;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.checklist_empty_state) LinearLayout checklist_empty_state;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.comments_loadig) ProgressBar comments_loadig;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.edit_mode) ImageButton edit_mode;
    /**
     * A non-null tag here, and on created_date, marks edit mode, so the scroll listener leaves
     * these labels hidden.
     */
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.created_by) TextView created_by;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.created_date) TextView created_date;
    @SuppressWarnings("WeakerAccess") // used in butter knife
    @BindView(R.id.deadline_remove) TextView deadline_remove;
    /**
     * Built once with a custom layout; its button, checkbox and email field are looked up only
     * after it is shown from the overflow menu.
     */
    MaterialDialog share_dialog;
    /**
     * Overflow menu; toggleArchive rewrites its archive item's title before each show.
     */
    PopupMenu popupMenu;
    @BindView(R.id.description_markdown) MarkdownView description_markdown;
    @BindView(R.id.more_menu) ImageButton more_menu;
    /**
     * Built in getColorLabels, so it stays null until the presenter has delivered the colour list,
     * and the colour-label click depends on that.
     */
    MaterialDialog color_picker;
    MaterialDialog loading;
    /**
     * Progress dialog shown while a view-mode tag update is in flight; hideLoadingTags or
     * setTagsInputStateToNormal dismisses it.
     */
    MaterialDialog loadingTags;
    MaterialDialog delete_task_dialog;
    MaterialDialog archeve_task_dialog;
    AssignContactPickerDialog contact_picker;
    Dialog contact_picker_dialog;
    /**
     * This field and anonym_checkbox are bound from the share dialog in onMenuItemClick and read
     * when its share button is clicked.
     */
    EditText email_for_share;
    CheckBox anonym_checkbox;
    /**
     * EDIT_MODE and VIEW_MODE are the two values current_status takes after editMode runs; the
     * adapters receive the same values through their status field.
     */
    public static Integer EDIT_MODE = 1;
    public static Integer VIEW_MODE = 2;
    /**
     * Starts at 0, which is neither mode, until editMode(false) runs in onCreateView.
     */
    private Integer current_status = 0;
    /**
     * FILE_ATTACHMENT, COMMENT_FILE_ATTACHMENT and COVER_ATTACHMENT are the values of
     * attachment_status, which routes picked files, upload progress and handleAttachment results.
     */
    static Integer FILE_ATTACHMENT = 1;
    /**
     * Argument key for the membership key; when that argument is present the cover image is
     * downloaded and decrypted instead of loaded directly.
     */
    public static String MEMBERSHIP_KEY = "membership_key";
    static Integer COMMENT_FILE_ATTACHMENT = 2;
    static Integer COVER_ATTACHMENT = 3;
    /**
     * Pending changes for edit mode; editMode(true) replaces it with a fresh TaskRequest, so
     * unsaved fields from an earlier edit session are dropped.
     */
    TaskRequest task_request;
    /**
     * Read from the arguments in onCreateView; null selects the plain Picasso cover path in
     * setCoverImage, and non-null selects the encrypted download path.
     */
    private String membership_key;
    public TaskCover cover_url;
    /**
     * If a caller sets this before the view is created, onCreateView shows it and skips loading
     * the cover from the URL argument.
     */
    public Drawable cover_image_drawable;
    /**
     * 0 until a file action sets it; it must be set before the permission check, because the
     * picker type, the progress bar and the result handling all read it later.
     */
    private Integer attachment_status = 0;
    /**
     * A colour resource id, not a colour value; it is resolved through getResources().getColor
     * wherever it is applied.
     */
    public int action_bar_color = R.color.text_color_black_light;
    /**
     * Root view; onCreateView does its one-time setup only while this is null, and onResume clears
     * it, so the next onCreateView inflates again.
     */
    View view;
    /**
     * Created once in onCreateView and kept when the fragment's view is rebuilt; onResume gives it
     * the current view and Realm again.
     */
    ShowTaskPresenter presenter;
    /**
     * Full tag suggestion list from the presenter; onAppend filters it and onDelete pushes tag
     * changes only after it has arrived.
     */
    private List<String> tags_data;
    /**
     * Opened in onCreateView, handed to the presenter and closed in onDestroy.
     */
    private Realm realm;
    /**
     * Assignees the caller supplies before showing; onCreateView copies them into the assign-to
     * list.
     */
    public List<Users> users_from_task = new ArrayList<>();
    ChecklistAdapter check_list_adp;
    private Boolean from_notification = false;
    /**
     * Users offered as @-mention suggestions in the comment box.
     */
    List<Users> users_list = new ArrayList<>();
    /**
     * Handler and runnable for the delayed notification check, kept so onDestroy can cancel the
     * pending run.
     */
    Handler hl;
    Runnable callback_clear_notification;
    private MaterialDialog new_checklist_dialog;
    //about session
    Session session;
    //properties name
    public static String TASK_TITLE = "task_title";
    /**
     * Argument keys read in onCreateView; the caller must put them into the Bundle passed to
     * setArguments.
     */
    public static String TASK_COVER_URL = "task_cover_url";
    public static String TASK_DESCRIPTION = "task_description";
    public static String TASK_TAGS = "task_tags";
    public static String TASK_ID = "task_id";
    public static String TASK_LIST_ID = "task_list_id";
    public static String PROJECT_ID = "project_id";
    //for detecte comming from notifications
    public static String FROM_NOTIFICATION = "from_notification";
    /**
     * Saved-state key holding actionbar_title's visibility across recreation.
     */
    public static String IS_ACTIONBAR_TITLE_VISIBLE = "is_actionbar_title_visible";
    public static String TASK_USERS = "task_users";
    private String title;
    private String description;
    GradientDrawable gradient;
    int scroll_base = 0;
    int cover_base_int = 0;
    /**
     * Permission string meaning read-only; setChecklists and setViewForPermissions compare against
     * it.
     */
    final String PERMISSION_VIEW = "view";
    int offset = 0;

    /**
     * Makes the cover image as tall as the header input plus the action bar, for example 300 + 56
     * = 356 px. It also records window positions: scroll_base is the bottom of the header input
     * minus the status bar height, and cover_base_int is the cover height plus the status bar
     * height.
     */
    View.OnLayoutChangeListener input_top_listener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
            cover_image.getLayoutParams().height = header_task_input.getHeight() + action_bar.getHeight();
            cover_image.requestLayout();
            int[] location = new int[2];
            header_task_input.getLocationInWindow(location);
            scroll_base = location[1] + header_task_input.getHeight() - UIHelper.getStatusBarHeight(getContext());
            cover_base_int = cover_image.getHeight() + UIHelper.getStatusBarHeight(getContext());
        }
    };

    /**
     * Returns a bare instance; the caller must still call setArguments, because onCreateView reads
     * getArguments() without a null check.
     */
    public static ShowTaskDialog newInstance() {
        return new ShowTaskDialog();
    }

    /**
     * The block guarded by view == null does the one-time setup: inflate, bind, build the share
     * and loading dialogs, create the presenter and apply the arguments. The confirmation dialogs,
     * listeners and layout fixes after that block run on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            // Registers this fragment with the base class so a back press reaches pressed(), which
            // leaves edit mode before it dismisses.
            back_key_callback = this;
            // Separate right-to-left and left-to-right layouts; both must declare every id bound
            // below.
            view = inflater.inflate(MainActivity.isRTL() ? R.layout.dialog_show_task_rtl : R.layout.dialog_show_task_ltr, container, false);
            ButterKnife.bind(this, view);
            swipe_loading.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
            swipe_loading.setOnRefreshListener(this);
            //more popup menu
            Context wrapper = new ContextThemeWrapper(getActivity(), R.style.PopupMenu);
            popupMenu = new PopupMenu(wrapper, more_menu, 0, 0, R.style.PopupMenu);
            popupMenu.inflate(R.menu.task_more_menu);

            //dialog share task
            share_dialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.share_task_with)
                    .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                    .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                    .theme(Theme.LIGHT)
                    .customView(MainActivity.isRTL() ? R.layout.dialog_share_task_rtl : R.layout.dialog_share_task_ltr, false)
                    .build();

            // Action controls start hidden so nothing can act on a task before it loads;
            // taskLoaded reveals them, and setViewForPermissions may hide some again.
            edit_mode.setVisibility(View.GONE);
            add_new_checklist.setVisibility(View.GONE);
            timelog_clock.setVisibility(View.GONE);
            add_attachment.setVisibility(View.GONE);
            comment_input_parent.setVisibility(View.GONE);
            // A non-null tag stops the scroll listener from animating the FAB until taskLoaded
            // clears it.
            timelog_fab.setTag(timelog_fab.toString());
            timelog_fab.setVisibility(View.GONE);
            // Posted so it runs after the first layout: the FAB is put into its hidden state by
            // hide(), then made visible so a later show() can animate it in.
            timelog_fab.post(new Runnable() {
                @Override
                public void run() {
                    timelog_fab.hide();
                    timelog_fab.setVisibility(View.VISIBLE);
                }
            });
            add_tag.setVisibility(View.GONE);
            set_deadline.setVisibility(View.GONE);
            assign_to_action.setVisibility(View.GONE);
            // Starting in view mode also stores each input's background, key listener and hint in
            // view tags; editMode(true) reads those tags back and calls toString on the stored
            // hint, so this call must come before any switch to edit mode.
            editMode(false);
            session = SessionHelper.getInstance(getContext());
            String title = getArguments().getString(TASK_TITLE);
            from_notification = getArguments().getBoolean(FROM_NOTIFICATION, false);
            String coverUrl = getArguments().getString(TASK_COVER_URL);
            // With no preloaded drawable the cover is fetched from the URL argument; setCoverImage
            // chooses the plain or encrypted path.
            if (cover_image_drawable == null) {
                setCoverImage(coverUrl);
            } else {
                cover_image.setImageDrawable(cover_image_drawable);
            }
            String desc = getArguments().getString(TASK_DESCRIPTION);
            ArrayList<String> tags = getArguments().getStringArrayList(TASK_TAGS);
            task_title.getEditText().setText(title);
            task_description.getEditText().setText(desc);
            actionbar_title.setText(title);
            // Tags are optional; with none passed, the tag group keeps its empty state.
            if (tags != null) {
                setTags(tags);
            }
            task_title.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // A copy is passed so the adapter does not share the caller's list.
            setAssignedUsers(new ArrayList<Users>(users_from_task));
            // Get a Realm instance for this thread
            realm = Realm.getDefaultInstance();
            // Read before the presenter is built; setCoverImage reads it when the presenter
            // delivers the cover URL.
            membership_key = getArguments().getString(MEMBERSHIP_KEY);
            // Coming from a notification, the membership key is read under the push message's key
            // name instead of MEMBERSHIP_KEY.
            if (presenter == null) {
                if (from_notification) {
                    presenter = new ShowTaskPresenter(this, realm, getArguments().getString(PROJECT_ID), getArguments().getString(TASK_LIST_ID), getArguments().getString(TASK_ID), getArguments().getString(GCMProperties.MEMBERSHIP_KEY));
                } else {
                    presenter = new ShowTaskPresenter(this, realm, getArguments().getString(PROJECT_ID), getArguments().getString(TASK_LIST_ID), getArguments().getString(TASK_ID), getArguments().getString(MEMBERSHIP_KEY));
                }
            }
            // Restores the collapsed-header title that onSaveInstanceState stored; the default
            // GONE leaves it hidden.
            if (savedInstanceState != null && savedInstanceState.getInt(IS_ACTIONBAR_TITLE_VISIBLE, View.GONE) == View.VISIBLE) {
                actionbar_title.setVisibility(View.VISIBLE);
            }
            // On recreation the pull-to-refresh spinner is reset, so a spinner from before
            // rotation does not stay on screen.
            if (savedInstanceState != null) {
                hideLoading();
            }
            // Indeterminate, non-cancelable progress dialog.
            loading = new MaterialDialog.Builder(getContext())
                    .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                    .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                    .title(getResources().getString(R.string.creating_task))
                    .content(getResources().getString(R.string.please_wait))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .progress(true, 0)
                    .build();
        }
        // Confirmation dialogs are rebuilt on each onCreateView; a positive answer calls
        // presenter.deleteTask here and presenter.archiveTask below, and a negative answer only
        // closes the dialog.
        delete_task_dialog = new MaterialDialog.Builder(getContext())
                .title(getContext().getResources().getString(R.string.assurance))
                .theme(Theme.LIGHT)
                .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .negativeColor(getResources().getColor(R.color.red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        presenter.deleteTask();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .build();
        archeve_task_dialog = new MaterialDialog.Builder(getContext())
                .theme(Theme.LIGHT)
                .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .title(R.string.assurance)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .negativeColor(getResources().getColor(R.color.red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        presenter.archiveTask();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .build();
        // Text input that does not accept an empty entry; the result goes to onInput, which also
        // checks the title to tell this dialog apart from other input dialogs.
        new_checklist_dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.add_new_checklist)
                .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .theme(Theme.LIGHT)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .cancelListener(ShowTaskDialog.this)
                .positiveText(R.string.create)
                .input(R.string.checklist_name, R.string.empty_val, false, ShowTaskDialog.this)
                .build();
        // Applies the current label colour to the header, the action bar background and the status
        // bar.
        setHeadBackground(action_bar_color);
        // Each of these views is handled by the single onClick switch on its id.
        set_color_label.setOnClickListener(this);
        deadline_remove.setOnClickListener(this);
        set_deadline.setOnClickListener(this);
        timelog_fab.setOnClickListener(this);
        add_cover_image.setOnClickListener(this);
        send_comment.setOnClickListener(this);
        tagPlace.setOnClickListener(this);
        tags.setOnTagChangeListener(this);
        add_tag.setOnClickListener(this);
        save_tags.setOnClickListener(this);
        assign_to_action.setOnClickListener(this);
        edit_mode.setOnClickListener(this);
        back_dialog.setOnClickListener(this);
        save.setOnClickListener(this);
        close_dialog.setOnClickListener(this);
        add_new_checklist.setOnClickListener(this);
        add_attachment.setOnClickListener(this);
        attach_file_comment.setOnClickListener(this);
        remove_comment_attachment.setOnClickListener(this);
        more_menu.setOnClickListener(this);
        tags.showInput(false);
        // Posted so the heights are known: the FAB container gets a negative top margin equal to
        // its own height, for example 112 px gives -112, so it overlaps the header. The scroll
        // view is then reset to the top.
        header_task.post(new Runnable() {
            @Override
            public void run() {
                setStatusBarColor(action_bar_color);
                LinearLayout.LayoutParams timelog_params = (LinearLayout.LayoutParams) timelog_fab_base.getLayoutParams();
                int topMar = timelog_fab_base.getHeight() * -1;
                timelog_params.setMargins(0, topMar, 0, 0);
                timelog_params.height = timelog_fab.getHeight();
                scroll_view.scrollTo(0, 0);
            }
        });
        // Bottom padding on the form equal to the comment bar's height, for example 120 px, so the
        // floating comment input does not cover the last items.
        comment_input_parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                form.setPadding(0, 0, 0, comment_input_parent.getHeight());
            }
        });
        // Choosing a suggestion goes to onItemClick, which inserts the mention; a plain click goes
        // to onClick, which scrolls to the comments and focuses the box.
        comment_input.setOnItemClickListener(this);
        comment_input.setOnClickListener(this);
        // Top padding equal to the dialog action bar's height keeps the title input below the
        // overlaid action bar once that height is known.
        action_bar_dialog.post(new Runnable() {
            @Override
            public void run() {
                header_task_input.setPadding(
                        (int) getResources().getDimension(R.dimen._10dp),
                        action_bar_dialog.getHeight(),
                        (int) getResources().getDimension(R.dimen._10dp),
                        (int) getResources().getDimension(R.dimen._20dp));
            }
        });
        // Drives the header fade and comment paging on every scroll change.
        scroll_view.getViewTreeObserver().addOnScrollChangedListener(scroll_behave);

        return view;
    }

    /**
     * header_point is the header's top on screen minus the status bar, and ratio is header_point /
     * (gradient height + action bar height); both alpha values use this same ratio. With 300 + 100
     * and header_point 200, ratio 0.5 gives an action bar alpha of 1 - 0.4 = 0.6 and a gradient
     * alpha of 0.4 - 0.2 + 0.6 = 0.8. At header_point 0 they are 1.0 and 1.0.
     */
    ViewTreeObserver.OnScrollChangedListener scroll_behave = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int[] location = new int[2];
            int[] location_actionbar = new int[2];
            Rect r = new Rect();
            header_task.getLocationOnScreen(location);
            header_task.getLocalVisibleRect(r);
            action_bar.getLocationInWindow(location_actionbar);
            int header_point = location[1] - UIHelper.getStatusBarHeight(getContext());
            double header_decrease = ((double) header_point) / (double) (cover_gradient.getHeight() + action_bar.getHeight());
            double action_bar_increase = ((double) header_point) / (double) (cover_gradient.getHeight() + action_bar.getHeight());
            bg_actionbar.setBackgroundResource(action_bar_color);
            bg_actionbar.setAlpha((float) (1.0 - (0.8 * header_decrease)));
            cover_gradient.setAlpha((float) (0.4 - (0.4 * action_bar_increase) + 0.6));
            // The action bar turns solid once the header's top comes within one action bar height
            // of the top, and goes transparent again when it moves lower.
            if (header_point <= action_bar.getHeight()) {
                action_bar.setBackgroundResource(action_bar_color);
            } else if (header_point > action_bar.getHeight()) {
                action_bar.setBackgroundResource(0);
            }
            // A negative header_point, with the header above the status bar, makes the computed
            // alpha exceed 1; when getAlpha reports that, the visibility switches below are
            // skipped.
            if (!(cover_gradient.getAlpha() > 1F)) {
                // A gradient alpha above 0.9 means the ratio is below 0.25, for example
                // header_point under 100 with a 400 px range. Then the header counts as collapsed:
                // the title shows in the action bar and the FAB, timer and creation labels hide,
                // each one only if its tag flag allows.
                if (cover_gradient.getAlpha() > 0.9) {
                    if (timelog_fab.getTag() == null) {
                        timelog_fab.hide();
                    }
                    if (timelog_clock.getTag() != null) {
                        timelog_clock.setVisibility(View.GONE);
                    }
                    actionbar_title.setVisibility(View.VISIBLE);
                    if (created_by.getTag() == null) {
                        created_by.setVisibility(View.GONE);
                    }
                    if (created_date.getTag() == null) {
                        created_date.setVisibility(View.GONE);
                    }
                } else {
                    if (timelog_fab.getTag() == null) {
                        timelog_fab.show();
                    }
                    if (timelog_clock.getTag() != null) {
                        timelog_clock.setVisibility(View.VISIBLE);
                    }
                    actionbar_title.setVisibility(View.INVISIBLE);
                    if (created_by.getTag() == null) {
                        created_by.setVisibility(View.VISIBLE);
                    }
                    if (created_date.getTag() == null) {
                        created_date.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Comment paging stays off until taskLoaded sets this tag.
            if (scroll_view.getTag(R.integer.enable_load_more) == null) {
                return;
            }
            // diff is how many pixels of content remain below the visible area. Checking diff == 0
            // first avoids a division by zero. Otherwise the integer scrollY * 100 / diff must
            // exceed 80: scrollY 900 with diff 1000 gives 90 and loads more, while scrollY 500
            // gives 50 and does not.
            View view = scroll_view.getChildAt(scroll_view.getChildCount() - 1);
            int diff = (view.getBottom() - (scroll_view.getHeight() + scroll_view.getScrollY()));
            if (diff == 0 || (scroll_view.getScrollY() * 100) / diff > 80) {
                // disableLoadMoreComments sets this tag, so no repeated requests fire while a page
                // loads or once paging is turned off. The adapter check waits for the first
                // setComments.
                if (scroll_view.getTag(R.integer.load_more_comments) == null) {
                    if (comments_rv.getAdapter() != null) {
                        presenter.loadMoreComments();
                    }
                }
            }
        }
    };

    /**
     * color is a resource id. Both gradient stops get the same altered colour, so the cover
     * overlay is a flat tint, and the action bar background and status bar are set to match.
     */
    public void setHeadBackground(int color) {
        gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{UIHelper.alterColor(getContext().getResources().getColor(color), 1F),//top
                        UIHelper.alterColor(getContext().getResources().getColor(color), 1F)
                });//bottom
        cover_gradient.setBackgroundDrawable(gradient);
        bg_actionbar.setBackgroundResource(color);
        setStatusBarColor(color);
    }

    /**
     * true switches to edit mode: it creates a new task_request, puts back the input backgrounds,
     * key listeners and hints saved by view mode, tags views so the scroll listener keeps them
     * hidden, and shows the raw description. false does the reverse: it saves those input
     * properties into tags and then strips them, so the inputs read as plain text, and it shows
     * the description as Markdown.
     */
    public void editMode(Boolean updatable) {
        if (updatable) {
            current_status = EDIT_MODE;
            task_request = new TaskRequest();
            add_cover_image.setVisibility(View.VISIBLE);
            close_dialog.setVisibility(View.GONE);
            back_dialog.setVisibility(View.VISIBLE);
            comment_input_parent.setVisibility(View.GONE);
            // The remove-deadline control appears only if a deadline is currently shown.
            if (!deadline.getText().equals("")) {
                deadline_remove.setVisibility(View.VISIBLE);
            }
            created_by.setVisibility(View.GONE);
            // These tags keep the creation labels hidden while editing, even when the scroll
            // listener would show them.
            created_by.setTag(created_by.toString());
            created_date.setVisibility(View.GONE);
            created_date.setTag(created_date.toString());
            timelog_fab.hide();
            timelog_fab.setTag(timelog_fab.toString());
            timelog_fab_base.setVisibility(View.GONE);
            task_title.setHintEnabled(true);
            task_title.getEditText().setTypeface(null, Typeface.NORMAL);
            // The stored background and key listener are put back only if view mode saved one; a
            // missing key listener would leave the field read-only.
            if (task_title.getTag(R.integer.input_bg_drawable) != null) {
                task_title.getEditText().setBackgroundDrawable(((Drawable) task_title.getTag(R.integer.input_bg_drawable)));
            }
            if (task_title.getTag(R.integer.input_key_listener) != null) {
                task_title.getEditText().setKeyListener(((KeyListener) task_title.getTag(R.integer.input_key_listener)));
            }
            // Depends on a hint stored earlier by editMode(false); a null tag here would throw.
            task_title.getEditText().setHint(task_title.getTag(R.integer.input_hint).toString());
            // View mode shifts the description up 50 px to close the gap left by the hidden hint;
            // edit mode moves it back.
            task_description.setTranslationY(0F);
            task_description.setHintEnabled(true);
            task_description.getEditText().setHint(task_description.getTag(R.integer.input_hint).toString());
            if (task_description.getTag(R.integer.input_bg_drawable) != null) {
                task_description.getEditText().setBackgroundDrawable(((Drawable) task_description.getTag(R.integer.input_bg_drawable)));
            }
            if (task_description.getTag(R.integer.input_key_listener) != null) {
                task_description.getEditText().setKeyListener(((KeyListener) task_description.getTag(R.integer.input_key_listener)));
            }
            set_color_label.setVisibility(View.VISIBLE);
            // The adapters read status to choose their row controls, so they are told the new mode
            // and redrawn.
            if (attachment_rv.getAdapter() != null) {
                ((AttachmentsAdapter) attachment_rv.getAdapter()).status = EDIT_MODE;
                attachment_rv.getAdapter().notifyDataSetChanged();
            }
            if (checklist_rv.getAdapter() != null) {
                ((ChecklistAdapter) checklist_rv.getAdapter()).status = EDIT_MODE;
                checklist_rv.getAdapter().notifyDataSetChanged();
            }
            task_description.setVisibility(View.VISIBLE);
            description_markdown.setVisibility(View.GONE);
        } else {
            current_status = VIEW_MODE;
            close_dialog.setVisibility(View.VISIBLE);
            back_dialog.setVisibility(View.GONE);
            add_cover_image.setVisibility(View.GONE);
            comment_input_parent.setVisibility(View.VISIBLE);
            deadline_remove.setVisibility(View.GONE);
            created_by.setVisibility(View.VISIBLE);
            created_by.setTag(null);
            created_date.setVisibility(View.VISIBLE);
            created_date.setTag(null);
            // Clearing the tag hands the FAB back to the scroll listener; the visibility toggles
            // around show() end with the button visible.
            timelog_fab.setTag(null);
            timelog_fab.setVisibility(View.GONE);
            timelog_fab.show();
            timelog_fab.setVisibility(View.GONE);
            timelog_fab.setVisibility(View.VISIBLE);
            timelog_fab_base.setVisibility(View.VISIBLE);
            task_title.setHintEnabled(false);
            // Saves the background, key listener and hint before stripping them; this is what
            // editMode(true) later restores.
            task_title.setTag(R.integer.input_bg_drawable, task_title.getEditText().getBackground());
            task_title.getEditText().setBackgroundDrawable(null);
            task_title.setTag(R.integer.input_key_listener, task_title.getEditText().getKeyListener());
            task_title.getEditText().setKeyListener(null);
            task_title.setTag(R.integer.input_hint, task_title.getEditText().getHint());
            task_title.getEditText().setHint("");
            task_title.getEditText().setTypeface(null, Typeface.BOLD);
            // Pulls the read-only description up by 50 px, matching the reset to 0 in edit mode.
            task_description.setTranslationY(-50F);
            task_description.setHintEnabled(false);
            task_description.setTag(R.integer.input_bg_drawable, task_description.getEditText().getBackground());
            task_description.getEditText().setBackgroundDrawable(null);
            task_description.setTag(R.integer.input_hint, task_description.getEditText().getHint());
            task_description.getEditText().setHint("");
            task_description.setTag(R.integer.input_key_listener, task_description.getEditText().getKeyListener());
            task_description.getEditText().setKeyListener(null);
            set_color_label.setVisibility(View.GONE);
            if (attachment_rv.getAdapter() != null) {
                ((AttachmentsAdapter) attachment_rv.getAdapter()).status = VIEW_MODE;
                attachment_rv.getAdapter().notifyDataSetChanged();
            }
            if (checklist_rv.getAdapter() != null) {
                ((ChecklistAdapter) checklist_rv.getAdapter()).status = VIEW_MODE;
                checklist_rv.getAdapter().notifyDataSetChanged();
            }
            task_description.setVisibility(View.GONE);
            description_markdown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles every view registered with setOnClickListener(this), plus the share button inside
     * the share dialog that onMenuItemClick wires.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_share_btn:
                // With an empty email nothing is shared; the dialog is closed either way.
                Boolean anonym = anonym_checkbox.isChecked();
                if (!email_for_share.getText().toString().equals("")) {
                    presenter.shareTask(email_for_share.getText().toString(), anonym);
                }
                share_dialog.dismiss();
                break;
            // Scrolls to the comments, then after 100 ms focuses the input if it is not already
            // focused. Focusable-in-touch-mode is on only for the requestFocus call, so taps keep
            // coming here rather than focusing the field directly. The keyboard is then forced
            // open.
            case R.id.comment_input:
                scroll_view.smoothScrollTo(0, comments_rv.getTop());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!comment_input.isFocused()) {
                            comment_input.setFocusableInTouchMode(true);
                            comment_input.requestFocus();
                            comment_input.setFocusableInTouchMode(false);
                            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                }, 100);
                break;
            case R.id.tag_place:
                tagPlace.requestFocus();
                break;
            // Only checks that the title is not empty and shows or clears the required-title
            // error.
            case R.id.create:
                tags.showInput(false);
                if (!task_title.getEditText().getText().toString().equals("")) {
                    task_title.setErrorEnabled(false);
                } else {
                    task_title.setErrorEnabled(true);
                    task_title.setError(getResources().getString(R.string.task_title_required));
                }
                break;
            case R.id.set_color_label:
                tags.showInput(false);
                // color_picker exists only after getColorLabels has run.
                color_picker.show();
                break;
            case R.id.add_new_checklist:
                new_checklist_dialog.show();
                break;
            case R.id.set_deadline:
                // The picker returns milliseconds and the request wants seconds as a string, so
                // 90000 ms becomes "90". In view mode the change is sent at once; in edit mode it
                // waits in task_request for Save.
                DateTimePickerHelper.getInstanse(getContext()).show(new DateTimePicker.IDateTimePicker() {
                    @Override
                    public void selectedDateTime(Long timestamp) {
                        setDeadline(timestamp / 1000);
                        if (current_status == VIEW_MODE) {
                            TaskRequest taskRequest = new TaskRequest();
                            taskRequest.deadline = "" + timestamp / 1000;
                            presenter.updateTask(taskRequest);
                        } else {
                            task_request.deadline = "" + timestamp / 1000;
                        }
                    }
                });
                break;
            case R.id.add_cover_image:
                // The tag is non-null when no cover is set (see switchCoverAction), so the button
                // opens the cover picker; otherwise it removes the current cover.
                if (add_cover_image.getTag(R.integer.add) != null) {
                    CoverPicker coverPicker = new CoverPicker();
                    coverPicker.view = this;
                    if (attachment_rv.getAdapter() != null) {
                        // Existing attachments and the membership key go to the cover picker only
                        // when the attachment list has an adapter.
                        coverPicker.attachments = ((AttachmentsAdapter) attachment_rv.getAdapter()).data;
                        coverPicker.membership_key = presenter.getMembership_key();
                    }
                    coverPicker.show(getActivity().getSupportFragmentManager(), "bottom sheet");
                } else {
                    //remove cover
                    presenter.removeCover();
                    cover_image.setImageDrawable(null);
                    switchCoverAction(true);
                }
                break;
            case R.id.add_tag:
                // Swaps the add button for the save button and opens the tag input with the
                // keyboard.
                save_tags.setVisibility(View.VISIBLE);
                add_tag.setVisibility(View.GONE);
                tags.showInput(true).requestFocus();
                InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.save_tags:
                // submitTag commits any text still in the input before the tags are read. An empty
                // list becomes [""], so the request carries an explicit empty entry instead of an
                // empty list; getContacts uses the same convention for assignees.
                tags.submitTag();
                List<String> tags_list = new ArrayList<>(Arrays.asList(tags.getTags()));
                if (tags_list.size() == 0) {
                    tags_list.add("");
                }
                if (current_status == VIEW_MODE) {
                    TaskRequest taskRequest = new TaskRequest();
                    taskRequest.tags = tags_list;
                    presenter.updateTask(taskRequest);
                    // Blocks the screen until the presenter answers, through hideLoadingTags or
                    // setTagsInputStateToNormal.
                    loadingTags = new MaterialDialog.Builder(getActivity())
                            .content(getString(R.string.updating_tags))
                            .theme(Theme.LIGHT)
                            .cancelable(false)
                            .progress(true, 0).build();
                    loadingTags.show();
                } else {
                    task_request.tags = tags_list;
                    setTagsInputStateToNormal();
                }
                break;
            // The picker gets the project id, the task id only when opened from a notification,
            // and the current assignees as pre-selection. Its result comes back through
            // getContacts.
            case R.id.assign_to_action:
                tags.showInput(false);
                contact_picker = new AssignContactPickerDialog();
                Bundle args = new Bundle();
                args.putString(AssignContactPickerDialog.PROJECT_ID, presenter.getProjectID());
                if (from_notification) {
                    args.putString(AssignContactPickerDialog.TASK_ID, presenter.getTaskId());
                }
                if (assign_to_rv.getAdapter() != null) {
                    contact_picker.selected_users_in = ((AssignToAdapter) assign_to_rv.getAdapter()).data;
                }
                contact_picker.setArguments(args);
                contact_picker.callback = ShowTaskDialog.this;
                contact_picker.show(getChildFragmentManager(), AssignContactPickerDialog.TAG);
                break;
            case R.id.edit_mode:
                edit_mode.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
                editMode(true);
                break;
            case R.id.back_dialog:
                // Cancels editing by reloading the task from the presenter, which overwrites the
                // unsaved inputs, then returns to view mode.
                presenter.getTask(presenter.getTaskId());
                save.setVisibility(View.GONE);
                edit_mode.setVisibility(View.VISIBLE);
                back_dialog.setVisibility(View.GONE);
                close_dialog.setVisibility(View.VISIBLE);
                editMode(false);
                break;
            case R.id.save:
                // Tags are checked only if this edit session changed them; &= leaves the flag
                // false once any tag fails. A missing title is reported before a bad tag.
                // task_request exists here because Save is shown only after editMode(true).
                Boolean validate_tags = true;
                if (task_request.tags != null) {
                    for (String tag : task_request.tags) {
                        validate_tags &= ValidationHelper.isValidTag(tag);
                    }
                }
                if (task_title.getEditText().getText().toString().equals("")) {
                    task_title.setErrorEnabled(true);
                    task_title.setError(getContext().getResources().getString(R.string.task_title_required));
                } else if (!validate_tags) {
                    showToast(R.string.error_tag_validation);
                } else {
                    task_title.setError("");
                    task_title.setErrorEnabled(false);
                    // Title and description are copied in at save time; other fields were filled
                    // in as they changed during editing.
                    task_request.title = task_title.getEditText().getText().toString();
                    task_request.description = task_description.getEditText().getText().toString();
                    presenter.updateTask(task_request);
                    edit_mode.setVisibility(View.VISIBLE);
                    save.setVisibility(View.GONE);
                    editMode(false);
                }
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.timelog_fab:

                // A non-null tag on the clock means a timelog is running, so a click stops it, and
                // a null tag means a click starts one. The FAB stays disabled until startTimeLog
                // or stopTimelog re-enables it.
                if (timelog_clock.getTag() == null) {
                    timelog_fab.setEnabled(false);
                    presenter.startTimelog();
                } else {
                    timelog_chronometer.stop();
                    timelog_fab.setEnabled(false);
                    presenter.stopTimeLog(null);
                }
                break;
            case R.id.add_attachment:
                // The status is set before the permission check because the file picker and every
                // later upload callback read it.
                attachment_status = FILE_ATTACHMENT;
                Permission.fileRead(getContext(), this, this);
                break;
            case R.id.send_comment:
                // The uploading flag set in onActivityResult blocks sending until hideProgress
                // clears it. An empty comment is ignored. Any attachment path stored by
                // handleAttachment is sent with the comment, and the attachment state is then
                // reset.
                if (comment_input_parent.getTag(R.integer.uploading_file_in_comments) != null) {
                    showToast("File uploading ...");
                } else {
                    if (!comment_input.getText().toString().equals("")) {
                        presenter.sendComment(comment_input.getText().toString(), comment_input_parent.getTag(R.integer.comment_attachment) != null ? ((String) comment_input_parent.getTag(R.integer.comment_attachment)) : null);
                        comment_input.setText("");
                        hideCommentAttachFile();
                    }
                }
                break;
            case R.id.attach_file_comment:
                // Hides the cover and gradient and shrinks the cover area to the header's height
                // before picking a file for a comment.
                cover_image.setVisibility(View.GONE);
                cover_gradient.setVisibility(View.GONE);
                cover_base.getLayoutParams().height = header_task.getHeight();
                cover_base.requestLayout();
                attachment_status = COMMENT_FILE_ATTACHMENT;
                Permission.fileRead(getContext(), this, this);
                break;
            case R.id.remove_comment_attachment:
                hideCommentAttachFile();
                break;
            // The archive item's title is set from the presenter's archived state just before the
            // menu opens.
            case R.id.more_menu:
                if (presenter.checkArchived()) {
                    toggleArchive(getString(R.string.unarchive));
                } else {
                    toggleArchive(getString(R.string.archive));
                }
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(this);
                break;
            case R.id.deadline_remove:
                // Only edit mode clears a deadline; "0" in the request marks the deadline as
                // removed.
                if (current_status == EDIT_MODE) {
                    task_request.deadline = "0";
                    removeDeadline();
                }
                break;
        }
    }

    @Override
    public void hideLoadingTags() {
        if (loadingTags != null && loadingTags.isShowing()) {
            loadingTags.dismiss();
        }
    }

    /**
     * Sends an Enter key to the tag group so text still being typed is committed, then closes the
     * input and keyboard, swaps the save button back to add, and dismisses the tag progress
     * dialog.
     */
    @Override
    public void setTagsInputStateToNormal() {
        tags.showInput(false).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        tags.showInput(false);
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(save_tags.getWindowToken(), 0);
        save_tags.setVisibility(View.GONE);
        add_tag.setVisibility(View.VISIBLE);
        if (loadingTags != null && loadingTags.isShowing()) {
            loadingTags.dismiss();
        }
    }

    /**
     * Removes the current user's account if it exists. If other accounts remain, it switches to
     * the first one in sorted order and opens the account switcher with no transition; otherwise
     * it clears the session and goes to the splash screen. In both cases the hosting activity
     * finishes.
     */
    @Override
    public void logoutCurrentUser() {
        Session session = SessionHelper.getInstance(getContext());
        AccountManagerHelper accountManagerHelper = new AccountManagerHelper(getContext());
        Account account = accountManagerHelper.getAccount(session.getUser_id());
        if (account != null) {
            accountManagerHelper.removeAccountImmediately(account, getActivity());
        }
        ArrayList<Account> accounts = accountManagerHelper.getAccountSorted();
        if (accounts != null && accounts.size() > 0) {
            //if exist user for logged in set him a session and goto switch menu to
            accountManagerHelper.switchAccount(accounts.get(0));
            startActivity(new Intent(_getActivity(), SwitchAccount.class));
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        } else {
            //if not exist user logged in goto splash screen
            session.clearData();
            Intent i = new Intent(getActivity(), SplashScreen.class);
            startActivity(i);
            getActivity().finish();
        }
    }

    /**
     * The presenter is told before the Realm it was given is closed, and a pending notification
     * check is cancelled so it cannot run after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        presenter.onDestory();
        realm.close();
        if (hl != null && callback_clear_notification != null) {
            hl.removeCallbacks(callback_clear_notification);
        }
    }

    /**
     * Saves whether the collapsed-header title was visible, for onCreateView to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(IS_ACTIONBAR_TITLE_VISIBLE, actionbar_title.getVisibility());
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-attaches this view and the Realm to the kept presenter, then clears view so the next
     * onCreateView inflates a fresh layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.setView(this);
        presenter.setRealm(realm);
        view = null;
    }

    /*
    API Methods
     */

    @Override
    public void showLoading() {
        // Posted so the refresh indicator is changed after the layout has been laid out. The swipe
        // layout is enabled only while loading, and hideLoading disables it again.
        swipe_loading.post(new Runnable() {
            @Override
            public void run() {
                swipe_loading.setEnabled(true);
                swipe_loading.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoading() {
        swipe_loading.post(new Runnable() {
            @Override
            public void run() {
                swipe_loading.setRefreshing(false);
                swipe_loading.setEnabled(false);
            }
        });
    }

    /**
     * Reveals the controls hidden in onCreateView, frees the FAB for the scroll listener and turns
     * on comment paging; a later setViewForPermissions can hide editing controls again.
     */
    @Override
    public void taskLoaded() {
        edit_mode.setVisibility(View.VISIBLE);
        timelog_fab.show();
        timelog_fab.setTag(null);
        add_attachment.setVisibility(View.VISIBLE);
        add_new_checklist.setVisibility(View.VISIBLE);
        comment_input_parent.setVisibility(View.VISIBLE);
        add_tag.setVisibility(View.VISIBLE);
        assign_to_action.setVisibility(View.VISIBLE);
        scroll_view.setTag(R.integer.enable_load_more, true);
    }

    @Override
    public void dismissDialog() {
        if (contact_picker_dialog != null) {
            contact_picker_dialog.dismiss();
        }
        dismiss();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int message) {
        showToast(getString(message));
    }

    @Override
    public void setTitle(String title) {
        task_title.getEditText().setText(title);
        actionbar_title.setText(title);
    }

    /**
     * Shows the Markdown with a bundled stylesheet on a transparent background, and keeps the raw
     * text in the edit field for edit mode.
     */
    @Override
    public void setDescription(String description) {
        description_markdown.loadMarkdown(description, "file:///android_asset/foghorn.css");
        description_markdown.setBackgroundColor(0);
        task_description.getEditText().setText(description);
    }

    /**
     * The argument is a colour resource id, stored so the scroll listener repaints with it.
     */
    @Override
    public void setColorLabel(Integer action_bar_color) {
        this.action_bar_color = action_bar_color;
        setStatusBarColor(this.action_bar_color);
        setHeadBackground(action_bar_color);
    }

    /**
     * Without a membership key the cover is loaded straight from the URL with the session's app
     * key as a query parameter, and the button switches to remove. With a key, the file is
     * downloaded with OkHttp (five-minute timeouts), decrypted with the presenter's membership key
     * and shown from a cache file; a null URL there switches the button to add.
     */
    @Override
    public void setCoverImage(String cover_image_url) {
        if (membership_key == null) {
            if (cover_image_url != null && cover_image_drawable == null) {
                Picasso.with(getContext()).load(cover_image_url + "?api_key=" + session.getApp_key()).fit().centerCrop().into(cover_image);
                switchCoverAction(false);
            } else if (cover_url != null && cover_url.isValid() && !cover_url.getUrl().equals(cover_image_url)) {
                Picasso.with(getContext()).load(cover_image_url + "?api_key=" + session.getApp_key()).fit().centerCrop().into(cover_image);
                switchCoverAction(false);
            } else if (cover_image_url != null) {
                Picasso.with(getContext()).load(cover_image_url + "?api_key=" + session.getApp_key()).fit().centerCrop().into(cover_image);
                switchCoverAction(false);
            }
        } else {
            if (cover_image_url != null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(5, TimeUnit.MINUTES);
                builder.readTimeout(5, TimeUnit.MINUTES);
                OkHttpClient client = builder.build();
                Request request = new Request.Builder().url(cover_image_url + "?api_key=" + session.getApp_key() + "&session_id=" + session.getSession_id()).build();
                Log.d("for\u00a0show\u00a0task\u00a0presenter", cover_image_url + "befor dec");
                // Cache file names include the task id, so covers of different tasks do not
                // overwrite each other.
                final File cache_file = new File(CacheDirectory.getCachePath() + "/" + "attachment" + "_preview_" + presenter.getTaskId() + "_" + "cover");
                final File cache_file_decrypt = new File(CacheDirectory.getCachePath() + "/" + "attachment" + "_preview_" + presenter.getTaskId() + "_" + "decrypt_cover");
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG, call.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on OkHttp's worker thread and copies the response to the encrypted
                        // cache file in 1024-byte chunks.
                        InputStream input = response.body().byteStream();
                        BufferedInputStream fis = new BufferedInputStream(input);
                        OutputStream output = new FileOutputStream(cache_file);
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = fis.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        input.close();
                        output.close();
                        // The response may arrive after the dialog has gone, so decryption runs
                        // only while the presenter still has a view and a key.
                        if (presenter != null && presenter.getView() != null && presenter.getMembership_key() != null) {
                            AES.decrypt(presenter.getMembership_key(), cache_file, cache_file_decrypt);
                            Log.d("for\u00a0show\u00a0task\u00a0presenter", cache_file_decrypt.toString() + " " + cache_file_decrypt.length());
                            cache_file.delete();
                            if (presenter != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Memory and network caching are off because the decrypted
                                        // file reuses one name per task; the file is deleted once
                                        // Picasso has loaded it or failed.
                                        Picasso.with(getContext()).load(cache_file_decrypt).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(cover_image, new com.squareup.picasso.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                cache_file_decrypt.delete();
                                            }

                                            @Override
                                            public void onError() {
                                                cache_file_decrypt.delete();
                                            }
                                        });
                                    }
                                });
                            }
                        }

                    }
                });
            } else {
                switchCoverAction(true);
            }
        }
    }

    /**
     * Stores the full suggestion list; onAppend filters it against the chosen tags.
     */
    @Override
    public void getTags(List<String> tags) {
        tags_data = tags;
        this.tags.setData(tags_data);
    }

    @Override
    public void setTags(List<String> tags) {
        // Sets the chips, commits any pending input and closes the tag editor.
        this.tags.setTags(tags);
        this.tags.submitTag();
        setTagsInputStateToNormal();
    }

    @Override
    public void setAssignedUsers(ArrayList<Users> users) {
        // The first call creates the adapter. Later calls replace its data only when the list hash
        // differs, and List.hashCode is built from the elements, so a list with the same contents
        // causes no redraw.
        if (assign_to_rv.getAdapter() == null) {
            AssignToAdapter assignToAdapter = new AssignToAdapter(getContext(), null, users);
            assign_to_rv.setLayoutManager(new LinearLayoutManager(getContext()));
            assign_to_rv.setAdapter(assignToAdapter);
        } else {
            AssignToAdapter adapter = ((AssignToAdapter) assign_to_rv.getAdapter());
            if (adapter.data.hashCode() != users.hashCode()) {
                adapter.data = users;
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void getColorLabels(List<String> colors) {
        color_picker = ColorPicker.getInstanse(getContext(), R.string.colors, colors, this).build();
    }

    /**
     * title is the colour resource for the header. In edit mode the position is stored as the
     * label value, for example 3 becomes "3"; in view mode the colour is applied to the header and
     * no request is built here.
     */
    @Override
    public void onColorLabelSelected(int position, int title) {
        Log.d(TAG, "color label selected " + position);
        action_bar_color = title;
        setHeadBackground(title);
        color_picker.hide();
        if (current_status == EDIT_MODE) {
            task_request.color_label = position + "";
        }
    }

    @Override
    public void getUsers(List<Users> users) {
        // Feeds the comment box's @-mention suggestions.
        users_list = users;
        comment_input.setUserData(users_list);
    }

    @Override
    public void setProgressPercent(int percent) {
        // Progress goes to the bar for the current file action; a status of 0 or COVER_ATTACHMENT
        // uses the main progress bar.
        if (attachment_status == FILE_ATTACHMENT) {
            file_upload_attachment.setProgress(percent);
        } else if (attachment_status == COMMENT_FILE_ATTACHMENT) {
            progress_bar_comment.setProgress(percent);
        } else {
            progress_bar.setProgress(percent);
        }
    }

    @Override
    public void hideProgress() {
        if (attachment_status == FILE_ATTACHMENT) {
            file_upload_attachment.setVisibility(View.GONE);
        } else if (attachment_status == COMMENT_FILE_ATTACHMENT) {
            progress_bar_comment.setVisibility(View.GONE);
            // Clearing this flag lets send_comment post the comment once the upload has finished.
            comment_input_parent.setTag(R.integer.uploading_file_in_comments, null);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (attachment_status == FILE_ATTACHMENT) {
            file_upload_attachment.setVisibility(View.VISIBLE);
        } else if (attachment_status == COMMENT_FILE_ATTACHMENT) {
            progress_bar_comment.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void switchCoverAction(Boolean add) {
        // The add tag records that no cover is set, and the add_cover_image click reads it to
        // choose between picking and removing.
        if (add) {
            add_cover_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_cover_white));
            add_cover_image.setTag(R.integer.add, add);
        } else {
            add_cover_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cover_white_remove));
            add_cover_image.setTag(R.integer.add, null);
        }
    }

    @Override
    public void coverImageAlpha(float v) {
        cover_image.setAlpha(v);
    }

    @Override
    public void removeCoverAction() {
        cover_image.setImageDrawable(null);
    }

    @Override
    public void createTaskToggle(Boolean on) {
        edit_mode.setEnabled(on);
    }

    @Override
    public void setAttachments(List<Attachment> attachments) {
        // Created on first call and refreshed when the list hash changes; either way the adapter
        // takes the current mode, so rows show the right controls.
        if (attachment_rv.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            attachment_rv.setLayoutManager(linearLayoutManager);
            AttachmentsAdapter attachmentsAdapter = new AttachmentsAdapter(getContext(), presenter, attachments, ShowTaskDialog.this);
            attachmentsAdapter.status = current_status;
            attachment_rv.setAdapter(attachmentsAdapter);
        } else {
            AttachmentsAdapter adapter = ((AttachmentsAdapter) attachment_rv.getAdapter());
            if (adapter.data.hashCode() != attachments.hashCode()) {
                adapter.data = attachments;
                adapter.status = current_status;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setChecklists(List<Checklist> checklists, String permission) {
        // A null or empty list shows the empty state and leaves any existing adapter as it is. A
        // new adapter is editable unless the permission is "view", so a null permission would
        // throw here.
        if (checklists != null && checklists.size() > 0) {
            checklist_empty_state.setVisibility(View.GONE);
            if (checklist_rv.getAdapter() == null) {
                ChecklistAdapter adapter = new ChecklistAdapter(getContext(), presenter, checklists, !permission.equals(PERMISSION_VIEW));
                adapter.status = current_status;
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                checklist_rv.setLayoutManager(layoutManager);
                checklist_rv.setAdapter(adapter);
            } else {
                ChecklistAdapter adapter = ((ChecklistAdapter) checklist_rv.getAdapter());
                // Puts the presenter back on an adapter that lost it, then refreshes.
                if (adapter.presenter == null) {
                    adapter.presenter = presenter;
                    adapter.notifyDataSetChanged();
                }
                // The adapter's data is not replaced here; it is redrawn and its stored hash
                // updated when the new list's hash differs.
                if (adapter.hashcode != checklists.hashCode()) {
                    adapter.notifyDataSetChanged();
                    ((ChecklistAdapter) checklist_rv.getAdapter()).hashcode = checklists.hashCode();
                }
            }
        } else {
            checklist_empty_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setComments(List<Comment> comments) {
        // Created on first call. Later calls swap in the new list only when its hash differs from
        // the stored one, and any exception while doing so is only printed.
        if (comments_rv.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            CommentsAdapter commentsAdapter = new CommentsAdapter(getContext(), presenter, comments);
            comments_rv.setLayoutManager(linearLayoutManager);
            comments_rv.setAdapter(commentsAdapter);
        } else {
            try {
                if (((CommentsAdapter) comments_rv.getAdapter()).hashcode != comments.hashCode()) {
                    ((CommentsAdapter) comments_rv.getAdapter()).data = comments;
                    ((CommentsAdapter) comments_rv.getAdapter()).hashcode = comments.hashCode();
                    comments_rv.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleAttachment(String attachement_path, Long size, String md5, String filename) {
        // Routes a finished upload by attachment_status: a task attachment is saved, a comment
        // attachment's path and name wait in tags for send_comment, and a cover upload becomes the
        // cover.
        if (attachment_status == FILE_ATTACHMENT) {
            presenter.saveAttachment(attachement_path, size, md5, filename);
        } else if (attachment_status == COMMENT_FILE_ATTACHMENT) {
            comment_input_parent.setTag(R.integer.comment_attachment, attachement_path);
            comment_input_parent.setTag(R.integer.comment_attachment_name, filename);
        } else if (attachment_status == COVER_ATTACHMENT) {
            presenter.saveAsCover(attachement_path);
        }
    }

    @Override
    public void setAttachment(Attachment attachment) {
        Log.d(TAG, "asas");
    }

    @Override
    public void showCommentAttachFile(String filename, long size) {
        comment_attachment.setVisibility(View.VISIBLE);
        // Shows the name and a short size, for example "notes.txt | 2.5 kB" from
        // Formatter.formatShortFileSize.
        comment_attach_file_name.setText(filename + " | " + Formatter.formatShortFileSize(getContext(), size));
    }

    @Override
    public void hideCommentAttachFile() {
        // Cancels any upload in progress and clears the attachment path, name and uploading flag,
        // so the next comment goes without a file.
        presenter.cancelUploadFile();
        comment_attachment.setVisibility(View.GONE);
        comment_input_parent.setTag(R.integer.comment_attachment, null);
        comment_input_parent.setTag(R.integer.comment_attachment_name, null);
        comment_input_parent.setTag(R.integer.uploading_file_in_comments, null);
    }

    @Override
    public void startTimeLog(Long started_at, String initial) {
        // The tag marks the timer as running for the FAB click and the scroll listener. Setting
        // the base to elapsedRealtime minus started_at makes the chronometer show time already
        // spent: 65000 ms shows 01:05.
        timelog_clock.setTag(timelog_clock.toString());
        timelog_clock.setVisibility(View.VISIBLE);
        timelog_fab.setEnabled(true);
        timelog_fab.setImageResource(R.drawable.ic_timer_off_black_24px);
        timelog_chronometer.setBase(SystemClock.elapsedRealtime() - started_at);
        timelog_chronometer.start();
    }

    @Override
    public void stopTimelog() {
        // Clearing the tag means the next FAB click starts a new timelog.
        timelog_clock.setTag(null);
        timelog_clock.setVisibility(View.GONE);
        timelog_fab.setEnabled(true);
        timelog_fab.setImageResource(R.drawable.ic_stopwatch_start_black);
    }

    @Override
    public void setCreatedBy(Users user, Long timestart) {
        if (user != null) {
            created_by.setText(getContext().getResources().getString(R.string.by) + ": " + user.getUsername() + ", ");
            // timestart is in seconds and is multiplied by 1000 for the formatter.
            created_date.setText(DateTimeHelper.getInstanse(getContext()).Generate(timestart * 1000, DateTime.DATETIME, false));
        } else {
            created_by.setText("");
            created_date.setText("");
        }
    }

    @Override
    public void setDeadline(Long deadline) {
        // The remove control shows only in edit mode; the picker button hides and the formatted
        // deadline (seconds × 1000) shows.
        if (current_status == EDIT_MODE) {
            deadline_remove.setVisibility(View.VISIBLE);
        }
        set_deadline.setVisibility(View.GONE);
        this.deadline.setText(DateTimeHelper.getInstanse(getContext()).Generate(deadline * 1000, DateTime.DATETIME, false));
        this.deadline.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeDeadline() {
        // Clearing the text is what editMode(true) checks to decide that there is no deadline to
        // remove.
        this.deadline.setText("");
        deadline_remove.setVisibility(View.GONE);
        set_deadline.setVisibility(View.VISIBLE);
        this.deadline.setVisibility(View.GONE);
    }

    @Override
    public void activeTimelog() {
        timelog_fab_base.setVisibility(View.VISIBLE);
    }

    @Override
    public void deactiveTimelog() {
        timelog_fab_base.setVisibility(View.GONE);
    }

    @Override
    public void pickCoverImage() {
        // The cover status makes pickAttachmentsFile filter the picker to images and
        // handleAttachment save the result as the cover.
        attachment_status = COVER_ATTACHMENT;
        Permission.fileRead(getContext(), this, this);
    }

    @Override
    public void setAttachmentAsCover(String attachment) {
        presenter.setAttachmentAsCover(attachment);
    }

    @Override
    public void showLoadingComments() {
        comments_loadig.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingComments() {
        // INVISIBLE rather than GONE keeps the spinner's space, so the list does not jump when it
        // toggles.
        comments_loadig.setVisibility(View.INVISIBLE);
    }

    @Override
    public void disableLoadMoreComments() {
        // While this tag is set the scroll listener requests no more comment pages;
        // enableLoadMoreComments clears it.
        scroll_view.setTag(R.integer.load_more_comments, true);
    }

    @Override
    public void enableLoadMoreComments() {
        scroll_view.setTag(R.integer.load_more_comments, null);
    }

    @Override
    public void checkNotifications(String task_id) {
        // After five seconds it asks the presenter for notification tasks. The handler and
        // runnable are kept so onDestroy can cancel a run that is still pending.
        hl = new Handler();
        callback_clear_notification = new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.getNotificationTasks();
                }
            }
        };
        hl.postDelayed(callback_clear_notification, 5000);
    }

    @Override
    public void toggleArchive(String text) {
        // Sets the title of the task_archive item only, leaving the other menu items unchanged.
        if (popupMenu != null) {
            for (int i = 0; i < popupMenu.getMenu().size(); i++) {
                MenuItem item = popupMenu.getMenu().getItem(i);
                if (item.getItemId() == R.id.task_archive) {
                    item.setTitle(text);
                }
            }
        }
    }

    @Override
    public void setViewForPermissions(String permission) {
        // "view" permission hides every editing control and the overflow menu; any other
        // permission leaves visibility unchanged.
        if (permission.equals(PERMISSION_VIEW)) {
            edit_mode.setVisibility(View.GONE);
            add_attachment.setVisibility(View.GONE);
            add_tag.setVisibility(View.GONE);
            set_deadline.setVisibility(View.GONE);
            add_new_checklist.setVisibility(View.GONE);
            assign_to_action.setVisibility(View.GONE);
            set_color_label.setVisibility(View.GONE);
            more_menu.setVisibility(View.GONE);
        }
    }

    /**
     * Context and activity accessors for the presenter, which reaches the fragment only through
     * its view interface.
     */
    @Override
    public Context _getContext() {
        return getContext();
    }

    @Override
    public Activity _getActivity() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any earlier upload is cancelled before the picked content URI is turned into a file path
        // and uploaded with the current status. A comment upload sets the flag that blocks sending
        // until hideProgress clears it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE_ATTACHMENT) {
                presenter.cancelUploadFile();
                Uri uri = data.getData();
                FileUtils util = new FileUtils();
                String path = util.getPath(getContext(), uri);
                presenter.uploadFile(path, attachment_status);
                if (attachment_status == COMMENT_FILE_ATTACHMENT) {
                    comment_input_parent.setTag(R.integer.uploading_file_in_comments, true);
                }
            }
        }
    }

    /**
     * Opens the system chooser for openable content; the cover flow asks for images only, every
     * other flow for any type.
     */
    private void pickAttachmentsFile(Boolean isNote) {
        Intent intent = new Intent();
        if (attachment_status == COVER_ATTACHMENT) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE_ATTACHMENT);
    }

    @Override
    public void getContacts(ArrayList<Users> contacts, Dialog dialog) {
        // The picker's dialog is closed first, then the list is refreshed from the chosen users.
        // Their ids go into the request, sent at once in view mode or held for Save in edit mode.
        // An empty or null choice becomes [""], the explicit empty entry used for tags too.
        if (dialog != null) {
            dialog.dismiss();
        }
        setAssignedUsers(contacts);
        List<String> user_ids = new ArrayList<>();
        if (contacts != null && contacts.size() > 0) {
            for (Users user : contacts) {
                user_ids.add(user.getId());
            }
            if (current_status == VIEW_MODE) {
                TaskRequest taskRequest = new TaskRequest();
                taskRequest.assigned_to = user_ids;
                presenter.updateTask(taskRequest);
            } else {
                task_request.assigned_to = user_ids;
            }
        } else {
            user_ids.add("");
            TaskRequest taskRequest = new TaskRequest();
            if (current_status == VIEW_MODE) {
                taskRequest.assigned_to = user_ids;
                presenter.updateTask(taskRequest);
            } else {
                task_request.assigned_to = user_ids;
            }
        }
    }

    /*
    Callbacks
     */
    @Override
    public void onAppend(TagGroup tg, String tag) {
        // Removes tags already on the task from a copy of the suggestion list, so a chosen tag is
        // not offered again.
        if (tags_data != null) {
            List<String> arrayList = new ArrayList<>(tags_data);
            for (int i = 0; i < tg.getTags().length; i++) {
                arrayList.remove(tg.getTags()[i]);
            }
            tags.setData(arrayList);
        }
    }

    @Override
    public void onDelete(TagGroup tg, String tag, int position) {
        // A deletion sends the remaining tags to the presenter at once, but only after the
        // suggestion list has loaded.
        if (tags_data != null) {
            presenter.updateTags(Arrays.asList(tg.getTags()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 13 opens the file picker when the first permission was granted; an empty
        // result from a cancelled request does nothing. Other codes go to the base class.
        switch (requestCode) {
            // file read permission request
            case 13: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickAttachmentsFile(false);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void fileRead() {
        pickAttachmentsFile(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the task through the presenter.
        presenter.init();
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // Blank input is ignored, and the dialog title is compared so only the new-checklist
        // dialog creates a checklist.
        if (!input.toString().equals("")) {
            if (dialog.getTitleView().getText().toString().equals(getContext().getResources().getString(R.string.add_new_checklist))) {
                presenter.createChecklist(input.toString());
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The share dialog's controls exist only after show(), so they are looked up afterwards,
        // and its button is routed to onClick. The popup is closed after any item.
        switch (menuItem.getItemId()) {
            case R.id.task_share:
                share_dialog.show();
                Button task_share_btn = (Button) share_dialog.findViewById(R.id.task_share_btn);
                anonym_checkbox = (CheckBox) share_dialog.findViewById(R.id.task_share_chechbox);
                email_for_share = (EditText) share_dialog.findViewById(R.id.task_share_email);
                task_share_btn.setOnClickListener(this);
                break;
            case R.id.task_move_to:
                SheetPicker sheetPicker = new SheetPicker();
                Bundle args = new Bundle();
                args.putString(SheetPicker.PROJECT_ID, presenter.getProjectID());
                args.putString(SheetPicker.TASK_ID, presenter.getTaskId());
                args.putBoolean(SheetPicker.GET_PROJECT, from_notification);
                sheetPicker.setArguments(args);
                sheetPicker.show(getChildFragmentManager(), TAG);
                break;
            case R.id.task_delete:
                delete_task_dialog.show();
                break;
            case R.id.task_archive:
                archeve_task_dialog.show();
                break;
        }
        popupMenu.dismiss();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View item, int pos, long id) {
        // Replaces the partial name after the nearest '@' before the start position with the
        // chosen username, adding a space if nothing follows. For "hi @jo" with getStarted
        // returning 5, the '@' is found at index 3, the text becomes "hi @john ", and the cursor
        // goes to 5 + (4 - 2 + 1) + 1 = 9, the end of the text.
        if (item.getTag() != null) {
            String comment = comment_input.getText().toString();
            int selection_pos = comment_input.getStarted();
            if (item.getTag() instanceof Users) {
                Users u = (Users) item.getTag();
                for (int i = selection_pos - 1; i >= 0; i--) {
                    if (comment.charAt(i) == '@') {
                        String first_text = comment.substring(0, i + 1);
                        String last_text = comment.substring(comment_input.getStarted() + 1);
                        comment_input.setText(first_text + u.getUsername() + (last_text.equals("") ? " " : last_text));
                        comment_input.setSelection(selection_pos + (u.getUsername().length() - (selection_pos - i) + 1) + (last_text.equals("") ? 1 : 0));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void pressed() {
        // Back leaves edit mode through the back_dialog click, which reloads the task, and
        // dismisses only from view mode.
        if (current_status == EDIT_MODE) {
            back_dialog.performClick();
        } else {
            dismissDialog();
        }
    }

    @Override
    public void OnConnect() {

    }

    @Override
    public void OnDisconnect() {

    }

}
