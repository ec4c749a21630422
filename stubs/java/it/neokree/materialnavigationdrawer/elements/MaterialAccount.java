// Stand-in for MaterialNavigationDrawer's MaterialAccount (it.neokree.materialnavigationdrawer.elements), modified fork:
// an account shown in the drawer header (title, subtitle, photo bitmap or photo URL loaded with Picasso through mContext,
// background), its number in the drawer (0 = current) and the app's own index.
package it.neokree.materialnavigationdrawer.elements;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * getBackground prefers a set bitmap over backgroundRes; showPhoto draws the bitmap at once and,
 * for a non-empty URL, has Picasso load it through mContext, which must be set first.
 */
public class MaterialAccount {

    public Context mContext;
    // right-to-left header
    public boolean direction;

    private final Resources resources;
    private final int backgroundRes;
    private String title, subTitle, photoUrl;
    private Bitmap photo, background;
    private int accountNumber, index;

    public MaterialAccount(Resources resources, String title, String subTitle, Bitmap photo, int backgroundRes) {
        this.resources = resources;
        this.title = title;
        this.subTitle = subTitle;
        this.photo = photo;
        this.backgroundRes = backgroundRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background != null ? new BitmapDrawable(resources, background) : resources.getDrawable(backgroundRes, null);
    }

    public void setPhoto(String url) {
        this.photoUrl = url;
    }

    // the photo bitmap, replaced by the photo URL's image once loaded
    public void showPhoto(ImageView view) {
        view.setImageBitmap(photo);
        if (photoUrl != null && photoUrl.length() > 0)
            Picasso.with(mContext).load(photoUrl)
                    .placeholder(new BitmapDrawable(resources, photo)).into(view);
    }

    public int getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(int accountNumber) {
        this.accountNumber = accountNumber;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
