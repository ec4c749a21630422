/*
 * Base for full-screen dialog fragments that builds an AlertDialog around the subclass's
 * onCreateView layout, with a white background, no title, resize-on-keyboard input and a chosen
 * theme. The theme, status-bar color and transparent-status mode are fields that onCreateDialog
 * reads, so their setters must run before the dialog is created to affect it. The status-bar
 * methods can also change the window of a live dialog. The back key either runs back_key_callback
 * or dismisses the dialog, and subclasses supply OnConnect and OnDisconnect beside a connected
 * flag.
 */
package com.dordalia.app.libraries.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dordalia.app.R;

public abstract class DialogFragmentBase extends DialogFragment
{
    /**
     * This is a plain flag read and written through isConnected and setConnected; nothing in this
     * class changes it on its own.
     */
    private boolean connected = false;

    /**
     * This holds a color resource ID, not a color value, and it is resolved with
     * ContextCompat.getColor when applied.
     */
    int stauts_bar_color = R.color.color_label_0;

    /**
     * The theme is read only in onCreateDialog, so disableAnimation and setAnimation must be
     * called before the dialog is created.
     */
    int theme = R.style.DialogFullScreen;

    /**
     * Stores the color for later creation and, if the dialog already exists on Lollipop or newer,
     * paints the status and navigation bars with it at once, making them opaque by clearing the
     * translucent flag.
     */
    public void setStatusBarColor(int bar_color) {

        this.stauts_bar_color = bar_color;

        if (getDialog() != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = getDialog().getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.setStatusBarColor(ContextCompat.getColor(getContext(), bar_color));
                window.setNavigationBarColor(ContextCompat.getColor(getContext(), bar_color));
            }
        }
    }


    public void disableAnimation(){
        theme = R.style.DialogFullScreenWithoutAnimtion;
    }

    public void setAnimation(int theme){
        this.theme = theme;
    }

    /**
     * Requires a created dialog, since getDialog() is used without a check; it stops drawing under
     * the status bar and reapplies the stored color on Lollipop or newer.
     */
    public void turnOffTransparentStatus(){

        Window window = getDialog().getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.setStatusBarColor(ContextCompat.getColor(getContext(), stauts_bar_color));
            window.setNavigationBarColor(ContextCompat.getColor(getContext(), stauts_bar_color));
        }
    }

    /**
     * Also requires a created dialog; the layout flags let content extend under the status bar,
     * while the stored color is still set on Lollipop or newer.
     */
    public void turnOnTransparentStatus(){

        Window window = getDialog().getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(getContext(), stauts_bar_color));
            window.setNavigationBarColor(ContextCompat.getColor(getContext(), stauts_bar_color));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resize mode makes the dialog content shrink to stay above the soft keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The subclass's onCreateView is called here with a null container to inflate the dialog's
        // content, so it must not rely on a parent view.
        Dialog dialog = new AlertDialog.Builder(getActivity(),theme)
                .setView(onCreateView(getActivity().getLayoutInflater(), null, savedInstanceState))
                .create();

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //make dialog full screen
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only the width and height change to
        // fill the screen.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);


        // The platform requires window features to be requested before the content is added, so
        // this stays in onCreateDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));


        Window window = dialog.getWindow();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            // transparentStatus is read only here, so setTransparentStatus must come first; ACTIVE
            // lets content draw under a translucent status bar, and any other value gives opaque
            // bars in the stored color.
            if(transparentStatus==ACTIVE){
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }else{
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }


            window.setStatusBarColor(ContextCompat.getColor(getContext(), stauts_bar_color));
            window.setNavigationBarColor(ContextCompat.getColor(getContext(), stauts_bar_color));
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Key-up and other non-down back events are consumed, so the action runs once
                    // per press.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    } else if (back_key_callback != null) {
                        // With a callback the back press is handed to it entirely, and the dialog
                        // stays open unless the callback closes it.
                        back_key_callback.pressed();
                        return true;
                    }else {
                        // Without a callback the dialog is dismissed and false is returned,
                        // leaving the event unconsumed.
                        dismiss();
                    }
                }
                return false;
            }
        });

        return dialog;
    }

    /*
    * this method call when connected;
    * */
    public abstract void OnConnect();


    /*
    * this method call when disconnected;
    * */
    public abstract void OnDisconnect();


    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public interface BackKeyPress {
        void pressed();
    }

    /**
     * The owner sets this to take over back presses; null means the back key dismisses the dialog.
     */
    public BackKeyPress back_key_callback;

    /**
     * This defaults to DEACTIVE, and onCreateDialog compares it only against ACTIVE.
     */
    private int transparentStatus = DEACTIVE;
    public static int ACTIVE = 1;
    public static int DEACTIVE = 0;

    public int getTransparentStatus() {
        return transparentStatus;
    }

    public void setTransparentStatus(int transparentStatus) {
        this.transparentStatus = transparentStatus;
    }
}
