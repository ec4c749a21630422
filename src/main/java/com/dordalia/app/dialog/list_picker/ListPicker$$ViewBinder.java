/*
 * Fills the list picker's title, recycler view, close and next buttons and filter field from a
 * source view into the target's fields, and returns an unbinder that clears those five fields
 * later. Each id is looked up as a required view, so a layout that lacks any of them fails inside
 * bind rather than leaving a null field behind. The returned unbinder can be used once only.
 */
package com.dordalia.app.dialog.list_picker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ListPicker$$ViewBinder<T extends ListPicker> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		Unbinder unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
		target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
		view = finder.findRequiredView(source, R.id.string_rv, "field 'string_rv'");
		target.string_rv = finder.castView(view, R.id.string_rv, "field 'string_rv'");
		view = finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'");
		target.close_dialog = finder.castView(view, R.id.close_dialog, "field 'close_dialog'");
		view = finder.findRequiredView(source, R.id.next_step, "field 'next_step'");
		target.next_step = finder.castView(view, R.id.next_step, "field 'next_step'");
		view = finder.findRequiredView(source, R.id.filter, "field 'filter'");
		target.filter = finder.castView(view, R.id.filter, "field 'filter'");
		return unbinder;
	}

	/**
	 * Protected so a subclass can return an unbinder that also clears fields of its own.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/** Simple unbinder that holds strong references to the target and sets all field references to null. */
	protected static class InnerUnbinder<T extends ListPicker> implements Unbinder {
		private T target;
		protected InnerUnbinder(T target) {
			this.target = target;
		}
		@Override public final void unbind() {
			// A second call throws, because the first call sets target to null after clearing the
			// fields.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}
		protected void unbind(T target) {
			target.dialog_title = null;
			target.string_rv = null;
			target.close_dialog = null;
			target.next_step = null;
			target.filter = null;
		}
	}
}
