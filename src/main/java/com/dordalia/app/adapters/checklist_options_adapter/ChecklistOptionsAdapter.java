/*
 * Shows a task's checklist options as a RecyclerView list of checkboxes and forwards user edits to
 * the ShowTaskPresenter. onBindViewHolder fills each row from the shared data list and from the
 * adapter-level status, which shows the more-menu button only in edit mode. Each holder is the
 * listener for its checkbox, its more button and its two dialogs. Checking, renaming and removing
 * an option each look up the row with getAdapterPosition, read the option from data, and call the
 * presenter with checklist_id and the option id.
 */
package com.dordalia.app.adapters.checklist_options_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.dialog.show_task.ShowTaskPresenter;
import com.dordalia.app.models.realm_objects.check_lists.ChecklistOptions;

import java.util.List;

public class ChecklistOptionsAdapter extends RecyclerView.Adapter<ChecklistOptionsAdapter.ContactViewHolder> {
    static String TAG = "ChecklistOptionsAdapter";
    public List<ChecklistOptions> data = null;
    /**
     * The layout is chosen once, when the adapter is created, from the RTL setting; a later
     * direction change does not affect this instance.
     */
    private int layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_checklist_options_rtl : R.layout.adapter_checklist_options_ltr;
    private Context mContext;
    public ShowTaskPresenter presenter;
    /**
     * Read only in onBindViewHolder, so a change appears on rows only after they are rebound.
     */
    public int status = ShowTaskDialog.VIEW_MODE;
    public String checklist_id;
    /**
     * Each holder reads this in its constructor, so changing it later leaves holders that already
     * exist as they were.
     */
    boolean permission;

    public ChecklistOptionsAdapter(Context mContext, ShowTaskPresenter presenter, List<ChecklistOptions> data, String checklist_id, boolean permission) {
        this.mContext = mContext;
        this.data = data;
        this.presenter = presenter;
        this.checklist_id = checklist_id;
        this.permission = permission;
    }

    @Override
    public ChecklistOptionsAdapter.ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResourceId, parent, false);
        return new ChecklistOptionsAdapter.ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChecklistOptionsAdapter.ContactViewHolder holder, int position) {
        ChecklistOptions option = data.get(position);
        holder.checklist_option_checkbox.setText(option.getTitle());
        holder.checklist_option_checkbox.setChecked(option.getStatus());
        // A null temp flag counts as not temporary; temporary options are drawn at 60% opacity.
        if (option.getTemp() != null && option.getTemp()) {
            holder.checklist_option_checkbox.setAlpha((float) 0.6);
        } else {
            holder.checklist_option_checkbox.setAlpha((float) 1);
        }
        if (status == ShowTaskDialog.EDIT_MODE) {
            holder.more_menu_checklist_option.setVisibility(View.VISIBLE);
        } else {
            holder.more_menu_checklist_option.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (data == null) ? 0 : data.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MaterialDialog.InputCallback, MaterialDialog.ListCallback {
        @BindView(R.id.checklist_option_checkbox)
        CheckBox checklist_option_checkbox;
        @BindView(R.id.more_menu_checklist_option)
        ImageButton more_menu_checklist_option;
        private MaterialDialog more_menu_checklist_option_dialog;
        private MaterialDialog new_checklist_option;
        private MaterialDialog rename_checklist_option;

        public ContactViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Without permission the checkbox gets no listener and cannot be clicked, so no toggle
            // reaches the presenter.
            if (permission) {
                checklist_option_checkbox.setOnCheckedChangeListener(this);
                more_menu_checklist_option.setOnClickListener(this);
            } else {
                checklist_option_checkbox.setClickable(false);
                more_menu_checklist_option.setClickable(false);
            }

            // Both dialogs are built once per holder and reused for whichever option the holder
            // currently shows; the false argument disallows empty input, and a save calls back
            // onInput.
            rename_checklist_option = new MaterialDialog.Builder(mContext)
                    .theme(Theme.LIGHT)
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .positiveText(R.string.save)
                    .input(R.string.checklist_name, R.string.empty_val, false, this).build();

            more_menu_checklist_option_dialog = new MaterialDialog.Builder(mContext)
                    .items(R.array.checklist_more_menu)
                    .theme(Theme.LIGHT)
                    .itemsCallback(this)
                    .build();

        }

        @Override
        public void onClick(View v) {
            // Only the more-menu button is handled; clicks on other views are ignored.
            switch (v.getId()) {

                case R.id.more_menu_checklist_option:
                    more_menu_checklist_option_dialog.show();
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only report changes that differ from the stored state (binding also triggers this)
            if (isChecked != data.get(getAdapterPosition()).getStatus()) {
                presenter.toggleChecklistOptions(checklist_id, data.get(getAdapterPosition()).getId(), data.get(getAdapterPosition()).getTitle(), isChecked);
            }
        }

        @Override
        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
            // An empty string is ignored here as well as by the dialog's own empty-input rule.
            if (!input.toString().equals("")) {
                String option_id = data.get(getAdapterPosition()).getId();
                presenter.renameChecklistOption(checklist_id, option_id, input.toString());
            }
        }

        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

            // The chosen item is recognised by comparing its text with the edit and remove
            // strings, so the entries in R.array.checklist_more_menu must match those strings
            // exactly.
            if (text.equals(mContext.getResources().getString(R.string.edit))) {
                // The rename field is pre-filled with the option's current title before the dialog
                // opens.
                rename_checklist_option.getInputEditText().setText(data.get(getAdapterPosition()).getTitle());
                rename_checklist_option.show();
            } else if (text.equals(mContext.getResources().getString(R.string.remove))) {

                new MaterialDialog.Builder(mContext)
                        .title(mContext.getResources().getString(R.string.are_you_sure))
                        .theme(Theme.LIGHT)
                        .positiveText(R.string.yes)
                        .negativeText(R.string.no)
                        .negativeColor(mContext.getResources().getColor(R.color.red))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The id is read before removal; after data.remove, that index
                                // holds a different option or none.
                                String option_id = data.get(getAdapterPosition()).getId();
                                // The local list is updated and the row animated out before the
                                // presenter is told to remove the option.
                                data.remove(getAdapterPosition());
                                notifyItemRemoved(getAdapterPosition());
                                presenter.removeChecklistOption(checklist_id, option_id);
                            }
                        })
                        .show();

            }
        }
    }
}
