package com.quavotro.assistant.userInteface;

/**
 * Reports the chosen store's list position together with its store id.
 */
public interface StoresListInterface {
    /**
     * @param position  位置
     * @param id        门店id
     */
    void getData(int position, String id);

}
