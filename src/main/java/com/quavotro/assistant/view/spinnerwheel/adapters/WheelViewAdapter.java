package com.quavotro.assistant.view.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel viewAdapter interface 车轮接口
 */
public interface WheelViewAdapter
{
    /**
     * 获取数据项目数
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set.
     * 获取以一个位置展示数据集的视图
     * @param index the item index
     * @param cachedView the old view to reuse if possible 尽可能重复使用
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 获取一个视图，displays an empty item 视图，显示一个空项  to reuse 
     *
     * @param cachedView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty wheel item View
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this  adapter via registerDataSetObserver(DataSetObserver).
     * 取消注册 曾通过registerDataSetObserver（DataSetObserver）在该适配器中被注册的观察者。
     * @param observer the observer to be unregistered
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
