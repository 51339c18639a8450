/*
 * A TextView usable as a DragSource; DragLayer swaps the texts and backgrounds of two of them on a
 * drop.
 */
package com.evratra.android.draganddrop;

import android.content.Context;
import android.widget.TextView;

/**
 * One letter tile. Its text is the letter and its background the letter's tile image.
 */
public class ImageCell extends TextView implements DragSource {

	public boolean mEmpty = true;
	public int mCellNumber = -1;

	public ImageCell(Context context) {
		super(context);
	}
}
