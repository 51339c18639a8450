/*
 * Sends every touch event to its DragController, both when deciding whether to intercept and when
 * handling it. Once a tile has started a drag, the remaining moves and the release come to this
 * layer instead of the tile. The controller then calls onDrop with the release point in this
 * layer's coordinates. cellAt maps that point onto the tiles under mGridView before the two
 * letters are swapped and Gameboard rechecks the row.
 */
package com.evratra.android.draganddrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evratra.android.jumblewords.Gameboard;

/**
 * Holds one row of letter tiles. While its controller has a drag on, it takes the rest of the
 * touch stream from the tile. A tile dropped on another tile of the row swaps their letters,
 * and the row is then checked against the dictionary.
 */
public class DragLayer extends FrameLayout implements DragController.DragListener {

	private DragController mDragController = null;
	private LinearLayout mGridView = null;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	public void setGridView(LinearLayout gridView) {
		mGridView = gridView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no controller, or no drag on, this is false, so events still reach the tiles and a
		// down can start a drag.
		return mDragController != null && mDragController.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDragController != null && mDragController.onTouchEvent(ev);
	}

	/**
	 * Solved tiles are disabled and take no drop; a release outside any tile changes nothing.
	 */
	@Override
	public void onDrop(DragSource source, float x, float y) {
		ImageCell target = cellAt(mGridView, (int) x, (int) y);
		ImageCell cell = (ImageCell) source;
		if (target == null || target == cell || !target.isEnabled()) {
			return;
		}
		CharSequence letter = cell.getText();
		cell.setText(target.getText());
		target.setText(letter);
		// Backgrounds are recomputed from the swapped texts, so each tile's image follows its new
		// letter.
		cell.setBackgroundResource(Gameboard.getDrawable(getContext(), cell.getText().toString()));
		target.setBackgroundResource(Gameboard.getDrawable(getContext(), target.getText().toString()));
		((Gameboard) getContext()).matchword((LinearLayout) target.getParent(), getContext());
	}

	/**
	 * Searches depth first, in child order, for the first ImageCell whose bounds, moved into this
	 * layer's coordinates, contain the point. Every tile must be a descendant of this layer, or
	 * offsetDescendantRectToMyCoords throws.
	 */
	private ImageCell cellAt(ViewGroup group, int x, int y) {
		Rect r = new Rect();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ImageCell) {
				child.getDrawingRect(r);
				offsetDescendantRectToMyCoords(child, r);
				if (r.contains(x, y)) {
					return (ImageCell) child;
				}
			} else if (child instanceof ViewGroup) {
				ImageCell cell = cellAt((ViewGroup) child, x, y);
				if (cell != null) {
					return cell;
				}
			}
		}
		return null;
	}
}
