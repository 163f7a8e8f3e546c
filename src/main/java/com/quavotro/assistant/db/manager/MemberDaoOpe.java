/*
 * Static helpers that read and write Member rows through greenDAO. Each method asks DbManager for
 * the DAO session with the given Context and makes one call on its MemberDao, so callers keep no
 * state of their own. Writes map straight onto the DAO's insert, save, update and delete calls.
 * Reads build a QueryBuilder, add zero, one or two conditions on MemberId, GuideId or NickName,
 * and return the matching rows as a list.
 */
package com.quavotro.assistant.db.manager;

import android.content.Context;

import com.quavotro.assistant.db.Member;
import com.quavotro.assistant.greendao.MemberDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MemberDaoOpe {
    public static void insertData(Context mContext,Member member){
        DbManager.getDaoSession(mContext).getMemberDao().insert(member);
    }

    /**
     * A null or empty list is skipped. Otherwise all rows are written inside one transaction.
     */
    public static void insertData(Context mContext,List<Member> list){
        if( list != null && list.size() > 0){
            DbManager.getDaoSession(mContext).getMemberDao().insertInTx(list);
        }
    }

    /**
     * greenDAO's save inserts when the entity has no key and updates the existing row otherwise.
     */
    public static void saveData(Context mContext,Member member){
        DbManager.getDaoSession(mContext).getMemberDao().save(member);
    }

    public static void deleteData(Context mContext,Member member){
        DbManager.getDaoSession(mContext).getMemberDao().delete(member);
    }

    public static void deleteByKeyData(Context mContext,long uid){
        DbManager.getDaoSession(mContext).getMemberDao().deleteByKey(uid);
    }

    public static void deleteAllData(Context mContext){
        DbManager.getDaoSession(mContext).getMemberDao().deleteAll();
    }

    public static void updateData(Context mContext,Member member){
        DbManager.getDaoSession(mContext).getMemberDao().update(member);
    }

    public static List<Member> queryAll(Context mContext){
        QueryBuilder<Member> builder = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        return builder.build().list();
    }

    public static List<Member> queryForId(Context mContext,long userId){
        QueryBuilder<Member> queryBuilder = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        // The result is a list, not one row, and it is empty when no member has this MemberId.
        return queryBuilder.where(MemberDao.Properties.MemberId.eq(userId)).list();
    }

    public static List<Member> queryForGuideId(Context mContext,long id){
        QueryBuilder<Member> queryBuilder = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        return queryBuilder.where(MemberDao.Properties.GuideId.eq(id)).list();
    }

    //按昵称前缀查询会员
    public static List<Member> queryForName(Context mContext,String name) {
        QueryBuilder<Member> queryBuilder = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        // Example: "an" becomes the pattern "an%". Any % or _ inside the input also acts as a LIKE
        // wildcard.
        return queryBuilder.where(MemberDao.Properties.NickName.like(name+"%")).list();
    }

    public static List<Member> queryForGuideofMember(Context mContext,String name,long id) {
        QueryBuilder<Member> queryBuilder = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        // Both conditions are joined with AND, so only members of that guide whose nickname has
        // the prefix are returned.
        return queryBuilder.where(MemberDao.Properties.GuideId.eq(id), MemberDao.Properties.NickName.like(name+"%")).list();
    }
}
