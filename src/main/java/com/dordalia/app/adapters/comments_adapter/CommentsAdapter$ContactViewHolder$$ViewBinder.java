/*
 * Binds the eleven child views of a comment row into a CommentsAdapter.ContactViewHolder and
 * returns an Unbinder that clears them again. bind resolves each view by resource id through the
 * Finder, casts it to the field's declared type (circular images, card views, text views or linear
 * layouts) and assigns it to the target. InnerUnbinder holds the target until unbind nulls the
 * same eleven fields.
 */
package com.dordalia.app.adapters.comments_adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pkmmte.view.CircularImageView;
import com.dordalia.app.R;

public class CommentsAdapter$ContactViewHolder$$ViewBinder<T extends CommentsAdapter.ContactViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> viewBinding = createUnbinder(target);
        // findRequiredView throws when the id is missing from the inflated layout, and the
        // description names the field so the error points at it; castView then checks that the
        // view's class matches the field type.
        target.user_image_left = (CircularImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_image_left, "field \'user_image_left\'"), R.id.user_image_left, "field \'user_image_left\'");
        target.user_image_right = (CircularImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_image_right, "field \'user_image_right\'"), R.id.user_image_right, "field \'user_image_right\'");
        target.right_arrow = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.right_arrow, "field \'right_arrow\'"), R.id.right_arrow, "field \'right_arrow\'");
        target.left_arrow = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.left_arrow, "field \'left_arrow\'"), R.id.left_arrow, "field \'left_arrow\'");
        target.main_comment = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.main_comment, "field \'main_comment\'"), R.id.main_comment, "field \'main_comment\'");
        target.username = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.username, "field \'username\'"), R.id.username, "field \'username\'");
        target.attachment_parent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.attachment_parent, "field \'attachment_parent\'"), R.id.attachment_parent, "field \'attachment_parent\'");
        target.attachment_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.attachment_name, "field \'attachment_name\'"), R.id.attachment_name, "field \'attachment_name\'");
        target.date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date, "field \'date\'"), R.id.date, "field \'date\'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field \'content\'"), R.id.content, "field \'content\'");
        // main is the row container whose alpha CommentsAdapter lowers for temporary comments.
        target.main = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main, "field \'main\'"), R.id.main, "field \'main\'");
        return viewBinding;
    }

    /**
     * A subclass can override this to return an unbinder that also clears its own fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps a reference to the holder only until unbind runs.
     */
    protected static class InnerUnbinder<T extends CommentsAdapter.ContactViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind twice throws, since target is set to null after the first call.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * Clears each field assigned in bind, in the same order, so the holder no longer refers to
         * the row's views.
         */
        protected void unbind(T target) {
            target.user_image_left = null;
            target.user_image_right = null;
            target.right_arrow = null;
            target.left_arrow = null;
            target.main_comment = null;
            target.username = null;
            target.attachment_parent = null;
            target.attachment_name = null;
            target.date = null;
            target.content = null;
            target.main = null;
        }
    }
}
