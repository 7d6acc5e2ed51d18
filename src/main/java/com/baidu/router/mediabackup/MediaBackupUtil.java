/*
 * Static helpers for media backup: building a MediaStore selection for images newer than a saved
 * position, serializing a string map to bytes and back, joining a device key, normalizing a NAS
 * directory path, and numbering the name of a duplicate file. The class holds no state and cannot
 * be instantiated.
 */
package com.baidu.router.mediabackup;

import android.text.TextUtils;

import com.baidu.router.util.RouterUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

public class MediaBackupUtil {
    private MediaBackupUtil() {
        // prevent instance
    }

    /**
     * Selects images in album albumId past the saved position timeStamp, which needs at least two
     * entries: [0] a date_modified value and [1] an _id that breaks ties. For albumId 7 and
     * {"100","5"} the result is ((bucket_id = 7 AND date_modified > 100) OR (bucket_id = 7 AND
     * date_modified = 100 AND _id > 5)).
     */
    public static String buildQueryWhere(String albumId, String[] timeStamp) {
        StringBuilder sb = new StringBuilder();
        sb.append("((").append("bucket_id")
                .append(" = ").append(albumId).append(" AND ")
                .append("date_modified").append(" > ").append(timeStamp[0])
                .append(") OR (").append("bucket_id").append(" = ")
                .append(albumId).append(" AND ").append("date_modified").append(" = ")
                .append(timeStamp[0]).append(" AND ").append("_id")
                .append(" > ").append(timeStamp[1]).append("))");

        return sb.toString();
    }

    /**
     * 将HashMap转成bytes数组
     */
    public static byte[] convertBackupInfoBytes(HashMap<String, String> map) {
        byte[] retValue = null;
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        try {
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            oo.writeObject(map);
            // Closing the object stream flushes its buffered data into bo before toByteArray reads
            // it; any IOException leaves the result null.
            oo.close();
            bo.close();
            retValue = bo.toByteArray();
        } catch (IOException e) {
        } finally {
            try {
                if (bo != null) {
                    bo.close();
                }
            } catch (IOException e) {
            }
            try {
                if (oo != null) {
                    oo.close();
                }
            } catch (IOException e) {
            }
        }
        return retValue;
    }

    /**
     * 将byte数组转成HashMap
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> convertBackupInfoMap(byte[] bytes) {
        ObjectInputStream si = null;
        // Starts as an empty map so that a stream, read or class failure returns an empty map
        // rather than null.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            si = new ObjectInputStream(new ByteArrayInputStream(bytes));
            map = (HashMap<String, String>) si.readObject();
        } catch (StreamCorruptedException e) {
        } catch (ClassNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (si != null) {
                try {
                    si.close();
                } catch (IOException e) {
                }
            }
        }
        return map;
    }

    public static String getCurrPhoneKey() {
        return RouterUtil.getPhoneIMEI() + RouterUtil.getLocalMacAddressFromWifi();
    }

    /**
     * 过滤掉对应nas的前缀
     */
    public static final String getFixNasDir(String dir) {
        // Strips a leading /mnt only from paths longer than four characters, then ensures a
        // trailing slash: /mnt/sda1 becomes /sda1/, /mnt becomes /mnt/, an empty string becomes /,
        // and null stays null.
        if (!TextUtils.isEmpty(dir) && dir.length() > 4) {
            if (dir.startsWith("/mnt")) {
                dir = dir.substring(4);
            }
        }
        if (dir != null && !dir.endsWith("/")) {
            dir = dir + "/";
        }
        return dir;
    }

    /**
     * 重命名文件，规则是在末尾添加"(1)"格式的后缀
     */
    public static String renameDuplicatedFile(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf('.');
            String backStr = "";
            if (index != -1) {
                backStr = fileName.substring(index);
                fileName = fileName.substring(0, index);
            }
            int lastCount = 0;
            // A trailing parenthesized number before the extension is taken as the previous count:
            // photo.jpg gives photo(1).jpg, photo(2).jpg gives photo(3).jpg, and notes gives
            // notes(1); an empty or null name comes back unchanged.
            if (fileName.matches(".*\\(\\d+\\)$")) {
                int end = fileName.lastIndexOf('(');
                lastCount = Integer.valueOf(fileName.substring(end + 1, fileName.length() - 1));
                fileName = fileName.substring(0, end);
            }
            int curCount = lastCount + 1;
            StringBuffer buffer = new StringBuffer();
            buffer.append(fileName).append("(").append(curCount).append(")").append(backStr);
            fileName = buffer.toString();
        }
        return fileName;
    }
}
