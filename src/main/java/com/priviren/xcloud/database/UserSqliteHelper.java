/*
 * Caches logged-in user accounts in the t_user table of xcloud.db and, when users are deleted,
 * also clears the related t_pcdevice_with_user rows. The database is opened for writing once in
 * the constructor. Writes run under a lock shared by all instances of this class, and the same
 * lock guards the SimpleDateFormat that turns dates into and out of "yyyy-MM-dd HH:mm:ss" text.
 * Reads build User objects from cursors ordered by the last-login text column and close every
 * cursor in finally. Errors are printed and mapped to -1, false, 0, null or an empty list instead
 * of being thrown.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.domain.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserSqliteHelper {
    
    /**
     * Static, so one monitor is shared by all instances; it guards both database writes and the
     * date formatter.
     */
    private static final Object lock = new Object();//db对象的使用进行同步
    private LocalSqLiteHelper localSqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Set only after both closes succeed, so a failed close leaves it false and can be retried.
     */
    private boolean isClosed;
    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so every format and parse
     * call in this class runs inside synchronized(lock).
     */
    private SimpleDateFormat sDateFormat;
    
    /**
     * 用户信息帮助类
     * 
     * @param mContext 数据库操作需要用到的上下文 
     */
    public UserSqliteHelper(Context mContext){
        this.localSqLiteHelper = new LocalSqLiteHelper(mContext, "xcloud.db", null, 13);
        this.sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If opening fails the field stays null, and each later query throws inside its own
            // try and returns its failure value.
            sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 根据ID更新登录用户的帐号信息
     * 
     * @param user 要更新的帐号对象
     * @return 更新的记录数；如果对象为空或更新出错，返回-1；
     */
    private long updateById(User user){
        // Writes the password and, only when present, the last-login text; unlike
        // updateByUserName, it does not write the login counter. Returns the rows matched, 0 if
        // none, or -1 on null input or error.
        synchronized (lock) {
            long updateResult = -1;
            if(user!=null){
                ContentValues values = new ContentValues();
                values.put("user_password", user.getPassword());
                if(user.getLastLoginTime()!=null)
                    values.put("user_last_login_date", sDateFormat.format(user.getLastLoginTime()));
                try {
                    updateResult = sqLiteDatabase.update("t_user", 
                            values, "id= ? ", new String[]{String.valueOf(user.getId())});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return updateResult;
        }
    }
    
    /**
     * 根据用户名更新登录用户的帐号信息
     * 
     * @param user 要更新的帐号对象
     * @return 更新结果；如果更新成功，返回true;否则，返回false
     */
    private boolean updateByUserName(User user){
        synchronized (lock) {
            long updateResult = -1;
            if(user!=null){
                ContentValues values = new ContentValues();
                values.put("user_password", user.getPassword());
                // The login counter is written on every update by name, along with the password.
                values.put("user_login_timer", user.getLoginTimer());
                // A null last-login time leaves the stored value unchanged rather than clearing
                // it.
                if(user.getLastLoginTime()!=null)
                    values.put("user_last_login_date", sDateFormat.format(user.getLastLoginTime()));
                try {
                    // A null user name throws NullPointerException in toLowerCase, which the catch
                    // turns into false.
                    updateResult = sqLiteDatabase.update("t_user", 
                            values, "user_name= ? ", new String[]{user.getUserName().toLowerCase()});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return updateResult > 0 ? true :false;
        }
    }

    /**
     * 关闭数据库操作
     */
    public void close(){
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
     * 删除所有的登录用户信息
     * 
     * @return 删除结果；如果删除成功，返回true；否则，返回false
     */
    public boolean deleteAll(){
        synchronized (lock) {
            long deleteCount = -1;
            try {
                deleteCount = sqLiteDatabase.delete("t_user", null, null);
                // The device cache is cleared only when at least one user row was deleted; an
                // empty user table leaves it alone and the method returns false.
                if(deleteCount > 0){
                    //用户缓存的盒子也要删除
                    sqLiteDatabase.delete("t_pcdevice_with_user", null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deleteCount > 0 ? true :false;
        }
    }
    
    /**
     * 删除指定用户信息和其盒子缓存
     * 
     * @param userName 在用户表和盒子缓存表中均按用户名匹配
     * @return 删除结果；如果删除成功，返回true；否则，返回false
     */
    public boolean deleteByUserName(String userName){
        synchronized (lock) {
            long deleteCount = -1;
            try {
                deleteCount = sqLiteDatabase.delete("t_user", "user_name = ?", new String[]{userName.toLowerCase()});
                // If the second delete throws, the method still returns true, because the count
                // from the first delete is kept.
                if(deleteCount > 0){
                    //用户缓存的盒子也要删除
                    sqLiteDatabase.delete("t_pcdevice_with_user", "user_name = ?", new String[]{userName});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return deleteCount > 0 ? true :false;
        }
    }
    
    /**
     * 获取所有缓存的登录用户信息
     * 
     * @return 所有的缓存登录用户信息列表
     */
    public List<User> getAll(){
        List<User> users = new ArrayList<User>();
        Cursor cursor = null;
        try {
            // Sorted by the last-login text; because the format is fixed-width with the largest
            // unit first, text order matches time order and the newest login comes first.
            cursor = sqLiteDatabase.rawQuery("select * from t_user order by user_last_login_date desc", null);
            boolean queryResult = cursor.moveToFirst();
            if(queryResult){
                while(!cursor.isAfterLast()){
                    long id = cursor.getLong(cursor.getColumnIndex("id"));
                    String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                    String pwd = cursor.getString(cursor.getColumnIndex("user_password"));
                    int timer = cursor.getInt(cursor.getColumnIndex("user_login_timer"));
                    String lastLoginDateString = cursor.getString(cursor.getColumnIndex("user_last_login_date"));
                    String createDateString = cursor.getString(cursor.getColumnIndex("user_create_date"));
                    
                    Date lastLoginDate = null;
                    Date createDate = null;
                    // Both parses share one try, so if the last-login text fails to parse, the
                    // create date is left null as well.
                    synchronized (lock) {
                        try {
                            lastLoginDate = sDateFormat.parse(lastLoginDateString);
                            createDate = sDateFormat.parse(createDateString);
                        } catch (Exception e) {
                            // Any exception from parsing is handled here, so the row is still
                            // added, with null dates.
                            e.printStackTrace();
                        }
                    }
                    
                    User user = new User(userName, pwd, timer, lastLoginDate);
                    user.setId(id);
                    user.setCreateTime(createDate);
                    
                    users.add(user);
                    
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return users;
    }
    
    /**
     * 获取用户缓存数量
     * 
     * @return 缓存数量
     */
    public long getCount(){
        Cursor cursor = null;
        long result = 0;
        try {
            cursor = sqLiteDatabase.rawQuery("select count(*) from t_user", null);
            cursor.moveToFirst();
            // On failure result stays 0, so 0 does not tell an empty table from an error.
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
     * 获取最后登录的用户
     * 
     * @return 最后登录的用户信息；如果没有找到数据，返回null
     */
    public User getLastLoginUser(){
        Cursor cursor = null;
        User user = null;
        try {
            // Same ordering as getAll, so the first row is the most recent login.
            cursor = sqLiteDatabase.rawQuery("select * from t_user order by user_last_login_date desc", null);
            boolean queryResult = cursor.moveToFirst();
            if(queryResult){
                //只取第一条记录
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                String pwd = cursor.getString(cursor.getColumnIndex("user_password"));
                int timer = cursor.getInt(cursor.getColumnIndex("user_login_timer"));
                String lastLoginDateString = cursor.getString(cursor.getColumnIndex("user_last_login_date"));
                String createDateString = cursor.getString(cursor.getColumnIndex("user_create_date"));
                
                Date lastLoginDate = null;
                Date createDate = null;
                synchronized (lock) {
                    try {
                        lastLoginDate = sDateFormat.parse(lastLoginDateString);
                        createDate = sDateFormat.parse(createDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                
                user = new User(userName, pwd, timer, lastLoginDate);
                user.setId(id);
                user.setCreateTime(createDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return user;
    }
    
    /**
     * 获取最后登录的N个用户
     * 
     * @param count 最多返回的记录数；小于等于0时取10
     * @return 最后登录的用户信息列表；如果没有找到数据，返回空列表
     */
    public List<User> getLastLoginUser(int count){
        Cursor cursor = null;
        List<User> users = new ArrayList<User>();
        // For example, a count of -3 or 0 becomes 10.
        if(count <= 0){
            count = 10;
        }
        try {
            // "limit 0,N" skips no rows and returns at most N; a count of 3 yields the three most
            // recent logins.
            String sql = String.format("select * from t_user order by user_last_login_date desc limit 0,%s", count);
            cursor = sqLiteDatabase.rawQuery(sql, null);
            // A new cursor starts before the first row, so moveToNext both advances and reports
            // whether a row exists; an empty result skips the loop.
            while(cursor.moveToNext()){
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                String pwd = cursor.getString(cursor.getColumnIndex("user_password"));
                int timer = cursor.getInt(cursor.getColumnIndex("user_login_timer"));
                String lastLoginDateString = cursor.getString(cursor.getColumnIndex("user_last_login_date"));
                String createDateString = cursor.getString(cursor.getColumnIndex("user_create_date"));
                
                Date lastLoginDate = null;
                Date createDate = null;
                synchronized (lock) {
                    try {
                        lastLoginDate = sDateFormat.parse(lastLoginDateString);
                        createDate = sDateFormat.parse(createDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                
                User user = new User(userName, pwd, timer, lastLoginDate);
                user.setId(id);
                user.setCreateTime(createDate);
                
                users.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return users;
    }
    
    /**
     * 根据用户名获取该用户的详细信息
     * 
     * @param userName 用户名称
     * @return 用户信息；如果没有找到数据，返回null
     */
    public User getUserByUserName(String userName){
        Cursor cursor = null;
        User user = null;
        try {
            //登录账号全部存为小写
            if(!TextUtils.isEmpty(userName)){
                userName = userName.toLowerCase();
            }
            String query = "select * from t_user where user_name=? order by user_last_login_date desc";
            // String.valueOf turns a null name into the text "null", so the bind array never holds
            // a null element.
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(userName)});
            boolean queryResult = cursor.moveToFirst();
            // When several rows share the name, only the one with the latest login text is read.
            if(queryResult){
                //只取第一条记录
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String localUserName = cursor.getString(cursor.getColumnIndex("user_name"));
                String pwd = cursor.getString(cursor.getColumnIndex("user_password"));
                int timer = cursor.getInt(cursor.getColumnIndex("user_login_timer"));
                String lastLoginDateString = cursor.getString(cursor.getColumnIndex("user_last_login_date"));
                String createDateString = cursor.getString(cursor.getColumnIndex("user_create_date"));
                
                Date lastLoginDate = null;
                Date createDate = null;
                synchronized (lock) {
                    try {
                        lastLoginDate = sDateFormat.parse(lastLoginDateString);
                        createDate = sDateFormat.parse(createDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                
                user = new User(localUserName, pwd, timer, lastLoginDate);
                user.setId(id);
                user.setCreateTime(createDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            if(cursor!=null && !cursor.isClosed()){
                cursor.close();
            }
        }
        return user;
    }
    
    /**
     * 根据ID判断对应的用户数据是否存在
     * 
     * @param id 用户登录账号ID
     * @return 是否存在；如果存在，返回true；否则，返回false
     */
    public boolean hasDataById(long id){
        // Ids of zero or below skip the query and return false.
        if(id > 0){
            Cursor cursor = null;
            try {
                String sql = String.format("select count(*) from t_user where id=%s",id);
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
     * 根据用户名判断对应的用户数据是否存在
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
            String sql = "select count(*) from t_user where user_name=?";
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
     * 根据登录用户名更新或者插入当前登录用户的帐号信息[更新时只修改密码、登录次数、最后登录时间]
     * 
     * @param user 登录用户帐号对象
     * @return 更新或者插入的ID；如果更新或者插入失败，返回-1；
     */
    public long saveOrUpdate(User user){
        // Java monitors are reentrant, so updateByUserName's synchronized block runs under the
        // lock already held here; holding it across the existence check and the write keeps two
        // saves from both inserting.
        synchronized (lock) {
            long saveResult = -1;
            if(user!=null){
                // A failed existence check returns true, which sends the save down the update
                // path.
                boolean isExist = hasDataByUserName(user.getUserName());
                if(isExist){
                    boolean updateResult = updateByUserName(user);
                    if(updateResult){
                        // Returns the id held by the passed User, not one read back from the
                        // table.
                        saveResult = user.getId();
                    }
                }
                else{
                    ContentValues values = new ContentValues();
                    //登录账号全部存为小写
                    values.put("user_name", user.getUserName().toLowerCase());
                    values.put("user_password", user.getPassword());
                    values.put("user_login_timer", user.getLoginTimer());
                    // The creation time is set only on insert, and updates never touch
                    // user_create_date; DateFormat.format accepts the millisecond long because it
                    // formats Number values as epoch milliseconds.
                    values.put("user_create_date", sDateFormat.format(System.currentTimeMillis()));
                    // A missing last-login time defaults to now, so a newly inserted user sorts as
                    // the most recent login.
                    if(user.getLastLoginTime()!=null)
                        values.put("user_last_login_date", sDateFormat.format(user.getLastLoginTime()));
                    else 
                        values.put("user_last_login_date", sDateFormat.format(System.currentTimeMillis()));
                    try {
                        // insert returns the new row id, or -1 on failure, which matches this
                        // method's contract.
                        saveResult = sqLiteDatabase.insert("t_user", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return saveResult;
        }
    }
}
