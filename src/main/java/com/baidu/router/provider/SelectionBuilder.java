/*
 * Builds a WHERE clause step by step for a single table, then runs one query, update or delete
 * with it. Each where call wraps its clause in parentheses and appends its arguments, so
 * placeholders and arguments stay in the same order. The builder never resets, so a reused
 * instance keeps its earlier clauses.
 */
package com.baidu.router.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Collects a table and where clauses with their arguments, then runs the query, update or delete.
 * Clauses are joined with AND.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final ArrayList<String> selectionArgs = new ArrayList<String>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty clause adds nothing.
     */
    public SelectionBuilder where(String clause, String... args) {
        // An empty or null clause also drops its args, so arguments must be passed only with the
        // clause that uses them.
        if (TextUtils.isEmpty(clause)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // The parentheses keep an OR inside one clause from binding across the AND: where("a=? OR
        // b=?", x, y).where("c=?", z) gives "(a=? OR b=?) AND (c=?)" with args [x, y, z].
        selection.append("(").append(clause).append(")");
        if (args != null) {
            for (String arg : args) {
                selectionArgs.add(arg);
            }
        }
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        // With no clauses the selection is an empty string, and SQLiteDatabase then adds no WHERE,
        // so query, update and delete all cover every row of the table.
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }

    private String getSelection() {
        return selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }
}
