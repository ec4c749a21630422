/*
 * Callback that receives the adapter position of a single tapped row.
 */
package com.dordalia.app.adapters.string_adapter;

public interface IStringAdapter {
      void selected(int index);
}
