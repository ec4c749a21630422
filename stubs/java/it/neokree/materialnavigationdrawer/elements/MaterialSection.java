// Stand-in for MaterialNavigationDrawer's MaterialSection (it.neokree.materialnavigationdrawer.elements), modified fork:
// a drawer entry with a title and icon that either opens a fragment or runs a View.OnClickListener.
package it.neokree.materialnavigationdrawer.elements;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Immutable holder; nothing here checks which of the two targets is set.
 */
public class MaterialSection {

    private final String title;
    private final int icon;
    private final Fragment targetFragment;
    private final View.OnClickListener targetListener;

    public MaterialSection(String title, int icon, Fragment targetFragment, View.OnClickListener targetListener) {
        this.title = title;
        this.icon = icon;
        this.targetFragment = targetFragment;
        this.targetListener = targetListener;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Fragment getTargetFragment() {
        return targetFragment;
    }

    public View.OnClickListener getTargetListener() {
        return targetListener;
    }
}
