/*
 * Bottom sheet that offers a new cover image: a horizontal list of the image attachments and a
 * button that asks the task view to pick a cover image. The caller sets view, membership_key and
 * attachments before the sheet is shown, because onCreateView reads them once to build the list
 * and the adapter.
 */
package com.dordalia.app.dialog.cover_picker;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.adapters.cover_picker_adapter.CoverPickerAdapter;
import com.dordalia.app.dialog.show_task.IShowTask;
import com.dordalia.app.libraries.UI.UIHelper;
import com.dordalia.app.models.realm_objects.attachments.Attachment;

import java.util.ArrayList;
import java.util.List;

public class CoverPicker extends BottomSheetDialogFragment implements View.OnClickListener {

    static BottomSheetDialogFragment newInstance()
    {
        return new CoverPicker();
    }
    /*
    Binding
     */
    @BindView(R.id.attachmets_rv)
    RecyclerView attachmets_rv;

    @BindView(R.id.pick_cover_image)
    View pick_cover_image;

    /*
    Helper
     */
    public IShowTask.IView  view;
    public String membership_key = null;
    public List<Attachment> attachments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.dialog_cover_picker, container, false);
        ButterKnife.bind(this,rootView);

        pick_cover_image.setOnClickListener(this);
        // The sheet height is the screen height divided by 3.5, truncated to an int; for example,
        // 1920 pixels gives 548.
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,(int)(UIHelper.getScreenSizeHeight(getContext())/3.5)));



        if(attachments != null && attachments.size()>0)
        {



            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            attachmets_rv.setLayoutManager(linearLayoutManager);
            List<Attachment> tmp_attach = new ArrayList<>();
            for(Attachment at : attachments)
            {

                // Only attachments whose file category equals "image" are offered as covers.
                if(at.getFile_category().equals("image"))
                    tmp_attach.add(at);
            }

            // The list is hidden when no attachment is an image, just as when attachments is null
            // or empty.
            if(tmp_attach.size()> 0)
            {
                attachmets_rv.setVisibility(View.VISIBLE);
                CoverPickerAdapter adapter = new CoverPickerAdapter(getContext(),view,tmp_attach,this,membership_key);
                attachmets_rv.setAdapter(adapter);

            }
            else {

                attachmets_rv.setVisibility(View.GONE);
            }

        }
        else
        {
            attachmets_rv.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.pick_cover_image:
            {
                if(view != null)
                {
                    // Asks the view to start picking, then closes the sheet. Without a view the
                    // sheet stays open.
                    view.pickCoverImage();
                    dismiss();
                }
                break;
            }
        }
    }



}
