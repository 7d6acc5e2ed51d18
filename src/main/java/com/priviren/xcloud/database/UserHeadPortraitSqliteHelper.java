/*
 * Keeps a cache of user head-portrait records in the t_user_head_portrait table of xcloud.db,
 * which the constructor opens for writing once and every later call reuses. Writes (updates,
 * deletes, save-or-update) run inside a lock shared by all instances of this class, while reads
 * query directly and close their cursor in a finally block. User names are lowercased when written
 * and on name-based lookups, so matching by name ignores case. Failures are printed, not thrown,
 * and become -1, false, 0, null or an empty list.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.UserHeadProtrait;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户头像缓存帮助类
 */
public class UserHeadPortraitSqliteHelper {
    
    /**
     * Static, so one monitor serialises writes from every instance of this class; UserSqliteHelper
     * declares its own separate lock.
     */
    private static final Object lock = new Object();//db对象的使用进行同步
    private LocalSqLiteHelper localSqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Set only after both closes succeed; if closing throws it stays false and close() can be
     * called again.
     */
    private boolean isClosed;
    
    /**
     * 用户头像缓存帮助类  
     * 
     * @param mContext 缓存操作需要用到的上下文 
     */
    public UserHeadPortraitSqliteHelper(Context mContext){
        // Same database name and version 13 as UserSqliteHelper, so both helpers open one shared
        // schema.
        this.localSqLiteHelper = new LocalSqLiteHelper(mContext, "xcloud.db", null, 13);
        try {
            // If opening fails the field stays null, and each later query throws inside its own
            // try and returns its failure value.
            sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 根据ID更新用户头像地址
     * 
     * @param userHeadProtrait 要更新的对象
     * @return 更新的记录数；如果对象为空或更新出错，返回-1；
     */
    private long updateById(UserHeadProtrait userHeadProtrait){
        // Writes only the two path columns and leaves user_name as it is; returns the rows matched
        // by id, 0 when none match, or -1 on null input or error.
        synchronized (lock) {
            long updateResult = -1;
            if(userHeadProtrait!=null){
                ContentValues values = new ContentValues();
                values.put("user_local_file_path", userHeadProtrait.getLocalFilePath());
                values.put("user_head_portrait_path", userHeadProtrait.getUserHeadPortraitPath());
                try {
                    updateResult = sqLiteDatabase.update("t_user_head_portrait", 
                            values, "id= ? ", new String[]{String.valueOf(userHeadProtrait.getId())});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return updateResult;
        }
    }
    
    /**
     * 根据用户名更新用户头像信息
     * 
     * @param userHeadProtrait 要更新的对象
     * @return 更新结果；如果更新成功，返回true;否则，返回false
     */
    private boolean updateByUserName(UserHeadProtrait userHeadProtrait){
        synchronized (lock) {
            long updateResult = -1;
            if(userHeadProtrait!=null){
                ContentValues values = new ContentValues();
                values.put("user_local_file_path", userHeadProtrait.getLocalFilePath());
                values.put("user_head_portrait_path", userHeadProtrait.getUserHeadPortraitPath());
                try {
                    // Lowercased to match the stored form; a null user name throws
                    // NullPointerException here, which the catch turns into a false result.
                    updateResult = sqLiteDatabase.update("t_user_head_portrait", 
                            values, "user_name= ? ", new String[]{userHeadProtrait.getUserName().toLowerCase()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Any positive row count is success; zero matched rows is reported as false, the same
            // as an error.
            return updateResult > 0 ? true :false;
        }
    }

    /**
     * 关闭数据库操作
     */
    public void close(){
        // Once a close has completed, further calls do nothing.
        if(!isClosed){
            try {
                if(localSqLiteHelper!=null){
                    localSqLiteHelper.close();
                }
                if(sqLiteDatabase!=null){
                    sqLiteDatabase.close();
                }
                this.isClosed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 删除所有用户头像信息
     * 
     * @return 删除结果；如果删除成功，返回true；否则，返回false
     */
    public boolean deleteAll(){
        synchronized (lock) {
            long deleteCount = -1;
            try {
                // A null where clause removes every row; on an already empty table the count is 0,
                // so the method reports false.
                deleteCount = sqLiteDatabase.delete("t_user_head_portrait", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deleteCount > 0 ? true :false;
        }
    }
    
    /**
     * 根据用户名删除用户头像信息
     * 
     * @param userName 用户名
     * @return 删除结果；如果删除成功，返回true；否则，返回false
     */
    public boolean deleteByUserName(String userName){
        synchronized (lock) {
            long deleteCount = -1;
            try {
                // A null userName throws in toLowerCase and is reported as false.
                deleteCount = sqLiteDatabase.delete("t_user_head_portrait", "user_name = ?", new String[]{userName.toLowerCase()});
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deleteCount > 0 ? true :false;
        }
    }
    
    /**
     * 查询所有的用户头像信息
     * 
     * @return 所有的头像信息列表
     */
    public List<UserHeadProtrait> getAll(){
        List<UserHeadProtrait> userHeadProtraits = new ArrayList<UserHeadProtrait>();
        Cursor cursor = null;
        try {
            // Newest rows first by id; each row's columns are copied into a new object.
            cursor = sqLiteDatabase.rawQuery("select * from t_user_head_portrait order by id desc", null);
            boolean queryResult = cursor.moveToFirst();
            if(queryResult){
                while(!cursor.isAfterLast()){
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                    String localFilePath = cursor.getString(cursor.getColumnIndex("user_local_file_path"));
                    String userHeadPortraitPath = cursor.getString(cursor.getColumnIndex("user_head_portrait_path"));
                    
                    UserHeadProtrait userHeadProtrait = new UserHeadProtrait(userName);
                    userHeadProtrait.setId(id);
                    userHeadProtrait.setUserHeadPortraitPath(userHeadPortraitPath);
                    userHeadProtrait.setLocalFilePath(localFilePath);
                    userHeadProtraits.add(userHeadProtrait);
                    
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        // If the query fails partway, the rows already read are still returned.
        return userHeadProtraits;
    }
    
    /**
     * 获取用户头像缓存数量
     * 
     * @return 缓存数量
     */
    public long getCount(){
        Cursor cursor = null;
        long result = 0;
        try {
            cursor = sqLiteDatabase.rawQuery("select count(*) from t_user_head_portrait", null);
            // On failure result stays 0, so 0 does not tell an empty table from an error.
            cursor.moveToFirst();
            result = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return result;
    }
    
    /**
     * 根据用户名获取头像信息
     * 
     * @param userName 用户名称
     * @return 头像信息对象；如果不存在，返回null；如果是多个结果，返回Id最大的一个
     */
    public UserHeadProtrait getUserHeadProtraitByUserName(String userName){
        Cursor cursor = null;
        UserHeadProtrait userHeadProtrait = null;
        try {
            //登录账号全部存为小写
            if(!TextUtils.isEmpty(userName)){
                userName = userName.toLowerCase();
            }
            String query = "select * from t_user_head_portrait where user_name=? order by id desc";
            // String.valueOf turns a null name into the text "null", so the bind array never holds
            // a null element.
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(userName)});
            boolean queryResult = cursor.moveToFirst();
            // When several rows share the name, only the first one, the highest id, is read.
            if(queryResult){
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String localUserName = cursor.getString(cursor.getColumnIndex("user_name"));
                String localFilePath = cursor.getString(cursor.getColumnIndex("user_local_file_path"));
                String userHeadPortraitPath = cursor.getString(cursor.getColumnIndex("user_head_portrait_path"));
                
                userHeadProtrait = new UserHeadProtrait(localUserName);
                userHeadProtrait.setId(id);
                userHeadProtrait.setUserHeadPortraitPath(userHeadPortraitPath);
                userHeadProtrait.setLocalFilePath(localFilePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return userHeadProtrait;
    }
    
    /**
     * 根据ID判断对应的数据是否存在
     * 
     * @param id 用户登录头像ID
     * @return 是否存在；如果存在，返回true；否则，返回false
     */
    public boolean hasDataById(long id){
        // Ids of zero or below skip the query and return false.
        if(id > 0){
            Cursor cursor = null;
            try {
                String sql = String.format("select count(*) from t_user_head_portrait where id=%s",id);
                cursor = sqLiteDatabase.rawQuery(sql, null);
                cursor.moveToFirst();
                // The count overwrites id: for id 7, one matching row leaves id at 1 and returns
                // true, while no row sets it to 0 and returns false.
                id = cursor.getLong(0);
            } catch (Exception e) {
                //查询出错时id保持原值，按已存在处理
                e.printStackTrace();
            }
            finally{
                if(cursor!=null && !cursor.isClosed()){
                    cursor.close();
                }
            }
        }
        return id > 0;
    }
    
    /**
     * 根据用户名判断对应的数据是否存在
     * 
     * @param userName 用户名称
     * @return 是否存在；如果存在或查询出错，返回true；否则，返回false
     */
    public boolean hasDataByUserName(String userName){
        Cursor cursor = null;
        long result = 0;
        try {
            //登录账号全部存为小写
            if(!TextUtils.isEmpty(userName)){
                userName = userName.toLowerCase();
            }
            String sql = "select count(*) from t_user_head_portrait where user_name=?";
            // A null name is bound as the text "null" through String.valueOf.
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(userName)});
            cursor.moveToFirst();
            result = cursor.getLong(0);
        } catch (Exception e) {
            e.printStackTrace();
            //查询出错时按已存在处理
            return true;
        }
        finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        // Any count above zero means the name exists; duplicate rows still return true.
        return result > 0;
    }
    
    /**
     * 查询数据库是否已经关闭
     * 
     * @return db是否已经关闭，如果已经关闭，返回true；否则，返回false
     */
    public boolean isClosed(){
        return isClosed;
    }
    
    /**
     * 根据用户名更新或者插入用户头像信息
     * 
     * @param userHeadProtrait 用户头像信息对象
     * @return 更新或者插入的ID；如果更新或者插入失败，返回-1；
     */
    public long saveOrUpdate(UserHeadProtrait userHeadProtrait){
        // Java monitors are reentrant, so the nested synchronized block in updateByUserName runs
        // under the lock already held here; holding it across the check and the write keeps two
        // saves from both taking the insert path.
        synchronized (lock) {
            long saveResult = -1;
            if(userHeadProtrait!=null){
                // A failed existence check returns true, which sends the save down the update
                // path.
                boolean isExist = hasDataByUserName(userHeadProtrait.getUserName());
                if(isExist){
                    boolean updateResult = updateByUserName(userHeadProtrait);
                    if(updateResult){
                        // Reads the row back by name to return its stored id, because the passed
                        // object may not carry one; if the read finds nothing, the object's own id
                        // is returned.
                        UserHeadProtrait saved = getUserHeadProtraitByUserName(userHeadProtrait.getUserName());
                        saveResult = saved != null ? saved.getId() : userHeadProtrait.getId();
                    }
                }
                else{
                    ContentValues values = new ContentValues();
                    //登录账号全部存为小写
                    values.put("user_name", userHeadProtrait.getUserName().toLowerCase());
                    values.put("user_local_file_path", userHeadProtrait.getLocalFilePath());
                    values.put("user_head_portrait_path", userHeadProtrait.getUserHeadPortraitPath());
                    try {
                        // insert returns the new row id, or -1 on failure, which matches this
                        // method's contract.
                        saveResult = sqLiteDatabase.insert("t_user_head_portrait", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return saveResult;
        }
    }
}
