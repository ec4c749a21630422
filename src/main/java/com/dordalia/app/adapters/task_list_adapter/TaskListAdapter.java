/*
 * Supplies a RecyclerView with one TaskListHolder per ProjectSheetTaskList in data and, when
 * has_footer is set, one trailing FooterHolder for adding a list. Each list item owns a nested
 * RecyclerView backed by a TaskAdapter, a sticky section header that follows scrolling, a popup
 * menu for rename, archive and delete, and a drag listener that relays drag events to the cards
 * under the pointer. The adapter is itself the callback for its four MaterialDialogs and tells
 * them apart by title text before calling ProjectShowPresenter. Holders read data, presenter,
 * context and the dialogs from the enclosing adapter, so the constructor must finish first.
 */
package com.dordalia.app.adapters.task_list_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.popup_window_adapter.popupWindowAdapter;
import com.dordalia.app.adapters.task_adapter.TaskAdapter;
import com.dordalia.app.dialog.new_task.NewTaskDialog;
import com.dordalia.app.fragments.project_show.IProjectShow;
import com.dordalia.app.fragments.project_show.ProjectShowPresenter;
import com.dordalia.app.libraries.UI.DraggableCardView;
import com.dordalia.app.libraries.UI.UIHelper;
import com.dordalia.app.libraries.zero_knowledge.AES.AES;
import com.dordalia.app.models.realm_objects.task_get.ProjectSheetTaskListSectionTasks;
import com.dordalia.app.models.realm_objects.task_list_get.ProjectSheetTaskList;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ContactViewHolder> implements DialogInterface.OnCancelListener, MaterialDialog.InputCallback, MaterialDialog.SingleButtonCallback {
    static String TAG = "TaskListAdapter";
    /**
     * Chosen from MainActivity.isRTL() when the instance is created, so a later direction change
     * only affects adapters created afterwards.
     */
    private int layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_tasklist_rtl : R.layout.adapter_tasklist_ltr;
    private int layoutResourceIdFooter = R.layout.adapter_tasklist_footer;
    private Context mContext = null;
    /**
     * Task lists shown, one item each. It may be null; then only the footer, if enabled, is
     * counted.
     */
    public RealmList<ProjectSheetTaskList> data = null;
    IProjectShow.IView view;
    public ProjectShowPresenter presenter;
    /**
     * Read by onInput for createTaskList and renameTaskList; this class never assigns it, so
     * callers set it through the public field.
     */
    public String sheet_id;
    /**
     * Id of the list the last menu action targeted. onItemClick sets it before a rename, archive
     * or delete dialog is shown, and the dialog callback reads it back, so only one such action
     * can be pending at a time.
     */
    public String task_list_id;
    private MaterialDialog new_task_list;
    private MaterialDialog rename_task_list;
    private MaterialDialog confirm_archive;
    private MaterialDialog confirm_delete;
    /**
     * When true, the next onBindViewHolder skips the posted visibility toggle once and resets the
     * flag to false.
     */
    private Boolean prevent_twice_refresh = false;
    /**
     * Ids of task lists whose nested list has scrolled; the scroll listener adds each id once.
     */
    ArrayList<String> index_state = new ArrayList<>();
    ArrayList<Parcelable> parcel = new ArrayList<>();
    private Boolean has_footer = false;
    private Boolean is_archive = false;
    /**
     * Hash of data taken in the constructor; it stays 0 when data is null.
     */
    public int hashcode = 0;
    /**
     * Static, so it holds the Context of the most recently constructed adapter. The dialog
     * callbacks and holders read it for strings and sizes.
     */
    public static Context context;

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // Both input dialogs call back here, and the title text chooses the action. The comparison
        // uses the localized strings, so the titles given to the builders in the constructor must
        // stay the same resources.
        if (dialog.getTitleView().getText().equals(context.getString(R.string.add_task_list))) {
            // The add dialog object is reused, so its input is cleared for the next time it is
            // shown.
            dialog.getInputEditText().setText("");
            String title = input.toString();
            // When the presenter holds a membership key, the new title is AES-encrypted with that
            // key before it reaches createTaskList.
            if (presenter.getMembership_key() != null)
                title = AES.encrypt(presenter.getMembership_key(), title);
            presenter.createTaskList(title, sheet_id);
            return;
        }
        if (dialog.getTitleView().getText().equals(context.getString(R.string.rename_task_list))) {
            presenter.renameTaskList(task_list_id, sheet_id, input.toString());
            return;
        }
    }

    /**
     * Cancelling an input dialog triggers no presenter call.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Registered as onPositive on the archive and delete confirmations, so this runs when Yes
        // is pressed. The title picks the presenter call, and both calls use the task_list_id
        // stored by onItemClick.
        if (dialog.getTitleView().getText().equals(context.getString(R.string.confirm_archive_list))) {
            presenter.archiveTaskList(task_list_id);
            return;
        }
        if (dialog.getTitleView().getText().equals(context.getString(R.string.confirm_delete_list))) {
            presenter.deleteTaskList(task_list_id);
            return;
        }
    }

    /**
     * Trailing item that holds the add-task-list text; tapping it shows the shared new_task_list
     * dialog built in the constructor.
     */
    public class FooterHolder extends ContactViewHolder implements View.OnClickListener {

        @BindView(R.id.add_task_list)
        TextView add_task_list;

        public FooterHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            add_task_list.setOnClickListener(this);
            // With null or empty data the footer spans the width from UIHelper.getScreenSize.
            // Otherwise it takes the same calculateTasklistWidth as a TaskListHolder, so it lines
            // up as one more list.
            if (data == null || data.size() == 0) {
                inflate.getLayoutParams().width = UIHelper.getScreenSize(context);
            } else {
                inflate.getLayoutParams().width = (int) UIHelper.calculateTasklistWidth(context, false);
            }
        }

        @Override
        public void onClick(View v) {
            new_task_list.show();
        }
    }

    /**
     * One task-list item: title, nested task RecyclerView, add-task button, overflow menu popup,
     * and a sticky header that names the section owning the topmost visible task. It acts as the
     * click, item-click and drag listener for its own views; its AbsListView scroll callbacks are
     * empty.
     */
    public class TaskListHolder extends ContactViewHolder implements View.OnClickListener, AbsListView.OnScrollListener, View.OnDragListener, AdapterView.OnItemClickListener {

        /**
         * Popup list width, 1.05 times the widest menu row. onClick uses it to shift the popup
         * card in RTL layouts.
         */
        int list_width = 0;
        @BindView(R.id.add_task)
        TextView add_task;
        TaskAdapter task_list_adp;
        LinearLayoutManager llm;
        @BindView(R.id.border_right)
        FrameLayout border_right;
        @BindView(R.id.tasklist_title)
        TextView tasklist_title;
        @BindView(R.id.task_list_view)
        RecyclerView task_list_view;
        @BindView(R.id.task_list_menu)
        ImageButton task_list_menu;
        @BindView(R.id.sticky_header)
        TextView sticky_header;
        @BindView(R.id.sticky_border_bottom)
        View sticky_border_bottom;
        View popup_view;
        PopupWindow popup_task_list;
        ListView popup_menu_listview;
        ArrayList<String> menu_data;
        CardView popup_menu_listview_base_card;

        public TaskListHolder(final View inflate) {
            super(inflate);

            // ButterKnife.bind must run first, because every @BindView field used below is null
            // until it does.
            ButterKnife.bind(this, inflate);
            inflate.getLayoutParams().width = (int) UIHelper.calculateTasklistWidth(context, false);
            // The nested adapter starts with null data; onBindViewHolder later supplies the
            // converted tasks of the bound list.
            task_list_adp = new TaskAdapter(context, null, presenter, is_archive);
            task_list_view.setAdapter(task_list_adp);
            // mPool is one pool per TaskListAdapter, so task row holders that leave one list's
            // nested view can be reused by another list.
            task_list_view.setRecycledViewPool(mPool);
            llm = new LinearLayoutManager(context);
            task_list_view.setLayoutManager(llm);
            task_list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    ViewGroup t_view = task_list_view;

                    // Runs only while data is valid and non-empty and this holder is on a real
                    // list position: neither NO_POSITION (-1) nor the footer slot at data.size().
                    if (data != null && data.isValid() && data.size() != 0 && getAdapterPosition() != -1 && getAdapterPosition() != data.size()) {
                        // Show the title of the section the first visible task belongs to
                        int find_first_visible_item_position = llm.findFirstVisibleItemPosition();
                        if (find_first_visible_item_position == RecyclerView.NO_POSITION)
                            return;
                        // Stays true when the top visible row is itself a section.
                        Boolean child_is_header = true;
                        ProjectSheetTaskListSectionTasks section_task = data.get(getAdapterPosition()).getConverted_tasks().get(find_first_visible_item_position);
                        ProjectSheetTaskList taskList = data.get(getAdapterPosition());
                        // For a task row, walks back from the top visible index to the nearest
                        // earlier row of type section. Example: types [section, task, task] with
                        // index 2 stop the loop at 0, and that section's title is shown. If no
                        // section precedes the row, the task's own title is used.
                        if (!section_task.getType().equals("section")) {
                            child_is_header = false;
                            for (int i = find_first_visible_item_position; i >= 0; i--) {
                                if (taskList.getConverted_tasks().get(i).getType().equals("section")) {
                                    find_first_visible_item_position = i;
                                    section_task = taskList.getConverted_tasks().get(i);
                                    break;
                                }
                            }
                        }
                        // The bottom border shows only when the header stands in for a section row
                        // that is no longer the top visible row.
                        if (child_is_header) {
                            sticky_border_bottom.setVisibility(View.GONE);
                        } else {
                            sticky_border_bottom.setVisibility(View.VISIBLE);
                        }
                        sticky_header.setText(section_task.getTitle());
                        // Only logs the title when some visible child carries the stick_header
                        // tag; nothing else changes.
                        for (int i = 0; i < t_view.getChildCount(); i++) {
                            if (t_view.getChildAt(i).getTag(R.integer.stick_header) != null) {
                                Log.d(TAG, section_task.getTitle());
                                break;
                            }
                        }
                        // Records the list id the first time that list scrolls; later scrolls
                        // leave index_state as it is.
                        if (index_state.indexOf(taskList.getId()) == -1) {
                            index_state.add(taskList.getId());
                        } else {
                            index_state.indexOf(taskList.getId());
                        }
                    }
                }
            });
            task_list_view.setOnDragListener(this);
            // The menu popup is built once per holder and reused on every tap of the menu button.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popup_view = layoutInflater.inflate(R.layout.adapter_popup, null);
            popup_task_list = new PopupWindow(
                    popup_view);
            // The popup fills the window. onClick positions the menu card inside it by
            // translation, and taps on the rest of popup_view dismiss it.
            popup_task_list.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup_task_list.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup_task_list.setBackgroundDrawable(new BitmapDrawable());
            popup_task_list.setOutsideTouchable(true);
            popup_menu_listview = (ListView) popup_task_list.getContentView().findViewById(R.id.list_view_popup);
            popup_menu_listview_base_card = (CardView) popup_task_list.getContentView().findViewById(R.id.base_popup);

            menu_data = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.task_list_options)));
            popupWindowAdapter popup_adapter_task_list = new popupWindowAdapter(context, menu_data);
            popup_menu_listview.setAdapter(popup_adapter_task_list);

            // Sizing adds 5% to the widest measured row. A widest row of 200 px gives 210 for both
            // list_width and the ListView width. The second measurement repeats the first with the
            // same adapter.
            double widest_view_size = getWidestView(mContext, popup_adapter_task_list);
            list_width = (int) (1.05 * (widest_view_size));
            ViewGroup.LayoutParams p = popup_menu_listview.getLayoutParams();
            widest_view_size = getWidestView(mContext, popup_adapter_task_list);
            p.width = (int) (1.05 * (widest_view_size));

            popup_view.setOnClickListener(this);
            popup_menu_listview.setOnItemClickListener(this);
            add_task.setOnClickListener(this);
            // While a drag hovers over the sticky header, the nested list scrolls up by 400 px on
            // each location event, so a card can be dragged toward earlier tasks. Returning true
            // keeps the header receiving the drag's events.
            sticky_header.setOnDragListener(new View.OnDragListener() {
                @SuppressLint("NewApi")
                @Override
                public boolean onDrag(View view, DragEvent dragEvent) {
                    if (dragEvent.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                        task_list_view.smoothScrollBy(0, -400);
                    }
                    return true;
                }
            });
            task_list_menu.setOnClickListener(this);
        }

        /**
         * Menu rows are matched by their localized text, not by position. Each branch stores this
         * list's id in task_list_id for the later dialog callback, and the popup is dismissed
         * whichever row was tapped.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String text = menu_data.get(i);
            if (text.equals(context.getString(R.string.rename_task_list))) {
                task_list_id = data.get(getAdapterPosition()).getId();
                // The rename field is prefilled with the list's current title.
                rename_task_list.getInputEditText().setText(data.get(getAdapterPosition()).getTitle());
                rename_task_list.show();
            } else if (text.equals(context.getString(R.string.archive_task_list))) {
                task_list_id = data.get(getAdapterPosition()).getId();
                confirm_archive.show();
            } else if (text.equals(context.getString(R.string.delete_task_list))) {
                task_list_id = data.get(getAdapterPosition()).getId();
                confirm_delete.show();
            }
            popup_task_list.dismiss();
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_task:
                    // Without a FragmentManager from the presenter the dialog cannot be shown, so
                    // the tap is ignored.
                    FragmentManager fm = presenter.getFragmentManager();
                    if (fm == null)
                        return;
                    NewTaskDialog newTaskDialog = NewTaskDialog.newInstance();
                    // NewTaskDialog receives the membership key, the project id and this list's id
                    // as arguments.
                    Bundle bundle = new Bundle();
                    bundle.putString(NewTaskDialog.MEMBERSHIP_KEY, presenter.getMembership_key());
                    bundle.putString(NewTaskDialog.PROJECT_ID, presenter.getPorjectID());
                    bundle.putString(NewTaskDialog.TASK_LIST_ID, data.get(getAdapterPosition()).getId());
                    newTaskDialog.setArguments(bundle);
                    newTaskDialog.show(fm, TAG);
                    break;
                case R.id.popup_view:
                    popup_task_list.dismiss();
                    break;
                case R.id.task_list_menu:
                    // Places the menu card by the menu button: Y is the button's on-screen top
                    // minus its height plus its top padding.
                    Rect anchorRect = new Rect();
                    task_list_menu.getGlobalVisibleRect(anchorRect);
                    popup_menu_listview_base_card.setTranslationY(anchorRect.top - task_list_menu.getHeight() + task_list_menu.getPaddingTop());
                    // X is the negative distance from the screen width to the button's right edge,
                    // widened by list_width in RTL; landscape uses getScreenSizeHeight as the
                    // width. Example: width 1080 and anchor right 1000 give -80 in LTR; in RTL
                    // with list_width 210 they give -(1080-1210) = 130.
                    Boolean is_landscape = mContext.getResources()
                            .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? true : false;
                    popup_menu_listview_base_card.setTranslationX(
                            ((is_landscape ? UIHelper.getScreenSizeHeight(context) : UIHelper.getScreenSize(context)) -
                                    (anchorRect.right + (MainActivity.isRTL() ? list_width : 0))) * (-1.0F)
                    );
                    // The full-window popup is anchored at top-left, so the translations above are
                    // measured from that corner.
                    popup_task_list.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, 0);
                    break;
            }
        }

        /**
         * Measures every adapter row unconstrained and returns the largest measured width, or 0
         * for an empty adapter. One view is passed back into getView for each row, and a throwaway
         * FrameLayout serves as the parent, so nothing is attached to the screen.
         */
        public int getWidestView(Context context, Adapter adapter) {
            View cachedView = null;
            int measuredItemLP = View.MeasureSpec.UNSPECIFIED;
            FrameLayout layout = new FrameLayout(context);
            int widestView = 0;
            int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                cachedView = adapter.getView(i, cachedView, layout);
                cachedView.measure(measuredItemLP, measuredItemLP);
                int lastView = cachedView.getMeasuredWidth();
                if (lastView > widestView) {
                    widestView = lastView;
                }
            }
            return widestView;
        }

        // Forwards drag events of the list to the cards under the pointer as synthetic DragEvents
        @Override
        public boolean onDrag(View v, DragEvent event) {

            // v is the nested task RecyclerView this holder registered, and its children are cast
            // to DraggableCardView. r is a zero-size rect at the pointer, used as a point in the
            // containment tests.
            ViewGroup t_view = (ViewGroup) v;

            Rect r = new Rect();
            r.set((int) event.getX(), (int) event.getY(), (int) event.getX(), (int) event.getY());
            Rect t_rect = new Rect();
            t_view.getHitRect(t_rect);

            View ignore = null;

            // Every child's alpha is reset to 1 on every event. ignore ends up as the last child
            // whose top and bottom fall strictly inside the list's own hit rect; hovering that
            // card scrolls the list down 400 px.
            for (int i = 0; i < t_view.getChildCount(); i++) {

                Rect rect = new Rect();
                t_view.getChildAt(i).getHitRect(rect);

                t_view.getChildAt(i).setAlpha(1);

                if (rect.top > t_rect.top && rect.bottom < t_rect.bottom) {
                    ignore = t_view.getChildAt(i);
                }
            }
            // On each location event the view is asked to scroll to this list's position. A card
            // then gets a synthetic ENTERED event the first time the pointer is inside it and an
            // EXITED event when the pointer leaves. The view_inside tag records which cards were
            // entered, so each transition is sent once.
            if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                view.scrollToPosition(getAdapterPosition());
                for (int i = 0; i < t_view.getChildCount(); i++) {

                    Rect rect = new Rect();
                    t_view.getChildAt(i).getHitRect(rect);

                    // Containment is strict on all four sides, so a pointer exactly on a card edge
                    // counts as outside.
                    if (rect.top < r.top && rect.bottom > r.bottom && rect.left < r.left && rect.right > r.right) {
                        Log.d("DNDINIT", i + " inside");
                        if (t_view.getChildAt(i).getTag(R.integer.view_inside) == null) {
                            if (ignore == t_view.getChildAt(i)) {
                                task_list_view.smoothScrollBy(0, 400);
                            }
                            // The synthetic event is written into a Parcel as action, x, y and
                            // zero ints, rewound to position 0, and read back through
                            // DragEvent.CREATOR.
                            Parcel ts = Parcel.obtain();
                            ts.writeInt(DragEvent.ACTION_DRAG_ENTERED);
                            ts.writeFloat(event.getX());
                            ts.writeFloat(event.getY());
                            ts.writeInt(0);
                            ts.writeInt(0);
                            ts.writeInt(0);
                            ts.setDataPosition(0);
                            ((DraggableCardView) t_view.getChildAt(i)).dispatchDnd(DragEvent.CREATOR.createFromParcel(ts));
                            t_view.getChildAt(i).setTag(R.integer.view_inside, 1);
                        }
                    } else {
                        Log.d("DNDINIT", i + " outside");
                        if (t_view.getChildAt(i).getTag(R.integer.view_inside) != null) {
                            t_view.getChildAt(i).setTag(R.integer.view_inside, null);
                            Parcel ts = Parcel.obtain();
                            ts.writeInt(DragEvent.ACTION_DRAG_EXITED);
                            ts.writeFloat(event.getX());
                            ts.writeFloat(event.getY());
                            ts.writeInt(0);
                            ts.writeInt(0);
                            ts.writeInt(0);
                            ts.setDataPosition(0);
                            ((DraggableCardView) t_view.getChildAt(i)).dispatchDnd(DragEvent.CREATOR.createFromParcel(ts));
                        }
                    }
                }
            } else if (event.getAction() == DragEvent.ACTION_DROP) {
                // On drop, only the card under the pointer gets a DROP event, together with the
                // real event's ClipData. setTag(null) clears the untyped tag, not view_inside.
                for (int i = 0; i < t_view.getChildCount(); i++) {
                    Rect rect = new Rect();
                    t_view.getChildAt(i).getHitRect(rect);

                    if (rect.top < r.top && rect.bottom > r.bottom && rect.left < r.left && rect.right > r.right) {
                        t_view.getChildAt(i).setTag(null);
                        Parcel ts = Parcel.obtain();
                        ts.writeInt(DragEvent.ACTION_DROP);
                        ts.writeFloat(event.getX());
                        ts.writeFloat(event.getY());
                        ts.writeInt(0);
                        ts.writeInt(0);
                        ts.setDataPosition(0);
                        ((DraggableCardView) t_view.getChildAt(i)).dispatchDnd(DragEvent.CREATOR.createFromParcel(ts), event.getClipData());
                    }
                }
            } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                // When the drag ends, and likewise when it leaves the list, every visible card
                // gets the matching synthetic event and has its untyped tag cleared.
                Log.d(TAG, "came here ended " + System.currentTimeMillis());
                for (int i = 0; i < t_view.getChildCount(); i++) {
                    t_view.getChildAt(i).setTag(null);
                    Parcel ts = Parcel.obtain();
                    ts.writeInt(DragEvent.ACTION_DRAG_ENDED);
                    ts.writeFloat(event.getX());
                    ts.writeFloat(event.getY());
                    ts.writeInt(0);
                    ts.writeInt(0);
                    ts.writeInt(0);
                    ts.setDataPosition(0);
                    ((DraggableCardView) t_view.getChildAt(i)).dispatchDnd(DragEvent.CREATOR.createFromParcel(ts));
                }
            } else if (event.getAction() == DragEvent.ACTION_DRAG_EXITED) {
                for (int i = 0; i < t_view.getChildCount(); i++) {

                    t_view.getChildAt(i).setTag(null);

                    Parcel ts = Parcel.obtain();
                    ts.writeInt(DragEvent.ACTION_DRAG_EXITED);
                    ts.writeFloat(event.getX());
                    ts.writeFloat(event.getY());
                    ts.writeInt(0);
                    ts.writeInt(0);
                    ts.writeInt(0);
                    ts.setDataPosition(0);
                    ((DraggableCardView) t_view.getChildAt(i)).dispatchDnd(DragEvent.CREATOR.createFromParcel(ts));
                }

            }
            // After the drag ends, the nested TaskAdapter's index_top and index_to_hide return to
            // -1, the same values onBindViewHolder sets.
            if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                TaskAdapter taskAdapter = (TaskAdapter) task_list_view.getAdapter();
                taskAdapter.index_top = -1;
                taskAdapter.index_to_hide = -1;
            }
            return true;
        }


    }

    /**
     * Common base type so that onCreateViewHolder can return either holder.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {


        public ContactViewHolder(final View itemView) {
            super(itemView);

        }


    }

    public Boolean getHas_footer() {
        return has_footer;
    }

    /**
     * Changing the flag changes getItemCount and getItemViewType, so callers need to notify the
     * RecyclerView afterwards.
     */
    public void setHas_footer(Boolean has_footer) {
        this.has_footer = has_footer;
    }

    /**
     * getItemViewType never returns Header; onCreateViewHolder builds a TaskListHolder for Normal
     * and a FooterHolder for any other type.
     */
    private class VIEW_TYPES {
        public static final int Header = 1;
        public static final int Normal = 2;
        public static final int Footer = 3;
    }

    /**
     * Stores context both in the instance and in the static field, then builds the four dialogs
     * once, with this adapter as their input, cancel or positive callback; they are only shown
     * later.
     */
    public TaskListAdapter(Context context, RealmList<ProjectSheetTaskList> data, IProjectShow.IView view, ProjectShowPresenter presenter
            , Boolean has_footer, Boolean is_archive) {
        this.mContext = context;
        this.data = data;
        this.context = context;
        this.view = view;
        this.presenter = presenter;
        this.is_archive = is_archive;
        this.has_footer = has_footer;
        // These titles are the strings onInput and onClick compare against. input with
        // allowEmptyInput false keeps the positive button disabled while the field is empty.
        new_task_list = new MaterialDialog.Builder(mContext)
                .title(R.string.add_task_list)
                .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .theme(Theme.LIGHT)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .cancelListener(this)
                .positiveText(R.string.create)
                .input(R.string.task_list_title, R.string.empty_val, false, this)
                .build();
        rename_task_list = new MaterialDialog.Builder(mContext)
                .title(R.string.rename_task_list)
                .theme(Theme.LIGHT)
                .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .cancelListener(this)
                .positiveText(R.string.save)
                .input(R.string.task_list_title, R.string.empty_val, false, this)
                .build();
        confirm_archive = new MaterialDialog.Builder(mContext)
                .title(R.string.confirm_archive_list)
                .positiveText(R.string.yes)
                .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .onPositive(this).theme(Theme.LIGHT)
                .negativeText(R.string.no)
                .build();
        confirm_delete = new MaterialDialog.Builder(mContext)
                .title(R.string.confirm_delete_list)
                .positiveText(R.string.yes)
                .titleGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .buttonsGravity(MainActivity.isRTL() ? GravityEnum.END : GravityEnum.START)
                .onPositive(this)
                .theme(Theme.LIGHT)
                .negativeText(R.string.no)
                .build();
        // hashcode stays 0 when no data is given.
        if (data != null)
            this.hashcode = data.hashCode();
    }

    /**
     * One pool shared by every TaskListHolder's nested RecyclerView. It only adds logging to each
     * get and put and keeps RecycledViewPool's behaviour.
     */
    RecyclerView.RecycledViewPool mPool = new RecyclerView.RecycledViewPool() {
        @Override
        public RecyclerView.ViewHolder getRecycledView(int viewType) {
            RecyclerView.ViewHolder v = super.getRecycledView(viewType);
            Log.i("@@@", "get holder from pool: " + v);
            return v;
        }

        @Override
        public void putRecycledView(RecyclerView.ViewHolder scrap) {
            super.putRecycledView(scrap);
            Log.i("@@@", "put holder to pool: " + scrap);
        }

        @Override
        public String toString() {
            return "ViewPool in adapter" + "@" + Integer.toHexString(hashCode());
        }
    };

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Normal items inflate the direction-specific list layout; any other type inflates the
        // footer layout.
        if (viewType == VIEW_TYPES.Normal)
            return new TaskListHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false));
        else
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResourceIdFooter, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        if (holder instanceof TaskListHolder) {
            // Null data or a position past the end of data leaves the holder unbound.
            if (data == null || ((data.size() - 1) < position)) {
                return;
            }
            final ProjectSheetTaskList model = data.get(position);
            final TaskListHolder task_list_holder = ((TaskListHolder) holder);
            task_list_holder.border_right.setVisibility(View.VISIBLE);
            task_list_holder.tasklist_title.setVisibility(View.VISIBLE);
            task_list_holder.add_task.setText(context.getResources().getString(R.string.add_task));

            // An archive adapter hides both add and menu. Otherwise the menu shows only when the
            // list permission equals edit, and it is hidden for a null model or a null permission.
            if (is_archive) {
                task_list_holder.add_task.setVisibility(View.GONE);
                task_list_holder.task_list_menu.setVisibility(View.GONE);
            } else {
                if (model != null && model.getPermission() != null) {
                    task_list_holder.task_list_menu.setVisibility(model.getPermission().equals("edit") ? View.VISIBLE : View.GONE);
                } else {
                    task_list_holder.task_list_menu.setVisibility(View.GONE);
                }
            }

            // The nested adapter is notified only when it already held data and its stored hash
            // differs from the new converted tasks' hash. A first bind, with null nested data,
            // skips the notify.
            if (task_list_holder.task_list_adp.data == null || task_list_holder.task_list_adp.hashcode != model.getConverted_tasks().hashCode())
                if (task_list_holder.task_list_adp.data != null)
                    task_list_holder.task_list_adp.notifyDataSetChanged();
            task_list_holder.tasklist_title.setText(model.getTitle());
            // Hash, data, drag indices (-1) and permission are set on the nested TaskAdapter on
            // every bind, so a recycled holder takes on the new list's state.
            task_list_holder.task_list_adp.hashcode = model.getConverted_tasks().hashCode();
            task_list_holder.task_list_adp.data = model.getConverted_tasks();
            task_list_holder.task_list_adp.index_to_hide = -1;
            task_list_holder.task_list_adp.index_top = -1;
            task_list_holder.task_list_adp.permission = model.getPermission();
            // Unless prevent_twice_refresh is set, a GONE-then-VISIBLE toggle of the nested list
            // is posted to run after the current pass; when it is set, the toggle is skipped once
            // and the flag cleared.
            if (!prevent_twice_refresh) {
                task_list_holder.task_list_view.post(new Runnable() {
                    @Override
                    public void run() {
                        task_list_holder.task_list_view.setVisibility(View.GONE);
                        task_list_holder.task_list_view.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                prevent_twice_refresh = false;
            }
            if (model.getConverted_tasks() == null || model.getConverted_tasks().size() == 0) {
                return;
            }
        } else if (holder instanceof FooterHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts data.size() items plus one when has_footer is set, so 3 lists with a footer give
        // 4. Null data gives 1 with a footer and 0 without. A null has_footer throws on unboxing,
        // and that exception, like any other, yields 0.
        int data_size = 0;
        try {
            if (data == null) {
                if (getHas_footer())
                    data_size = 1;
                else
                    return 0;
            } else {
                data_size = getHas_footer() ? data.size() + 1 : data.size();
            }
            return data_size;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position data.size(), right after the last list: with 3 lists,
        // positions 0 to 2 are Normal and 3 is Footer. With null data every position is Footer
        // when has_footer is set, otherwise Normal.
        if (data == null && getHas_footer()) {
            return VIEW_TYPES.Footer;
        } else if (data != null) {
            if (data != null && getHas_footer() && data.size() == position)
                return VIEW_TYPES.Footer;
            else
                return VIEW_TYPES.Normal;
        } else
            return VIEW_TYPES.Normal;
    }
}
