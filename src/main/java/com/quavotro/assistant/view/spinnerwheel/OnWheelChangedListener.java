package com.quavotro.assistant.view.spinnerwheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {

	/** 当当前轮子位置更改时，调用onchange（）方法：
	 - New Wheel position is set：设置新的轮位置
	 - Wheel view is scrolled： 滚动轮视图
	 * @param wheel the wheel view 轮视图
	 * @param oldValue the old wheel value 旧轮值
	 * @param newValue the new wheel value 新的轮值
	 */
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
	
}
