/*
 * Tracks at most one drag: startDrag stores the source, and the events a DragLayer forwards
 * afterwards are all consumed until an up or cancel clears it. On an up the registered
 * DragListener gets the source and the release point. Moves are taken but not tracked, so nothing
 * follows the finger.
 */
package com.evratra.android.draganddrop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the state of one drag: startDrag picks up a source, and the rest of the touch stream,
 * handed on by the DragLayer, ends it. A release drops the source at that point.
 */
public class DragController {

	public static final int DRAG_ACTION_MOVE = 0;

	/**
	 * Told where a dragged source was released, in the coordinates of the view that handed on
	 * the touch stream.
	 */
	public interface DragListener {
		void onDrop(DragSource source, float x, float y);
	}

	private DragListener mListener = null;
	private DragSource mDragSource = null;

	public DragController(Context context) {
	}

	public void setDragListener(DragListener listener) {
		mListener = listener;
	}

	/**
	 * Only the source is kept; the view, drag info and action go unused, and a second call
	 * replaces the source.
	 */
	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		mDragSource = source;
	}

	/**
	 * Returns true while a drag is on, so the caller keeps the touch stream. Up drops the
	 * source, cancel ends the drag with no drop.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragSource == null) {
			return false;
		}
		final int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// The drag is cleared before onDrop runs, so the controller is idle again even if the
			// listener throws or starts a new drag.
			DragSource source = mDragSource;
			mDragSource = null;
			if (action == MotionEvent.ACTION_UP && mListener != null) {
				mListener.onDrop(source, ev.getX(), ev.getY());
			}
		}
		return true;
	}
}
