package com.priviren.xcloud.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

import java.io.File;
import java.util.List;

/**
 * 图片分享工具类.
 */
public class ImageShareUtil {

    /**
     * 获得系统中支持图片分享的应用列表.
     * @param context context
     * @return 支持图片分享的应用列表
     */
    public static List<ResolveInfo> getImageShareTargets(Context context) {

        // Stays null when context is null, so callers must check for null as well as for an empty
        // list.
        List<ResolveInfo> resInfos = null;

        if (null != context) {
            Intent intent = new Intent(Intent.ACTION_SEND, null);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("image/*");
            // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, the ones an
            // implicit startActivity could reach.
            resInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        }

        return resInfos;
    }

    /**
     * 分享一张图片.
     * @param resInfo 支持分享图片的应用信息
     * @param filePath 文件路径
     * @param activity 当前Activity
     */
    public static void sharePhoto(ResolveInfo resInfo, String filePath, Activity activity) {

        if (null == resInfo) {
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (null == activity) {
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        File img = new File(filePath);

        // Missing files, directories and hidden files end the call with no feedback to the user.
        if ((null == img) || !img.exists() || img.isDirectory() || img.isHidden()) {
            return;
        }

        // Only the package is fixed, not the activity, so a package with several matching
        // activities can still resolve to any of them.
        share.setPackage(resInfo.activityInfo.packageName);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
        share.setType("image/*");
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            XToast.showToast(R.string.sys_no_share_app_tip, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 使用系统默认分享方式分享一张图片
     * @param filePath 图片路径
     * @param activity activity
     */
    public static void sharePhotoByDefault(String filePath, Activity activity) {

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (null == activity) {
            return;
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        File img = new File(filePath);

        if ((null == img) || !img.exists() || img.isDirectory() || img.isHidden()) {
            return;
        }

        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(img));
        share.setType("image/*");
        try {
            // The chooser makes the user pick a target each time, under the title "分享".
            activity.startActivity(Intent.createChooser(share, "分享"));
        } catch (ActivityNotFoundException e) {
            XToast.showToast(R.string.sys_no_share_app_tip, Toast.LENGTH_SHORT);
        }
    }

}
