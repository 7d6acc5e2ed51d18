/*
 * Holds one fetch of the router's cloud security totals, as CloudSafeStatusCallback builds it from
 * the server status, and carries it between components and across restarts. The nested Category
 * keeps the blocked counts by kind, and the category getters read through it, so an instance needs
 * a non-null category before they are called. Both the Parcel form and the cache go through Gson,
 * which writes the whole object, category included, as one JSON string and reads it back by
 * reflection. A field added here is therefore carried by both without further code.
 */
package com.baidu.router.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.router.RouterApplication;
import com.google.gson.Gson;

/**
 * The router's cloud security totals: whether it is on, how many new and total black-listed sites
 * the server knows, how many visits the router blocked, and the blocked visits by category. A
 * count of -1 means it is not known. The last totals fetched are cached in shared preferences.
 */
public class CloudSecTotal implements Parcelable {
    /**
     * The only field with a setter; the others are set once by the constructor.
     */
    private boolean flagSafeEnable;
    private int increaseServerBlackCnt;
    private int totalServerBlackCnt;
    private int totalRouterBlockCnt;
    private Category category;

    public CloudSecTotal(boolean flagSafeEnable, int increaseServerBlackCnt, int totalServerBlackCnt,
            int totalRouterBlockCnt, Category category) {
        this.flagSafeEnable = flagSafeEnable;
        this.increaseServerBlackCnt = increaseServerBlackCnt;
        this.totalServerBlackCnt = totalServerBlackCnt;
        this.totalRouterBlockCnt = totalRouterBlockCnt;
        this.category = category;
    }

    public boolean isFlagSafeEnable() {
        return flagSafeEnable;
    }

    public void setFlagSafeEnable(boolean flagSafeEnable) {
        this.flagSafeEnable = flagSafeEnable;
    }

    public int getIncreaseServerBlackCnt() {
        return increaseServerBlackCnt;
    }

    public int getTotalServerBlackCnt() {
        return totalServerBlackCnt;
    }

    public int getTotalRouterBlockCnt() {
        return totalRouterBlockCnt;
    }

    /**
     * Each category getter reads the nested Category. CloudSafeStatusCallback puts -1 in every
     * kind when the server sends no category, so -1 here means unknown rather than zero.
     */
    public int getPhishingCnt() {
        return category.phishingCnt;
    }

    public int getTrojanCnt() {
        return category.trojanCnt;
    }

    public int getMalwareCnt() {
        return category.malwareCnt;
    }

    public int getLotteryCnt() {
        return category.lotteryCnt;
    }

    public int getModifyCnt() {
        return category.modifyCnt;
    }

    public int getIllegalCnt() {
        return category.illegalCnt;
    }

    /**
     * All callers share one CacheManager, created when the class loads.
     */
    public static CacheManager getCacheManagerInstance() {
        return CacheManager.INSTANCE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds a single string, the Gson JSON of this object, and createFromParcel
        // reads exactly that one string back, so the two sides must change together.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<CloudSecTotal> CREATOR = new Parcelable.Creator<CloudSecTotal>() {
        @Override
        public CloudSecTotal createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), CloudSecTotal.class);
        }

        @Override
        public CloudSecTotal[] newArray(int size) {
            return new CloudSecTotal[size];
        }
    };

    /**
     * Blocked visits by category.
     */
    public static class Category {
        final int phishingCnt;
        final int trojanCnt;
        final int malwareCnt;
        final int lotteryCnt;
        final int modifyCnt;
        final int illegalCnt;

        public Category(int phishingCnt, int trojanCnt, int malwareCnt, int lotteryCnt, int modifyCnt,
                int illegalCnt) {
            this.phishingCnt = phishingCnt;
            this.trojanCnt = trojanCnt;
            this.malwareCnt = malwareCnt;
            this.lotteryCnt = lotteryCnt;
            this.modifyCnt = modifyCnt;
            this.illegalCnt = illegalCnt;
        }
    }

    /**
     * Keeps the last totals in the app's shared preferences.
     */
    public static class CacheManager {
        static final CacheManager INSTANCE = new CacheManager();
        private static final String PREFS = "cloud_security";
        private static final String KEY_TOTAL = "total";

        /**
         * Looked up on each call through the application singleton, so the manager keeps no
         * Context of its own.
         */
        private SharedPreferences prefs() {
            return RouterApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public void cacheToSharedPreferences(CloudSecTotal total) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a restore later in the same process sees the new value. Each save
            // replaces the earlier totals under the same key.
            prefs().edit().putString(KEY_TOTAL, new Gson().toJson(total)).apply();
        }

        /** The cached totals, or null when none were cached. */
        public CloudSecTotal restoreFromSharedPreferences() {
            String json = prefs().getString(KEY_TOTAL, null);
            return json == null ? null : new Gson().fromJson(json, CloudSecTotal.class);
        }
    }
}
