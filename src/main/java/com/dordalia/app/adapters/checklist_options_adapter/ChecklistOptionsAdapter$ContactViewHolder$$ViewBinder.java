/*
 * Wires the two child views of a checklist option row into a
 * ChecklistOptionsAdapter.ContactViewHolder and hands back an Unbinder that clears them again.
 * bind resolves each view by resource id through the Finder, casts it to the field's type and
 * stores it on the target. The returned InnerUnbinder keeps the target until unbind nulls the same
 * two fields.
 */
package com.dordalia.app.adapters.checklist_options_adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ChecklistOptionsAdapter$ContactViewHolder$$ViewBinder<T extends ChecklistOptionsAdapter.ContactViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> viewBinding = createUnbinder(target);
        // findRequiredView throws when the id is absent from the inflated row, and the description
        // string names the field in that error.
        target.checklist_option_checkbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checklist_option_checkbox, "field \'checklist_option_checkbox\'"), R.id.checklist_option_checkbox, "field \'checklist_option_checkbox\'");
        target.more_menu_checklist_option = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.more_menu_checklist_option, "field \'more_menu_checklist_option\'"), R.id.more_menu_checklist_option, "field \'more_menu_checklist_option\'");
        return viewBinding;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ChecklistOptionsAdapter.ContactViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because target is set to null after the first one.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.checklist_option_checkbox = null;
            target.more_menu_checklist_option = null;
        }
    }
}
