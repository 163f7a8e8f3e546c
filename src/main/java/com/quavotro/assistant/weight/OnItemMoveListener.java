/*
 * Callback reporting an item moved from one list position to another.
 */
package com.quavotro.assistant.weight;

public interface OnItemMoveListener {
    /**
     * 数据交换
     */
    void onItemMove(int fromPosition, int toPosition);

}
