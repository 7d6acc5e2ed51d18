/*
 * Sends HTTP requests through HttpURLConnection and either returns the UTF-8 response body as text
 * or writes the response to a file. GET and form POST both use encodeParams to build the query or
 * body, and readText to read the reply. uploadFile streams a file as the request body. The text
 * methods log any IOException and return null. Downloads return false and report through
 * OnDownloadFileListener. downloadFile can resume a partial file with a Range header;
 * downloadFileAsyn runs it on a new thread, so listener callbacks then arrive on that thread.
 */
package com.priviren.xcloud.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Http 工具: GET/POST 文本, 上传文件, 下载文件
 */
public class HttpUtil {

	/**
	 * 下载进度的监听
	 */
	public interface OnDownloadFileListener {
		/**
		 * Called once before any bytes are read; fileSize includes bytes already on disk when
		 * resuming.
		 */
		void onDownloadFileStart(String url, File saveFile, long fileSize);

		/**
		 * Called after each chunk is written; receivedBytes starts from the resume offset, so it
		 * measures progress through the whole file.
		 */
		void onDownloadingFile(String url, long fileSize, long receivedBytes);

		void onDownloadFileFinish(String url, File saveFile);

		void onDownloadFileStop(String url, File saveFile, long fileSize);

		/**
		 * Called instead of onDownloadFileFinish when an IOException ends the download; bytes
		 * already written stay in the file.
		 */
		void onDownloadError(String url);
	}

	/**
	 * Milliseconds; used as the connect timeout and, except in uploadFile, as the read timeout.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * 地址中的空格和非ASCII字符转码, 其余不变
	 */
	public static String encodeURL(String url) {
		// A null url gives null rather than an exception.
		if (url == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		try {
			for (int i = 0; i < url.length(); i++) {
				char c = url.charAt(i);
				// A surrogate pair is encoded together as one code point so it gets its four-byte
				// UTF-8 form, and i skips the low half.
				if (Character.isHighSurrogate(c) && i + 1 < url.length() && Character.isLowSurrogate(url.charAt(i + 1))) {
					builder.append(URLEncoder.encode(url.substring(i, i + 2), "UTF-8"));
					i++;
				} else if (c > 0x7f || c == ' ') {
					// URLEncoder writes a space as '+', which only form data understands, so it is
					// turned into %20. For example, 'é' becomes %C3%A9 and ' ' becomes %20, while
					// ASCII such as '/', '?' and '&' is kept as is.
					builder.append(URLEncoder.encode(String.valueOf(c), "UTF-8").replace("+", "%20"));
				} else {
					builder.append(c);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this fallback to the unencoded input is not
			// expected to run.
			return url;
		}
		return builder.toString();
	}

	/**
	 * Form-encodes each key and value and joins the pairs with '&' in map iteration order. A null
	 * value becomes empty and null params give "". For example, {q: "a b", n: null} gives
	 * q=a+b&n=.
	 */
	private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		return builder.toString();
	}

	/**
	 * Buffers the whole body and decodes it as UTF-8 whatever charset the server declares. For a
	 * status of 400 or more, getInputStream throws, so callers end up in their IOException branch.
	 */
	private static String readText(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * GET 请求, params 拼在地址后面; 出错时返回 null
	 */
	public static String httpGet(String url, Map<String, String> params) {
		try {
			String query = encodeParams(params);
			String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
			HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			try {
				return readText(connection);
			} finally {
				// Disconnects only after the body is fully read, whether or not reading succeeded.
				connection.disconnect();
			}
		} catch (IOException e) {
			XLog.e("HttpUtil", "httpGet " + url + " " + e);
			return null;
		}
	}

	/**
	 * 表单 POST 请求; 出错时返回 null
	 */
	public static String httpPost(String url, Map<String, String> params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Asking for output makes HttpURLConnection send the request as POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(encodeParams(params).getBytes("UTF-8"));
			// The body must be closed before readText asks for the response.
			out.close();
			try {
				return readText(connection);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			XLog.e("HttpUtil", "httpPost " + url + " " + e);
			return null;
		}
	}

	/**
	 * 以请求体上传文件; 出错时返回 null
	 */
	public static String uploadFile(File file, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			// The file is copied in 8 KB chunks. Both streams are closed before the response is
			// read, even when copying fails.
			OutputStream out = connection.getOutputStream();
			try {
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
					}
				} finally {
					in.close();
				}
			} finally {
				out.close();
			}
			try {
				return readText(connection);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			XLog.e("HttpUtil", "uploadFile " + url + " " + e);
			return null;
		}
	}

	/**
	 * Blocking download with no listener; the result reports success.
	 */
	public static boolean downloadFile(String url, String savePath, boolean rePlace, boolean reDownload) {
		return downloadFile(url, savePath, rePlace, reDownload, null);
	}

	/**
	 * 在新线程中下载
	 */
	public static void downloadFileAsyn(final String url, final String savePath, final boolean rePlace,
			final boolean reDownload, final OnDownloadFileListener listener) {
		// Runs on a new, unmanaged thread. The boolean result is dropped, so the caller learns the
		// outcome only through the listener.
		new Thread() {
			@Override
			public void run() {
				downloadFile(url, savePath, rePlace, reDownload, listener);
			}
		}.start();
	}

	/**
	 * 下载到 savePath. 文件已存在时: rePlace 为 false 直接算成功; reDownload 为 false 时从已有长度续传
	 */
	private static boolean downloadFile(String url, String savePath, boolean rePlace, boolean reDownload,
			OnDownloadFileListener listener) {
		File saveFile = new File(savePath);
		// An existing file with rePlace false counts as done without any request; the listener
		// gets only onDownloadFileFinish.
		if (saveFile.exists() && !rePlace) {
			if (listener != null) {
				listener.onDownloadFileFinish(url, saveFile);
			}
			return true;
		}
		// Resumes only when the file exists and reDownload is false. For example, an existing
		// 1000-byte file is requested with "Range: bytes=1000-".
		long offset = saveFile.exists() && !reDownload ? saveFile.length() : 0;
		try {
			// Creates missing parent directories; savePath with no parent needs none.
			if (saveFile.getParentFile() != null) {
				saveFile.getParentFile().mkdirs();
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (offset > 0) {
				connection.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			// getResponseCode sends the request, so the Range header must be set before it. Any
			// answer other than 206 is treated as the whole file, so offset drops to 0 and the
			// file is overwritten rather than appended.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				offset = 0;
			}
			// Bytes already on disk plus this response's length. For example, offset 1000 and
			// Content-Length 4000 give 5000.
			long total = offset + connection.getContentLength();
			if (listener != null) {
				listener.onDownloadFileStart(url, saveFile, total);
			}
			InputStream in = connection.getInputStream();
			try {
				// Appends only when resuming a 206 answer.
				OutputStream out = new FileOutputStream(saveFile, offset > 0);
				try {
					byte[] buffer = new byte[8192];
					long received = offset;
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
						received += count;
						if (listener != null) {
							listener.onDownloadingFile(url, total, received);
						}
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
				connection.disconnect();
			}
			// Reached only after the whole body is written and all streams are closed.
			if (listener != null) {
				listener.onDownloadFileFinish(url, saveFile);
			}
			return true;
		} catch (IOException e) {
			XLog.e("HttpUtil", "download " + url + " " + e);
			if (listener != null) {
				listener.onDownloadError(url);
			}
			return false;
		}
	}
}
