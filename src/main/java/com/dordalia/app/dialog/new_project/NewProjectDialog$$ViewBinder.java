/*
 * Fills the new-project dialog's name input layout, close and next buttons and encryption checkbox
 * from a source view into the target's fields, and returns an unbinder that later clears those
 * four fields. Every id is looked up as a required view, so a layout missing one of them fails
 * during bind. The unbinder can be used once only.
 */
package com.dordalia.app.dialog.new_project;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class NewProjectDialog$$ViewBinder<T extends NewProjectDialog> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		Unbinder unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.project_name_textinput, "field 'project_name_textinput'");
		target.project_name_textinput = finder.castView(view, R.id.project_name_textinput, "field 'project_name_textinput'");
		view = finder.findRequiredView(source, R.id.close_dialog, "field 'close_dialog'");
		target.close_dialog = finder.castView(view, R.id.close_dialog, "field 'close_dialog'");
		view = finder.findRequiredView(source, R.id.next_step, "field 'next_step'");
		target.next_step = finder.castView(view, R.id.next_step, "field 'next_step'");
		view = finder.findRequiredView(source, R.id.encrypt_toggle, "field 'encrypt_toggle'");
		target.encrypt_toggle = finder.castView(view, R.id.encrypt_toggle, "field 'encrypt_toggle'");
		return unbinder;
	}

	/**
	 * Protected so a subclass can supply an unbinder that also clears fields of its own.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	/** Simple unbinder that holds strong references to the target and sets all field references to null. */
	protected static class InnerUnbinder<T extends NewProjectDialog> implements Unbinder {
		private T target;
		protected InnerUnbinder(T target) {
			this.target = target;
		}
		@Override public final void unbind() {
			// Clearing twice throws, because the first call sets target to null after nulling the
			// fields.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}
		protected void unbind(T target) {
			target.project_name_textinput = null;
			target.close_dialog = null;
			target.next_step = null;
			target.encrypt_toggle = null;
		}
	}
}
