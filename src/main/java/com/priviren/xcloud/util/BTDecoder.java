/*
 * Recursive-descent decoder. decodeStream reads the first byte and hands it to decode, which picks
 * the value kind from that byte and calls itself for list items and for dictionary keys and
 * values. readUntil collects the digits of integers and of string lengths. Each branch consumes
 * exactly its own bytes, so the next read lands on the following value or on the closing 'e'.
 */
package com.priviren.xcloud.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 种子文件(bencode)解码: 整数为 Long, 字符串为 String(ISO-8859-1, 保留原字节), 列表为 List, 字典为 Map
 */
public class BTDecoder {

	/**
	 * 解码整个流, 顶层须为字典; 读完后关闭流
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> decodeStream(InputStream in) throws IOException {
		try {
			Object value = decode(in, in.read());
			if (!(value instanceof Map)) {
				throw new IOException("not a bencoded dictionary");
			}
			return (Map<String, Object>) value;
		} finally {
			in.close();
		}
	}

	private Object decode(InputStream in, int first) throws IOException {
		if (first == 'i') {
			// For example, "i-3e" gives -3.
			return Long.parseLong(readUntil(in, 'e'));
		} else if (first == 'l') {
			List<Object> list = new ArrayList<Object>();
			// A stream that ends inside a list yields -1, which decode rejects as a bad byte.
			for (int c = in.read(); c != 'e'; c = in.read()) {
				list.add(decode(in, c));
			}
			return list;
		} else if (first == 'd') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (int c = in.read(); c != 'e'; c = in.read()) {
				// A key that does not decode to a string throws ClassCastException here.
				String key = (String) decode(in, c);
				map.put(key, decode(in, in.read()));
			}
			return map;
		} else if (first >= '0' && first <= '9') {
			// The first digit has already been read, so "12:..." joins '1' with "2" to give 12.
			int length = Integer.parseInt((char) first + readUntil(in, ':'));
			byte[] data = new byte[length];
			int offset = 0;
			// read may return fewer bytes than asked for, so the loop runs until the whole string
			// is in.
			while (offset < length) {
				int count = in.read(data, offset, length - offset);
				if (count < 0) {
					throw new IOException("unexpected end of stream");
				}
				offset += count;
			}
			return new String(data, "ISO-8859-1");
		}
		throw new IOException("bad bencode byte " + first);
	}

	private String readUntil(InputStream in, char end) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int c = in.read(); c != end; c = in.read()) {
			if (c < 0) {
				throw new IOException("unexpected end of stream");
			}
			out.write(c);
		}
		return out.toString("ISO-8859-1");
	}
}
