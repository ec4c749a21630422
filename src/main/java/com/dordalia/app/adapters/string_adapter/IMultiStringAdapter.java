/*
 * Callback for reporting several chosen row indexes at once.
 */
package com.dordalia.app.adapters.string_adapter;

import java.util.ArrayList;

public interface IMultiStringAdapter {
    void selected(ArrayList<Integer> selected_indexes);
}
