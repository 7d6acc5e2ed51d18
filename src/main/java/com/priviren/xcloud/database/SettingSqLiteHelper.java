/*
 * Wraps the t_setting table of the local xcloud.db database. The constructor opens one writable
 * handle, and every method runs its SQL on that handle until close() is called. saveSetting only
 * inserts a row whose positive id is not yet stored, and updateSettingById only changes a row that
 * already exists, so a caller creates a setting with the first and edits it with the second.
 * getSettingById turns the stored integers back into booleans on a Setting. Most errors are logged
 * and turned into return values such as -1, null, 0 or true rather than thrown.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.domain.Setting;

/**
 * 本机设置表操作帮助类
 */
public class SettingSqLiteHelper {

    /**
     * Kept so close() can release it; the database handle below comes from it.
     */
    private LocalSqLiteHelper localSqLiteHelper;

    private SQLiteDatabase sqLiteDatabase;

    public SettingSqLiteHelper(Context context) {
        // SyncDirectorySqLiteHelper passes the same file name and number, so both helpers work on
        // one database file.
        localSqLiteHelper = new LocalSqLiteHelper(context, "xcloud.db", null, 13);

        // Opened once and shared by every method; getWritableDatabase is not wrapped in try here,
        // so a failure to open propagates out of the constructor, unlike in
        // SyncDirectorySqLiteHelper.
        sqLiteDatabase = localSqLiteHelper.getWritableDatabase();
    }

