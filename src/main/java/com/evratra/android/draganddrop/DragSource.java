package com.evratra.android.draganddrop;

/**
 * A view that can be picked up and dragged with a DragController.
 */
public interface DragSource {
}
