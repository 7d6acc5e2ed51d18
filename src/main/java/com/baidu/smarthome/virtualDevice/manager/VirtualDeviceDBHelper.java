/*
 * Creates the SQLite database virtual_device.db at version 1, holding accounts, their virtual
 * devices and each device's attributes. onCreate builds three tables linked by id:
 * virtual_device.uid refers to an account, and attribute.virtual_device_row_id refers to a
 * virtual_device row. Unique indexes allow one device id per uid and one attribute name per
 * device. Two BEFORE DELETE triggers chain, so removing an account removes its devices and,
 * through them, their attributes. onUpgrade is empty, so the schema is built once and never
 * migrated.
 */
package com.baidu.smarthome.virtualDevice.manager;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.smarthome.communication.log.AndroidLog;

/**
 * <p>Title: VirtualDeviceDBHelper</p>
 * 
 */
public class VirtualDeviceDBHelper extends SQLiteOpenHelper {

    final private static String TAG = "VirtualDeviceDBHelper";

    /**
     * SQLiteOpenHelper runs onCreate when the file has no schema version yet. It calls onUpgrade
     * only when this version number rises above the stored one.
     */
    public VirtualDeviceDBHelper(Context context) {
        super(context, "virtual_device.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each drop uses IF EXISTS, so it does nothing when no trigger of that name exists.
        db.execSQL("DROP TRIGGER IF EXISTS " + AccountTable.TABLE_NAME);
        db.execSQL("DROP TRIGGER IF EXISTS virtual_device");
        db.execSQL("DROP TRIGGER IF EXISTS " + AttributeTable.TABLE_NAME);
        // Any SQLException is logged and rethrown, so a partly built schema is not kept and the
        // caller gets the exception.
        try {
            // uid is TEXT and unique, so inserting an existing uid fails with a constraint error.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + AccountTable.TABLE_NAME + " ("
                    + AccountTable.UID_COLUMN + " TEXT PRIMARY KEY NOT NULL UNIQUE);");
            
            // Each row is one device under one account. _id is the row id that attribute rows
            // point to, and capability is stored as a single text value.
            db.execSQL("CREATE TABLE IF NOT EXISTS virtual_device ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,"
                    + "uid INTEGER NOT NULL,"
                    + "device_id TEXT NOT NULL,"
                    + "device_name TEXT,"
                    + "device_type TEXT NOT NULL,"
                    + "icon_url TEXT,"
                    + "icon_cache_url TEXT,"
                    + "capability TEXT"
                    + ");");
            
            // Keyed on the (uid, device_id) pair: a device id may appear under two accounts, but a
            // second insert for the same account and device id fails.
            db.execSQL("CREATE UNIQUE INDEX [unique_constraint] ON "
                    + "virtual_device"
                    + " ( "
                    + "uid"
                    + " , "
                    + "device_id"
                    + " ) ");
            
            // initialized and time_stamp may be null, while name, type and value are required, so
            // an insert missing any of those three fails.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + AttributeTable.TABLE_NAME + " ("
                    + AttributeTable._ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,"
                    + AttributeTable.VIRTUAL_DEVICE_ROW_ID_COLUMN + " INTEGER NOT NULL,"
                    + AttributeTable.DEVICE_ID_COLUMN + " TEXT NOT NULL,"
                    + AttributeTable.INITIALIZED_COLUMN + " INTEGER,"
                    + AttributeTable.NAME_COLUMN + " TEXT NOT NULL,"
                    + AttributeTable.TYPE + " TEXT NOT NULL,"
                    + AttributeTable.VALUE+" TEXT NOT NULL,"
                    + AttributeTable.TIME_STAMP_COLUM
                    + " TEXT"
                    + ");");
            
            // Allows one row per attribute name per device row. For example, row 3 may hold one
            // attribute named "mode", and a second "mode" row for 3 fails.
            db.execSQL("CREATE UNIQUE INDEX [attribute_unique_constraint] ON "
                    + AttributeTable.TABLE_NAME + " ( "
                    + AttributeTable.VIRTUAL_DEVICE_ROW_ID_COLUMN + " , "
                    + AttributeTable.NAME_COLUMN
                    + " ) ");
            
            // deleting an account removes its virtual devices
            StringBuilder builder = new StringBuilder("CREATE TRIGGER [delete_virtual_device]");
            // BEFORE DELETE with FOR EACH ROW runs the body once for each deleted account, while
            // OLD still holds that row's uid.
            builder.append(" ");
            builder.append(" BEFORE DELETE");
            builder.append(" ");
            builder.append(" ON ");
            builder.append(AccountTable.TABLE_NAME);
            builder.append(" FOR EACH ROW");
            builder.append(" ");
            builder.append(" BEGIN");
            builder.append(" ");
            builder.append(" DELETE FROM ");
            builder.append("virtual_device");
            builder.append(" WHERE ");
            builder.append("uid");
            builder.append(" = OLD.");
            builder.append(AccountTable.UID_COLUMN);
            builder.append("; END");
            // Deleting account A fires this once, removing the virtual_device rows whose uid
            // equals A's uid. Each removed device then fires DELETE_ATTRIBUTE in turn.
            db.execSQL(builder.toString());
            
            // deleting a virtual device removes its attributes
            builder = new StringBuilder("CREATE TRIGGER ");
            // Uses the same per-row pattern, matched on the device row's _id.
            builder.append("[DELETE_ATTRIBUTE]");
            builder.append(" ");
            builder.append("BEFORE DELETE ");
            builder.append(" ");
            builder.append("ON ");
            builder.append("virtual_device");
            builder.append(" FOR EACH ROW");
            builder.append(" ");
            builder.append(" BEGIN");
            builder.append(" ");
            builder.append(" DELETE FROM ");
            builder.append(AttributeTable.TABLE_NAME);
            builder.append(" WHERE ");
            builder.append(AttributeTable.VIRTUAL_DEVICE_ROW_ID_COLUMN);
            builder.append(" = OLD.");
            builder.append("_id");
            builder.append("; END");
            // Example: deleting the virtual_device row with _id 7 deletes every attribute row
            // whose virtual_device_row_id is 7.
            db.execSQL(builder.toString());
        } catch (SQLException e) {
            AndroidLog.e(TAG, "exception: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Empty: while the version stays at 1, SQLiteOpenHelper does not call this, and raising the
     * version would leave the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
