/*
 * Connects ProjectlistFragment's five view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. bind looks up each view as required and casts it to the
 * field's declared type. It then returns an InnerUnbinder holding the fragment. Calling unbind
 * nulls those same five fields and drops the fragment reference, so a second call throws.
 */
package com.dordalia.app.fragments.projectlist;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

public class ProjectlistFragment$$ViewBinder<T extends ProjectlistFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field, so a failed lookup or cast reports which field
        // it concerns.
        view = finder.findRequiredView(source, R.id.projectlist_rv, "field 'projectlist_rv'");
        target.projectlist_rv = finder.castView(view, R.id.projectlist_rv, "field 'projectlist_rv'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
        view = finder.findRequiredView(source, R.id.new_project, "field 'new_project'");
        target.new_project = finder.castView(view, R.id.new_project, "field 'new_project'");
        view = finder.findRequiredView(source, R.id.error_state, "field 'error_state'");
        target.error_state = finder.castView(view, R.id.error_state, "field 'error_state'");
        view = finder.findRequiredView(source, R.id.empty_state, "field 'empty_state'");
        target.empty_state = finder.castView(view, R.id.empty_state, "field 'empty_state'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ProjectlistFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target reference doubles as the bound flag: it is non-null only between bind and
            // the first unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.projectlist_rv = null;
            target.swipe = null;
            target.new_project = null;
            target.error_state = null;
            target.empty_state = null;
        }
    }
}
