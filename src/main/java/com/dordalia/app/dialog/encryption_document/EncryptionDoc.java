/*
 * Confirmation dialog that shows an encryption warning and reports the user's choice to the
 * new-project view: false from cancel, true from accept. The dialog closes after either button.
 * setViewInterface must be called before a button is pressed, because onClick calls the stored
 * view without checking for null.
 */
package com.dordalia.app.dialog.encryption_document;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordalia.app.R;
import com.dordalia.app.dialog.new_project.INewProject;

public class EncryptionDoc extends DialogFragment implements View.OnClickListener{
    @BindView(R.id.encryption_doc_txt)
    AppCompatTextView encryptionTxt;

    @BindView(R.id.enc_btn_cancel)
    AppCompatButton cancelBtn;

    @BindView(R.id.enc_btn_accept)
    AppCompatButton acceptBtn;

    INewProject.IView view;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless style with the AppCompat light dialog theme; this has to be set in
        // onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_encryption_doc, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        encryptionTxt.setText(R.string.encryption_warning_txt);

        cancelBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
    }

    /**
     * The same listener serves both buttons, and the view id picks which answer is sent. The
     * answer is sent before the dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.enc_btn_cancel:
            {
                this.view.onEncryptionAccept(false);
                dismiss();
                break;
            }
            case R.id.enc_btn_accept:
            {
                this.view.onEncryptionAccept(true);
                dismiss();
                break;
            }
            default:break;
        }
    }

    public void setViewInterface(INewProject.IView view){
        this.view = view;
    }
}
