/*
 * Keeps one static greenDAO session for the member database. getDaoSession opens it on first use
 * if init was not called, and init takes the application context so no activity is held.
 */
package com.quavotro.assistant.db.manager;

import android.content.Context;

import com.quavotro.assistant.greendao.DaoMaster;
import com.quavotro.assistant.greendao.DaoSession;

/**
 * 会员库（member_new-db，会员页也打开它）的会话；应用启动时 init
 */
public class DbManager {

    private static final String DB_NAME = "member_new-db";
    private static DaoSession daoSession;

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            init(context);
        }
        return daoSession;
    }
}
