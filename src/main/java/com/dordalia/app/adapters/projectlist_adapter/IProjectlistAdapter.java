/*
 * Callback through which a list row receives the outcome of a project status change.
 */
package com.dordalia.app.adapters.projectlist_adapter;

public interface IProjectlistAdapter {
    void projectStatusChanged(Boolean status);
}
