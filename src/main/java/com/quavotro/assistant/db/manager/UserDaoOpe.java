/*
 * Static helpers for UserTable rows that follow the same pattern as the member helpers. Every call
 * fetches the greenDAO session from DbManager with the given Context and forwards to UserTableDao.
 * Besides reading every row, the only lookup offered matches on UserId.
 */
package com.quavotro.assistant.db.manager;

import android.content.Context;

import com.quavotro.assistant.db.UserTable;
import com.quavotro.assistant.greendao.UserTableDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserDaoOpe {
    public static void insertData(Context mContext,UserTable user){
        DbManager.getDaoSession(mContext).getUserTableDao().insert(user);
    }

    /**
     * Null or empty lists are ignored. Other lists are inserted in one transaction.
     */
    public static void insertData(Context mContext,List<UserTable> list){
        if( list != null && list.size() > 0){
            DbManager.getDaoSession(mContext).getUserTableDao().insertInTx(list);
        }
    }

    /**
     * Inserts when the entity has no key and updates the matching row otherwise.
     */
    public static void saveData(Context mContext,UserTable user){
        DbManager.getDaoSession(mContext).getUserTableDao().save(user);
    }

    public static void deleteData(Context mContext,UserTable user){
        DbManager.getDaoSession(mContext).getUserTableDao().delete(user);
    }

    public static void deleteByKeyData(Context mContext,long uid){
        DbManager.getDaoSession(mContext).getUserTableDao().deleteByKey(uid);
    }

    public static void deleteAllData(Context mContext){
        DbManager.getDaoSession(mContext).getUserTableDao().deleteAll();
    }

    public static void updateData(Context mContext,UserTable user){
        DbManager.getDaoSession(mContext).getUserTableDao().update(user);
    }

    public static List<UserTable> queryAll(Context mContext){
        QueryBuilder<UserTable> builder = DbManager.getDaoSession(mContext).getUserTableDao().queryBuilder();
        return builder.build().list();
    }

    public static List<UserTable> queryForId(Context mContext,long userId){
        QueryBuilder<UserTable> queryBuilder = DbManager.getDaoSession(mContext).getUserTableDao().queryBuilder();
        // Yields a list, which is empty when no row has this UserId.
        return queryBuilder.where(UserTableDao.Properties.UserId.eq(userId)).list();
    }
}
