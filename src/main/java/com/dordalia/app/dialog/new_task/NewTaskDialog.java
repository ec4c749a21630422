/*
 * Shows a form for creating a task, with a title, description, colour label, tags, assignees and
 * an optional cover image, and hands the input to NewTaskPresenter. onCreateView inflates a
 * right-to-left or left-to-right layout, binds its views, opens a Realm instance and builds the
 * presenter from the project, task-list and membership strings in the fragment arguments. Clicks,
 * tag edits, colour picks, contact picks and the image chooser all write into
 * presenter.request_body, and create sends it through createTask. The presenter calls back through
 * the INewTask.IView methods to show loading, progress, toasts, tag suggestions and colour labels,
 * and to close the dialog.
 */
package com.dordalia.app.dialog.new_task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.assign_to_adapter.AssignToAdapter;
import com.dordalia.app.dialog.contact_picker.AssignContactPickerDialog;
import com.dordalia.app.dialog.contact_picker.IContactPicker;
import com.dordalia.app.dialog.show_task.TaskRequest;
import com.dordalia.app.libraries.UI.UIHelper;
import com.dordalia.app.libraries.UI.color_picker.ColorPicker;
import com.dordalia.app.libraries.fragment.DialogFragmentBase;
import com.dordalia.app.libraries.media.FileUtils;
import com.dordalia.app.libraries.media.MediaHelper;
import com.dordalia.app.libraries.permission.IPermission;
import com.dordalia.app.libraries.permission.Permission;
import com.dordalia.app.models.realm_objects.global.Users;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class NewTaskDialog extends DialogFragmentBase implements INewTask.IView,
        View.OnClickListener,
        ColorPicker.IColorPicker,
        IContactPicker.Callback,
        TagGroup.OnTagChangeListener,
        IPermission.fileRead {
    /**
     * This is the toolbar alpha when the scroll view is at the top; scrolling adds tenths to it.
     */
    public static float DEFAULT_ALPHA = .6f;
    public static String MEMBERSHIP_KEY = "membership_key";
    public static String PROJECT_ID = "project_id";
    public static String TASK_LIST_ID = "task_list_id";
    static String TAG = "NewTaskDialog";
    /**
     * Request code for the image chooser; pickCoverImage starts the chooser with it and
     * onActivityResult matches it.
     */
    static Integer SELECT_PICTURE = 10;

    NewTaskPresenter presenter;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.toolbar_gradient)
    FrameLayout toolbar_gradient;
    @BindView(R.id.task_title)
    TextInputLayout task_title;
    @BindView(R.id.task_description)
    TextInputLayout task_description;
    @BindView(R.id.cover_image)
    ImageView cover_image;
    @BindView(R.id.add_cover_image)
    ImageButton add_cover_image;
    @BindView(R.id.create)
    ImageButton create;
    @BindView(R.id.close_dialog)
    ImageButton close_dialog;
    @BindView(R.id.cover_gradient)
    FrameLayout cover_gradient;
    @BindView(R.id.tags)
    TagGroup tags;
    @BindView(R.id.set_color_label)
    TextView set_color_label;
    @BindView(R.id.add_tag)
    TextView add_tag;
    @BindView(R.id.assign_to_action)
    TextView assign_to_action;
    @BindView(R.id.assign_to_rv)
    RecyclerView assign_to_rv;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.topToolbar)
    View topToolbar;
    @BindView(R.id.mainView)
    RelativeLayout mainView;
    @BindView(R.id.save_tags)
    TextView saveTagsBtn;
    MaterialDialog loading;
    MaterialDialog color_picker;
    /**
     * Root of the inflated layout. onCreateView reuses it while it is non-null, and onResume
     * clears it so the next onCreateView inflates and binds again.
     */
    View view;
    /**
     * Holds every tag the presenter offered through getTags; onAppend and onDelete subtract the
     * chosen tags from it to rebuild the suggestions.
     */
    List<String> tags_data;
    Dialog contact_picker_dialog;
    GradientDrawable gradient;
    /**
     * Colour resource id for the header; each onCreateView applies it again, and picking a colour
     * label replaces it.
     */
    public int action_bar_color = R.color.text_color_black_light;
    AssignContactPickerDialog contact_picker;
    List<Users> users_list = new ArrayList<>();
    private Realm realm;

    /**
     * Creates the dialog with no arguments. The caller must set an arguments bundle before it is
     * shown, because onCreateView reads PROJECT_ID, TASK_LIST_ID and MEMBERSHIP_KEY from
     * getArguments.
     */
    public static NewTaskDialog newInstance() {
        return new NewTaskDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            // The layout choice follows MainActivity.isRTL(). Binding fills every @BindView field
            // that the code below uses.
            view = inflater.inflate(MainActivity.isRTL() ? R.layout.dialog_new_task_rtl : R.layout.dialog_new_task_ltr, container, false);
            ButterKnife.bind(this, view);
            realm = Realm.getDefaultInstance();
            presenter = new NewTaskPresenter(this, realm,
                    getArguments().getString(PROJECT_ID),
                    getArguments().getString(TASK_LIST_ID),
                    getArguments().getString(MEMBERSHIP_KEY));
            // The non-cancelable progress dialog is built once here; the presenter shows and hides
            // it through showLoading and hideLoading.
            loading = new MaterialDialog.Builder(getContext())
                    .title(getResources().getString(R.string.creating_task))
                    .content(getResources().getString(R.string.please_wait))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .progress(true, 0).build();
        }
        // This runs on every call, so a reused view gets the current action_bar_color again.
        setHeadBackground(action_bar_color);
        set_color_label.setOnClickListener(this);
        add_cover_image.setOnClickListener(this);
        tags.setOnTagChangeListener(this);
        add_tag.setOnClickListener(this);
        assign_to_action.setOnClickListener(this);
        create.setOnClickListener(this);
        close_dialog.setOnClickListener(this);
        saveTagsBtn.setOnClickListener(this);
        // The tag input starts hidden; add_tag reveals it.
        this.tags.showInput(false);
        mainView.addOnLayoutChangeListener(input_top_listener);
        scroll_view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        scroll_view.setSmoothScrollingEnabled(false);
        return view;
    }

    /** resizes the cover image and its gradient to the height of the header inputs */
    View.OnLayoutChangeListener input_top_listener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)task_title.getLayoutParams();
            // Sums the toolbar, both input fields with their vertical margins, and the colour
            // label. For example, a 56 toolbar, a 60 title with 8+8 margins, a 60 description with
            // 8+8 margins and a 40 label give 248 for both the cover image and its gradient.
            int cover_height = topToolbar.getHeight() + params.topMargin + params.bottomMargin + task_title.getHeight();
            params = (RelativeLayout.LayoutParams)task_description.getLayoutParams();
            cover_height += params.topMargin + params.bottomMargin + task_description.getHeight() + set_color_label.getHeight();
            cover_image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cover_height));
            cover_gradient.getLayoutParams().height = cover_height;
            cover_gradient.requestLayout();
        }
    };

    /**
     * Keeps the toolbar, its gradient and the progress bar at the visible top of the scroll view,
     * and fades the toolbar in while scrolling through the toolbar's own height.
     */
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int scrollY = scroll_view.getScrollY();
            if(topToolbar.getHeight() >= scroll_view.getScrollY()) {
                // The integer division happens before widening. A 200 toolbar gives a range of
                // 50.0, so scrollY 100 rounds to 2 steps and alpha 0.6 + 0.2 = 0.8, while scrollY
                // 200 gives 4 steps and alpha 1.0.
                double alpha_range = topToolbar.getHeight() / 4;
                topToolbar.setAlpha(DEFAULT_ALPHA + (Math.round(scroll_view.getScrollY() / alpha_range)/10f));
            } else if(topToolbar.getHeight() < scroll_view.getScrollY()) {
                topToolbar.setAlpha(1f);
            }
            Log.d("getTop", "" + scroll_view.getScrollY());
            // Translating by the scroll offset cancels the scroll, so these views stay fixed at
            // the top while the content moves under them.
            topToolbar.setTranslationY(scrollY);
            progress_bar.setTranslationY(scrollY);
            toolbar_gradient.setTranslationY(scrollY);
        }
    };

    /**
     * Both gradient stops are computed the same way, so the toolbar gets a single colour; the
     * status bar and cover gradient take the same colour resource.
     */
    public void setHeadBackground(int color_id) {
        gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { UIHelper.alterColor(getContext().getResources().getColor(color_id), 1f),
                        UIHelper.alterColor(getContext().getResources().getColor(color_id), 1f) });
        topToolbar.setBackgroundDrawable(gradient);
        setStatusBarColor(color_id);
        cover_gradient.setBackgroundResource(color_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create:
                tags.showInput(false);
                // Only an exactly empty title is rejected; a title made of spaces passes.
                if(task_title.getEditText().getText().toString().equals("")) {
                    task_title.setErrorEnabled(true);
                    task_title.setError(getResources().getString(R.string.task_title_required));
                    return;
                }
                task_title.setErrorEnabled(false);
                // Title and description are copied into the shared request body just before
                // createTask. Tags, colour, assignees and the cover file id were written into it
                // earlier by their own handlers.
                presenter.request_body.title = task_title.getEditText().getText().toString() ;
                presenter.request_body.description = task_description.getEditText().getText().toString();
                presenter.createTask();
                break;
            case R.id.set_color_label:
                tags.showInput(false);
                // color_picker is set only in getColorLabels, so the presenter must have delivered
                // the labels before this click.
                color_picker.show();
                break;
            case R.id.add_tag:
                tags.showInput(true).requestFocus();
                add_tag.setVisibility(View.GONE);
                saveTagsBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.save_tags:
                // Commits any text still in the input as a tag before the tag list is read.
                tags.submitTag();
                saveTagsBtn.setVisibility(View.GONE);
                add_tag.setVisibility(View.VISIBLE);
                if(tags.getTags() != null) {
                    tags.showInput(false).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                }
                List<String> updated_tags = new ArrayList<>(Arrays.asList(tags.getTags()));
                // An empty tag list is sent as a single empty string, so the update carries a
                // one-element list.
                if(updated_tags.size() == 0) updated_tags.add("");
                TaskRequest requestBody = new TaskRequest();
                requestBody.tags = updated_tags;
                // Sends a separate TaskRequest that holds only the tags through updateTask, rather
                // than writing presenter.request_body.
                presenter.updateTask(requestBody);
                tags.showInput(false);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(saveTagsBtn.getWindowToken(), 0);
                break;
            case R.id.assign_to_action:
                tags.showInput(false);
                contact_picker = new AssignContactPickerDialog();
                Bundle bundle = new Bundle();
                bundle.putString(AssignContactPickerDialog.PROJECT_ID, presenter.getProjectID());
                if(assign_to_rv.getAdapter() != null) {
                    // The current assignees are passed as the picker's preselection; when there is
                    // no adapter yet, nothing is passed.
                    contact_picker.selected_users_in = ((AssignToAdapter)assign_to_rv.getAdapter()).data;
                }
                contact_picker.setArguments(bundle);
                // The picker returns its choice through getContacts on this dialog.
                contact_picker.callback = this;
                contact_picker.show(this.getChildFragmentManager(), AssignContactPickerDialog.TAG);

                break;
            case R.id.add_cover_image:
                tags.showInput(false);
                // The button toggles. If a cover file id is present, it removes the cover, cancels
                // the upload and clears the id. Otherwise it asks for read permission, and the
                // chooser then opens from fileRead or onRequestPermissionsResult.
                if(presenter.request_body.file_id != null) {
                    switchCoverAction(true);
                    removeCoverAction();
                    presenter.cancelUploadFile();
                    presenter.request_body.file_id = null;
                } else {
                    Permission.fileRead(getContext(), NewTaskDialog.this, this);
                }
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down before the Realm it was given is closed.
        presenter.onDestory();
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches this view and the Realm to the presenter. Clearing view makes the next
        // onCreateView inflate, bind and build a fresh presenter.
        presenter.setView(this);
        presenter.setRealm(realm);
        view = null;
    }

    @Override
    public void OnConnect() {
    }

    @Override
    public void OnDisconnect() {
    }

    @Override
    public void showLoading() {
        loading.show();
    }

    @Override
    public void hideLoading() {
        loading.hide();
    }

    @Override
    public void dismissDialog() {
        if(this.contact_picker_dialog != null) this.contact_picker_dialog.dismiss();
        dismiss();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getTags(List<String> tags) {
        this.tags_data = tags;
        this.tags.setData(tags);
    }

    @Override
    public void getColorLabels(List<String> labels) {
        // Builds the colour picker from the label list; clicking set_color_label shows it.
        this.color_picker = ColorPicker.getInstanse(getContext(), R.string.colors, labels, this).build();
    }

    @Override
    public void onColorLabelSelected(int name, int color) {
        Log.d(TAG, "color label selected " + name);
        // The picked colour is treated as a colour resource id, since setHeadBackground resolves
        // it with getColor; the label's int name goes into the request.
        action_bar_color = color;
        setHeadBackground(color);
        this.color_picker.hide();
        presenter.request_body.color_label = name;
    }

    @Override
    public void getUsers(List<Users> users) {
        this.users_list = users;
    }

    @Override
    public void setProgressPercent(int percent) {
        progress_bar.setProgress(percent);
    }

    @Override
    public void hideProgress() {
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progress_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchCoverAction(Boolean add_icon) {
        // True shows the add-cover icon and false shows the remove-cover icon, matching the toggle
        // in onClick.
        if(add_icon) {
            add_cover_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_cover_white));
        } else {
            add_cover_image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cover_white_remove));
        }
    }

    @Override
    public void coverImageAlpha(float alpha) {
        cover_image.setAlpha(alpha);
    }

    @Override
    public void removeCoverAction() {
        cover_image.setImageDrawable(null);
    }

    @Override
    public void createTaskToggle(Boolean enabled) {
        create.setEnabled(enabled);
    }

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
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                try {
                    // The bitmap only serves as a local preview; the upload uses the file path
                    // resolved from the same URI. On IOException the preview is cleared and the
                    // add icon is restored.
                    Bitmap bitmap = MediaHelper.getBitmapFromUri(data.getData(), getContext());
                    cover_image.setImageBitmap(bitmap);
                    FileUtils fileUtils = new FileUtils();
                    presenter.uploadFile(fileUtils.getPath(getContext(),data.getData()));
                } catch (IOException e) {
                    cover_image.setImageDrawable(null);
                    switchCoverAction(true);
                    e.printStackTrace();
                }
            }
        }
    }

    private void pickCoverImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result comes back in onActivityResult under SELECT_PICTURE.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    @Override
    public void getContacts(ArrayList<Users> users, Dialog dialog) {
        // The picker is closed first, and then the list is rebuilt from the picked users.
        dialog.dismiss();
        AssignToAdapter toAdapter = new AssignToAdapter(getContext(), null, users);
        assign_to_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        assign_to_rv.setAdapter(toAdapter);
        // Only user ids go into the request; a null or empty pick sets assigned_to to null rather
        // than to an empty list.
        if(users != null && users.size() > 0) {
            List<String> users_ids = new ArrayList<>();
            for(Users user: users) {
                users_ids.add(user.getId());
            }
            presenter.request_body.assigned_to = users_ids;
        } else {
            presenter.request_body.assigned_to = null;
        }
    }

    @Override
    public void onAppend(TagGroup tagGroup, String tag) {
        // Suggestions are the offered tags minus those already in the group, and List.remove drops
        // one match per chosen tag. With offered [a, b, c] and chosen [b], the list shown becomes
        // [a, c].
        if(this.tags_data != null) {
            List<String> tags = new ArrayList<>(tags_data);
            for(int i=0; i< tagGroup.getTags().length; i++) {
                tags.remove(tagGroup.getTags()[i]);
            }
            this.tags.setData(tags);
        }
        // An empty group stores null in the request instead of an empty list.
        presenter.request_body.tags = tagGroup.getTags().length > 0 ? Arrays.asList(tagGroup.getTags()) : null;
    }

    @Override
    public void onDelete(TagGroup tagGroup, String tag, int index) {
        // Same rebuild as in onAppend, so a deleted tag returns to the suggestions.
        if(this.tags_data != null) {
            List<String> tags = new ArrayList<>(tags_data);
            for(int i=0; i< tagGroup.getTags().length; i++) {
                tags.remove(tagGroup.getTags()[i]);
            }
            this.tags.setData(tags);
        }
        presenter.request_body.tags = tagGroup.getTags().length > 0 ? Arrays.asList(tagGroup.getTags()) : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 13 is handled here; other codes go to the superclass.
            case 13: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickCoverImage();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void fileRead() {
        // The IPermission.fileRead callback, which opens the image chooser.
        pickCoverImage();
    }
}