    /**
     * 判断是否存在该id的设置，查询出错时按存在处理
     */
    private boolean hasSetting(long id) {
        boolean result = false;
        // Ids of zero or below skip the query and report false, e.g. hasSetting(0) is false
        // without touching the table.
        if (id > 0) {
            String sql = "select count(*) from t_setting where id=" + id;
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.rawQuery(sql, null);
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                if (count <= 0) {
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed; every other path, including a caught exception, falls through to
                    // result = true.
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * 清空所有数据
     */
    public boolean clearAll() {
        boolean hasData = false;
        Cursor cursor = null;
        try {
            sqLiteDatabase.execSQL("delete from t_setting");

            // The table is read back after the delete so the result reflects what is actually
            // stored: moveToFirst is false only when no row remains.
            cursor = sqLiteDatabase.query("t_setting", null, null, null,
                    null, null, null);

            // If the delete or the query throws, hasData is set to true, so the method reports
            // failure.
            hasData = cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            hasData = true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return !hasData;
    }

    /**
     * Unlike SyncDirectorySqLiteHelper.close, there is no closed flag or null check here, and the
     * helper is closed before the database.
     */
    public void close() {
        localSqLiteHelper.close();
        sqLiteDatabase.close();
    }

    /**
     * 获取表中的数据条数
     */
    public long getCount() {
        // A query error leaves the result at 0, the same value an empty table gives.
        long result = 0;

        String sql = "select count(*) from t_setting";
        Cursor cursor = null;

        try {
            cursor = sqLiteDatabase.rawQuery(sql, null);
            cursor.moveToFirst();
            result = cursor.getLong(0);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 获取本机设置表中的某一条数据
     */
    public Setting getSettingById(long id) {
        Setting result = null;

        // Null is returned for an id of zero or below, for a missing row, when the second column
        // is null, or when an exception is caught.
        if (id > 0) {
            String sql = "select * from t_setting where  id = ?";

            String[] selectionArgs = {
                    String.valueOf(id)
            };

            Cursor cursor = null;
            try {

                cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);

                if (cursor.moveToFirst()) {
                    // Column 1 is read by position while all other columns are looked up by name;
                    // the row is only mapped when that value is non-null.
                    String imeiString = cursor.getString(1);
                    if (imeiString != null) {
                        // Once the object exists, an exception from a later column read is caught
                        // and this partly filled object is still returned.
                        result = new Setting();
                        // id 唯一标识码
                        long settingId = cursor.getLong(cursor.getColumnIndex("id"));

                        result.setId(settingId);

                        int photoPass = cursor.getInt(cursor.getColumnIndex("photo_pass"));

                        int onlyWifi = cursor.getInt(cursor.getColumnIndex("only_wifi"));

                        int rememberLogin = cursor.getInt(cursor.getColumnIndex("remember_login"));

                        int changeOpenSync = cursor.getInt(cursor.getColumnIndex("charge_open_sync"));

                        String observerPath = cursor.getString(cursor.getColumnIndex("observer_path"));

                        int chargeOnly = cursor.getInt(cursor.getColumnIndex("charge_only"));

                        int wifiAutoSync = cursor.getInt(cursor.getColumnIndex("wifi_autosync"));

                        // Only the stored integer 1 counts as true; 0, 2 or any other value maps
                        // to false.
                        boolean isOnlyWifi = (onlyWifi == 1) ? true : false;

                        boolean isRememberLogin = (rememberLogin == 1) ? true : false;

                        boolean isChargeOnly = (chargeOnly == 1) ? true : false;

                        boolean isWifiAutoSync = (wifiAutoSync == 1) ? true : false;

                        boolean isChangeOpenSync = (changeOpenSync == 1) ? true : false;

                        result.setPhotoPass((photoPass == 1) ? true : false);

                        result.setOnlyWifi(isOnlyWifi);

                        result.setRememberLogin(isRememberLogin);

                        result.setObserverPath(observerPath);

                        result.setChangeOpenSync(isChangeOpenSync);

                        result.setChargeOnly(isChargeOnly);

                        result.setWifiAutoSync(isWifiAutoSync);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * 保存本机设置信息
     */
    public long saveSetting(Setting setting) {
        // -1 means nothing was stored: a null setting, an id of zero or below, or a failed insert.
        long result = -1;
        if (setting != null && setting.getId() > 0) {

            // An existing row is left unchanged and its id returned, so saving again never
            // overwrites values; updateSettingById changes them.
            if (hasSetting(setting.getId())) {
                result = setting.getId();
            } else {

                ContentValues values = new ContentValues();

                // The caller's id is written explicitly instead of letting the table assign one.
                values.put("id", setting.getId());

                // Android binds Boolean values as 1 or 0, which getSettingById maps back by
                // comparing with 1.
                values.put("photo_pass", setting.isPhotoPass());

                values.put("only_wifi", setting.isOnlyWifi());

                values.put("remember_login", setting.isRememberLogin());

                values.put("observer_path", setting.getObserverPath());

                values.put("charge_open_sync", setting.isChangeOpenSync());

                values.put("charge_only", setting.isChargeOnly());

                values.put("wifi_autosync", setting.isWifiAutoSync());

                // insert returns the new row id, or -1 when the insert fails.
                result = sqLiteDatabase.insert("t_setting", null, values);
            }
        }

        return result;
    }

    /**
     * 根据id来更新本地设置表
     */
    public long updateSettingById(Setting setting) {
        long result = -1;

        if (setting != null && setting.getId() > 0) {
            try {
                ContentValues values = new ContentValues();

                values.put("photo_pass", setting.isPhotoPass());

                values.put("only_wifi", setting.isOnlyWifi());

                values.put("remember_login", setting.isRememberLogin());

                values.put("observer_path", setting.getObserverPath());

                values.put("charge_open_sync", setting.isChangeOpenSync());

                values.put("charge_only", setting.isChargeOnly());

                values.put("wifi_autosync", setting.isWifiAutoSync());

                // The id is only the match key and is not among the updated values; flag is the
                // number of rows changed, so a missing id gives 0 and the method returns -1
                // without inserting.
                int flag = sqLiteDatabase.update("t_setting", values, "id= ? ",
                        new String[] {
                            String.valueOf(setting.getId())
                        });

                if (flag > 0) {
                    result = setting.getId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
