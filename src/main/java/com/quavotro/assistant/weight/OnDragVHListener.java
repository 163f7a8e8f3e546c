/*
 * Callbacks fired when an item is selected and when dragging finishes.
 */
package com.quavotro.assistant.weight;

public interface OnDragVHListener {
    /**
     * Item被选中时触发
     */
    void onItemSelected();
    /**
     * Item完成拖拽
     */
    void onItemFinish();
}
