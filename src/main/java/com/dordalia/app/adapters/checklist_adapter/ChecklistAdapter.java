/*
 * Shows a task's checklists in a RecyclerView, one row per Checklist with its title and a nested
 * options list handled by a ChecklistOptionsAdapter. Each row holder builds its dialogs once: an
 * add-option input, a rename input and a more-menu list. The dialogs' callbacks turn user input
 * into presenter calls (createChecklistOption, renameChecklist, removeChecklist) for the checklist
 * at the holder's current adapter position. The public status field decides on each bind whether
 * the more-menu button shows, and it is copied into every options adapter.
 */
package com.dordalia.app.adapters.checklist_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dordalia.app.R;
import com.dordalia.app.activities.main.MainActivity;
import com.dordalia.app.adapters.checklist_options_adapter.ChecklistOptionsAdapter;
import com.dordalia.app.dialog.show_task.ShowTaskDialog;
import com.dordalia.app.dialog.show_task.ShowTaskPresenter;
import com.dordalia.app.models.realm_objects.check_lists.Checklist;

import java.util.ArrayList;
import java.util.List;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ContactViewHolder> {
    static String TAG = "ChecklistAdapter";
    public List<Checklist> data = null;
    public ShowTaskPresenter presenter;
    public int status = ShowTaskDialog.VIEW_MODE;
    public int hashcode = 0;
    private Context mContext;
    private int layoutResourceId;
    boolean permission;

    public ChecklistAdapter(Context context, ShowTaskPresenter presenter, List<Checklist> list, boolean view_edit_project) {
        // The layout is picked once from MainActivity.isRTL(), so a later direction change needs a
        // new adapter.
        layoutResourceId = MainActivity.isRTL() ? R.layout.adapter_checklist_rtl : R.layout.adapter_checklist_ltr;
        mContext = context;
        data = list;
        // list must not be null here, because hashCode is called on it.
        hashcode = list.hashCode() ;
        this.presenter = presenter;
        permission = view_edit_project ;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        // position indexes data directly, so data must not change size without a matching notify
        // call.
        final Checklist checklist = data.get(position) ;

        // show title of checklist
        holder.title_checklist.setText(checklist.getTitle());

        // pass options of checklist to the options adapter
        holder.checklist_options_adp.data = new ArrayList<>(checklist.getOptions().subList(0, checklist.getOptions().size()));
        // Holders are recycled across checklists, so the id, status and presenter are pushed into
        // the reused options adapter on every bind.
        holder.checklist_options_adp.checklist_id = checklist.getId();
        holder.checklist_options_adp.status =  status ;
        // Temporary checklists hide the add-option row and dim the title to 0.6 alpha. Both
        // branches set these values so that a recycled holder never keeps the previous row's
        // state.
        if (checklist.getTemp()) {
            holder.add_new_option.setVisibility(View.GONE);
            holder.title_checklist.setAlpha((float) 0.6);
        } else {
            holder.add_new_option.setVisibility(View.VISIBLE);
            holder.title_checklist.setAlpha((float) 1);
        }
        // The more menu, which holds rename and remove, appears only in EDIT_MODE.
        if(status == ShowTaskDialog.EDIT_MODE) {
            holder.more_menu_checklist.setVisibility(View.VISIBLE);
        } else {
            holder.more_menu_checklist.setVisibility(View.GONE);
        }
        holder.checklist_options_adp.presenter = presenter ;
        // The options adapter's data was replaced directly, so a full refresh is needed for the
        // new list to show.
        holder.checklist_options_adp.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MaterialDialog.InputCallback, MaterialDialog.ListCallback {
        @BindView(R.id.title_checklist) TextView title_checklist ;
        @BindView(R.id.checklist_options_rv) RecyclerView checklist_options_rv;
        @BindView(R.id.add_new_option) LinearLayout add_new_option;
        @BindView(R.id.more_menu_checklist) ImageButton more_menu_checklist;

        private MaterialDialog more_menu_checklist_dialog;
        private MaterialDialog new_checklist_option;
        private MaterialDialog rename_checklist;
        ChecklistOptionsAdapter checklist_options_adp;

        public ContactViewHolder(View view){
            super(view);
            // ButterKnife.bind must run first, because the lines below use the bound views.
            ButterKnife.bind(this, view) ;
            LinearLayoutManager checklist_options_lmg = new LinearLayoutManager(mContext);
            // The options adapter starts with no options. onBindViewHolder fills its data,
            // checklist_id, status and presenter.
            checklist_options_adp = new ChecklistOptionsAdapter(mContext, presenter ,null, null, permission);
            checklist_options_rv.setAdapter(checklist_options_adp);
            checklist_options_rv.setLayoutManager(checklist_options_lmg);
            // The add dialog gets the add_new_option title and the rename dialog gets none.
            // onInput tells the two apart by that title, since both use this holder as the
            // callback. The false argument means empty input is not accepted.
            new_checklist_option = new MaterialDialog.Builder(mContext)
                    .title(R.string.add_new_option).theme(Theme.LIGHT).inputType(InputType.TYPE_CLASS_TEXT)
                    .positiveText(R.string.create)
                    .input(R.string.checklist_name, R.string.empty_val, false, this)
                    .build();
            rename_checklist = new MaterialDialog.Builder(mContext).theme(Theme.LIGHT).inputType(InputType.TYPE_CLASS_TEXT)
                    .positiveText(R.string.save).input(R.string.checklist_name, R.string.empty_val,
                            false, this)
                    .build();
            more_menu_checklist_dialog = new MaterialDialog.Builder(mContext)
                    .items(R.array.checklist_more_menu).theme(Theme.LIGHT)
                    .itemsCallback(this).build();
            add_new_option.setOnClickListener(this);
            more_menu_checklist.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v){
            switch (v.getId()){
                case R.id.add_new_option:
                    // The previous entry is cleared so that each add starts from an empty field.
                    new_checklist_option.getInputEditText().setText("");
                    new_checklist_option.show();
                    break;
                case R.id.more_menu_checklist:
                    more_menu_checklist_dialog.show();
                    break;
            }
        }

        @Override
        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
            // Non-empty input in the dialog titled with the add_new_option string creates an
            // option. Any other non-empty input renames the checklist, and empty input does
            // nothing.
            if (!input.toString().equals("") && dialog.getTitleView().getText().toString().
                    equals(mContext.getResources().getString(R.string.add_new_option))) {
                // create new option for this checklist
                presenter.createChecklistOption(input.toString(), data.get(getAdapterPosition()).getId());
            } else if(!input.toString().equals("")){
                // rename checklist
                String checklist_id = data.get(getAdapterPosition()).getId();
                // The id comes from data at the holder's current adapter position, not from the
                // position it was bound with.
                presenter.renameChecklist(checklist_id, input.toString());
            }
        }

        @Override
        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
            // The chosen item's text is matched against the edit and remove strings, so the
            // checklist_more_menu entries must equal those strings.
            if (text.equals(mContext.getResources().getString(R.string.edit))) {
                // rename
                rename_checklist.getInputEditText().setText(data.get(getAdapterPosition()).getTitle());
                rename_checklist.show();
            } else if (text.equals(mContext.getResources().getString(R.string.remove))){
                // remove
                new MaterialDialog.Builder(mContext)
                        .title(mContext.getResources().getString(R.string.are_you_sure))
                        .theme(Theme.LIGHT).positiveText(R.string.yes).negativeText(R.string.no)
                        .negativeColor(mContext.getResources().getColor(R.color.red))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The id is read before removal, because afterwards that index
                                // points at the next checklist.
                                String checklist_id = data.get(getAdapterPosition()).getId();
                                // The row is removed locally and the RecyclerView notified, and
                                // only then is the presenter asked to delete the checklist by its
                                // saved id.
                                data.remove(getAdapterPosition());
                                ChecklistAdapter.this.notifyItemRemoved(getAdapterPosition());
                                presenter.removeChecklist(checklist_id);
                            }
                        }).show();
            }
        }
    }
}
