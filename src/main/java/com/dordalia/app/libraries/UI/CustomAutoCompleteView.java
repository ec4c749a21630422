/*
 * Autocomplete field that leaves the typed text alone: choosing a suggestion keeps the current
 * text, and filtering always passes an empty constraint, so the adapter's filter never sees what
 * was typed.
 */
package com.dordalia.app.libraries.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView {
	public CustomAutoCompleteView(Context context) {
		super(context);
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		// Returning the current text means a picked item never replaces what was typed.
		return getText().toString();
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}



	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// Always filter on an empty string, ignoring the typed text
		String filterText = "";
		super.performFiltering(filterText, keyCode);
	}
}
