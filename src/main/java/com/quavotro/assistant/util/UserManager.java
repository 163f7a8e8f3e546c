/*
 * Keeps the current user in one static field shared across the process. A non-null value counts as
 * logged in, and exit() sets it back to null; nothing is written anywhere else.
 */
package com.quavotro.assistant.util;

import com.quavotro.assistant.model.StoresIdEntity;

/**
 * 对当前用户进行管理，保存在内存中，其他地方可随时获取
 */

public class UserManager {
    private static StoresIdEntity mUser;

    //设置一个新用户
    public static void setUser(StoresIdEntity user) {
        mUser = user;
    }

    //获取当前用户
    public static StoresIdEntity getUser() {
        return mUser;
    }

    // 判断用户是否登录
    public static boolean isLogin() {
        return getUser() != null;
    }

    /**
     * 用户退出的时候清空用户信息
     */
    public static void exit() {
        if (getUser() != null) {
            mUser = null;
        }
    }
}
