/*
 * Card that callers can push drag events to by hand. dispatchDnd hands each event to the
 * registered listener with this card as the view, and the two-argument form first stores the clip
 * data as the card's tag.
 */
package com.dordalia.app.libraries.UI;

import android.content.ClipData;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.DragEvent;

public class DraggableCardView extends CardView {

	OnDragListener listener = null;

	public DraggableCardView(Context context) {
		super(context);
	}

	public DraggableCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DraggableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void onDnDListener(OnDragListener listener) {
		this.listener = listener;
	}

	public void dispatchDnd(DragEvent event, ClipData data){
		// A null clip leaves the previous tag in place.
		if(data!=null)
			setTag(data);
		dispatchDnd(event);
	}

	public void dispatchDnd(DragEvent event){
		// Events are dropped until onDnDListener registers a listener.
		if(listener!=null)
			listener.onDrag(this, event);
	}
}
