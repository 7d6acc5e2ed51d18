/*
 * Decides, heuristically, whether a file is a BitTorrent metainfo file. A file passes only if its
 * name ends with ".torrent" and BTDecoder can decode its content into a map holding the required
 * keys. Inside "info", a "files" key selects the multi-file layout, whose entries are checked one
 * by one; without it the single-file layout needs "length". Any decode or cast failure yields
 * false, and the stream is closed on every path.
 */
package com.priviren.xcloud.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class BTFileUtil {

	private static String announce_key = "announce";
	private static String info_key = "info";
	private static String name_key = "name";
	private static String pieces_key = "pieces";
	private static String piece_length_key = "piece length";
	private static String single_length_key = "length";
	private static String files_key = "files";
	/**
	 * Same string as single_length_key, but looked up inside each entry of the "files" list rather
	 * than in the info map itself.
	 */
	private static String files_length_key = "length";
	private static String files_path_key = "path";
	
	private static String torrent_file_suffix = ".torrent";
	
	/**
	 * <br>功能简述: 判断是否是BT种子文件
	 * <br>注意: 不能完全确保
	 */
	public static boolean isBTFile(File file) {
		if (file == null) {
			return false;
		}
		
		if (!file.exists()) {
			return false;
		}

		String fileName = file.getName();
		// endsWith is case-sensitive, so a name such as "a.TORRENT" is rejected without opening
		// the file.
		if (fileName != null && fileName.endsWith(torrent_file_suffix)) {//文件名是否以.torrent结尾
			BTDecoder decoder = new BTDecoder();
			Map<String, Object> metainfoMap = null;
			BufferedInputStream in = null;
			try {
				in = new BufferedInputStream(new FileInputStream(file));
				metainfoMap = decoder.decodeStream(in);
				if (!metainfoMap.containsKey(announce_key)) {//是否包含tracker url
					return false;
				}
				if (!metainfoMap.containsKey(info_key)) {//是否包含info字典
					return false;
				} 
				// Unchecked cast: if "info" is not a map, the ClassCastException is caught below
				// and the result is false.
				Map<String, Object> info = (Map<String, Object>) metainfoMap.get(info_key);
				if (!info.containsKey(name_key)) {//是否包含name字段
					return false;
				}
				if (!info.containsKey(pieces_key)) {//是否包含pieces字段
					return false;
				}
				if (!info.containsKey(piece_length_key)) {//是否包含piece length字段
					return false;
				}
				if (info.containsKey(files_key)) {//multiple files
					List<Map<String, Object>> files = (List<Map<String, Object>>) info.get(files_key);
					// A "files" key holding an empty list still fails, even though the key is
					// present.
					if (files == null || files.isEmpty()) {
						return false;
					}
					for (int ii = 0; ii < files.size(); ii ++) {
						Map<String, Object> fileDesc = files.get(ii);
						if (!fileDesc.containsKey(files_length_key)) {
							return false;
						}
						if (!fileDesc.containsKey(files_path_key)) {
							return false;
						}
					}
				} else {//single file
					if (!info.containsKey(single_length_key)) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			return false;
		}
	}
	
}
