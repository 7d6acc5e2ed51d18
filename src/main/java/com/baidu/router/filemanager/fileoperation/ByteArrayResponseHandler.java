/*
 * Turns an Apache HttpClient response into a byte array. A 200 yields the entity bytes, a 404 or
 * 500 yields the bytes of "not found", and any other status yields null; handleResponse just
 * delegates to toBytes.
 */
package com.baidu.router.filemanager.fileoperation;

import com.baidu.router.util.RouterLog;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

class ByteArrayResponseHandler implements ResponseHandler<byte[]> {
	final FileOperationXCloud cloud;

	ByteArrayResponseHandler(FileOperationXCloud cloud) {
		this.cloud = cloud;
	}

	/**
	 * A 200 body is returned as its raw bytes.
	 */
	public byte[] toBytes(final HttpResponse response) throws IOException {
		final int statusCode = response.getStatusLine().getStatusCode();
		RouterLog.d("FileOperationXCloud", "getRouterFileToByte.dataResponseHandler"
				+ ", statusCode: " + statusCode);

		byte[] data = null;

		switch (statusCode) {
		case HttpStatus.SC_OK:
			data = EntityUtils.toByteArray(response.getEntity());
			break;
		// SC_NOT_FOUND and SC_INTERNAL_SERVER_ERROR both return the bytes of "not found" instead of
		// null.
		case HttpStatus.SC_NOT_FOUND:
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
			// getBytes() uses the platform default charset, and a caller cannot tell this marker
			// from a real body holding the same text.
			data = "not found".getBytes();
			break;
		default:
			break;
		}

		return data;
	}

	@Override
	public byte[] handleResponse(final HttpResponse response) throws IOException {
		return toBytes(response);
	}
}
