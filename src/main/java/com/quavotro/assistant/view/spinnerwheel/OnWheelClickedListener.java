package com.quavotro.assistant.view.spinnerwheel;

/**
 * OnWheelClickedListener interface 轮点击监听器 接口
 * The onItemClicked() method is called whenever wheel item is clicked
 *  * 每当车轮项目被点击时，都会调用onItemClicked（）方法  
 */
public interface OnWheelClickedListener
{
    /**
     * Callback method to be invoked when current item clicked 在单击当前项时调用的回调方法
     *
     * @param wheel the wheel view 轮子
     * @param itemIndex the index of clicked item 点击项的索引位置
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
