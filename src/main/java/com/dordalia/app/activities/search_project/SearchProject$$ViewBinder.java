/*
 * Connects a search activity's fields to the views of its inflated layout, and later releases
 * them. bind looks up each id in the source through the Finder, casts it to the field's type where
 * that type is narrower than View, and stores it on the target. It then returns an InnerUnbinder
 * that remembers the same target. Calling unbind on that object nulls the bound fields once, so
 * bind must come first and unbind must not be repeated.
 */
package com.dordalia.app.activities.search_project;

import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dordalia.app.R;

/**
 * Typed to SearchProject or its subclasses so it can write the activity's package-private view
 * fields directly.
 */
public class SearchProject$$ViewBinder<T extends SearchProject> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created through an overridable hook before any lookup, and it is returned
    // only after every field is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these ids must exist in whichever layout the activity inflated.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // castView converts the found View to the declared field type, here ImageButton; a view of
    // another class makes the cast fail with the same description.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.select_members, "field 'select_members'");
    target.select_members = finder.castView(view, R.id.select_members, "field 'select_members'");
    view = finder.findRequiredView(source, R.id.select_sections, "field 'select_sections'");
    target.select_sections = finder.castView(view, R.id.select_sections, "field 'select_sections'");
    view = finder.findRequiredView(source, R.id.filter_action, "field 'filter_action'");
    target.filter_action = finder.castView(view, R.id.filter_action, "field 'filter_action'");
    view = finder.findRequiredView(source, R.id.search_filter, "field 'search_filter'");
    target.search_filter = finder.castView(view, R.id.search_filter, "field 'search_filter'");
    view = finder.findRequiredView(source, R.id.projectlist_rv, "field 'projectlist_rv'");
    target.projectlist_rv = finder.castView(view, R.id.projectlist_rv, "field 'projectlist_rv'");
    view = finder.findRequiredView(source, R.id.background_rv, "field 'background_rv'");
    // Fields declared as plain View take the found view as is, with no cast step; the same holds
    // for filter, section_show, tags_show and both due date parent rows.
    target.background_rv = view;
    view = finder.findRequiredView(source, R.id.search_action, "field 'search_action'");
    target.search_action = finder.castView(view, R.id.search_action, "field 'search_action'");
    view = finder.findRequiredView(source, R.id.filter, "field 'filter'");
    target.filter = view;
    view = finder.findRequiredView(source, R.id.background_rv_scroll, "field 'background_rv_scroll'");
    target.background_rv_scroll = finder.castView(view, R.id.background_rv_scroll, "field 'background_rv_scroll'");
    view = finder.findRequiredView(source, R.id.search_filter_textinput, "field 'search_filter_textinput'");
    target.search_filter_textinput = finder.castView(view, R.id.search_filter_textinput, "field 'search_filter_textinput'");
    view = finder.findRequiredView(source, R.id.search_filter_title, "field 'search_filter_title'");
    target.search_filter_title = finder.castView(view, R.id.search_filter_title, "field 'search_filter_title'");
    view = finder.findRequiredView(source, R.id.assign_to_rv, "field 'assign_to_rv'");
    target.assign_to_rv = finder.castView(view, R.id.assign_to_rv, "field 'assign_to_rv'");
    view = finder.findRequiredView(source, R.id.remove_section, "field 'remove_section'");
    target.remove_section = finder.castView(view, R.id.remove_section, "field 'remove_section'");
    view = finder.findRequiredView(source, R.id.select_tags, "field 'select_tags'");
    target.select_tags = finder.castView(view, R.id.select_tags, "field 'select_tags'");
    view = finder.findRequiredView(source, R.id.section_title, "field 'section_title'");
    target.section_title = finder.castView(view, R.id.section_title, "field 'section_title'");
    view = finder.findRequiredView(source, R.id.section_show, "field 'section_show'");
    target.section_show = view;
    view = finder.findRequiredView(source, R.id.tags_show, "field 'tags_show'");
    target.tags_show = view;
    view = finder.findRequiredView(source, R.id.due_date_from_parent, "field 'due_date_from_parent'");
    target.due_date_from_parent = view;
    view = finder.findRequiredView(source, R.id.due_date_to_parent, "field 'due_date_to_parent'");
    target.due_date_to_parent = view;
    view = finder.findRequiredView(source, R.id.due_date_from, "field 'due_date_from'");
    target.due_date_from = finder.castView(view, R.id.due_date_from, "field 'due_date_from'");
    view = finder.findRequiredView(source, R.id.due_date_to, "field 'due_date_to'");
    target.due_date_to = finder.castView(view, R.id.due_date_to, "field 'due_date_to'");
    view = finder.findRequiredView(source, R.id.set_due_date_to, "field 'set_due_date_to'");
    target.set_due_date_to = finder.castView(view, R.id.set_due_date_to, "field 'set_due_date_to'");
    view = finder.findRequiredView(source, R.id.set_due_date_from, "field 'set_due_date_from'");
    target.set_due_date_from = finder.castView(view, R.id.set_due_date_from, "field 'set_due_date_from'");
    view = finder.findRequiredView(source, R.id.due_date_from_remove, "field 'due_date_from_remove'");
    target.due_date_from_remove = finder.castView(view, R.id.due_date_from_remove, "field 'due_date_from_remove'");
    view = finder.findRequiredView(source, R.id.due_date_to_remove, "field 'due_date_to_remove'");
    target.due_date_to_remove = finder.castView(view, R.id.due_date_to_remove, "field 'due_date_to_remove'");
    view = finder.findRequiredView(source, R.id.tag_title, "field 'tag_title'");
    target.tag_title = finder.castView(view, R.id.tag_title, "field 'tag_title'");
    view = finder.findRequiredView(source, R.id.remove_tag, "field 'remove_tag'");
    target.remove_tag = finder.castView(view, R.id.remove_tag, "field 'remove_tag'");
    // The caller must keep this object so it can release the views later.
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbinding; a null target marks the bindings as already released.
   */
  protected static class InnerUnbinder<T extends SearchProject> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently doing nothing, because the target
      // reference was dropped the first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if this unbinder object is
      // still held.
      target = null;
    }

    /**
     * Nulls each of the twenty-eight fields assigned in bind, so the activity no longer holds
     * views from its layout; subclasses can extend this to clear more fields.
     */
    protected void unbind(T target) {
      target.back = null;
      target.select_members = null;
      target.select_sections = null;
      target.filter_action = null;
      target.search_filter = null;
      target.projectlist_rv = null;
      target.background_rv = null;
      target.search_action = null;
      target.filter = null;
      target.background_rv_scroll = null;
      target.search_filter_textinput = null;
      target.search_filter_title = null;
      target.assign_to_rv = null;
      target.remove_section = null;
      target.select_tags = null;
      target.section_title = null;
      target.section_show = null;
      target.tags_show = null;
      target.due_date_from_parent = null;
      target.due_date_to_parent = null;
      target.due_date_from = null;
      target.due_date_to = null;
      target.set_due_date_to = null;
      target.set_due_date_from = null;
      target.due_date_from_remove = null;
      target.due_date_to_remove = null;
      target.tag_title = null;
      target.remove_tag = null;
    }
  }
}
