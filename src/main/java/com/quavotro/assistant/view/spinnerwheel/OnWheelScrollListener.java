package com.quavotro.assistant.view.spinnerwheel;

/**
 * 车轮滚动侦听器界面
 * 每当车轮滚动状态改变时，都会调用该方法
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when Wheel scrolling started
 * <p>The onScrollingFinished() method is called when Wheel scrolling ended
 */

public interface OnWheelScrollListener
{
    /**
     * 在滚动开始时回调方法， 
     * Callback method to be invoked when scrolling started
     *
     * @param wheel the wheel view 轮子
     */
    void onScrollingStarted(AbstractWheel wheel);

    /**
     * 滚动完成时被调用的回调方法。
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view 轮子
     */
    void onScrollingFinished(AbstractWheel wheel);
}
