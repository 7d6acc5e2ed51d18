/*
 * Adapts the library server so subclasses write serve against a narrow session that holds only the
 * uri and the headers. The library calls the overriding serve once per request. That method copies
 * the headers into a fresh map, wraps the session and passes it to the subclass's abstract serve,
 * whose Response goes straight back to the library. Response adds a shortcut for UTF-8 HTML text,
 * and Status supplies the codes these responses carry.
 */
package com.priviren.xcloud.thirdparty.nanohttpd;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.priviren.xcloud.util.CaseInsensitiveMap;

/**
 * Hands on to fi.iki.elonen.NanoHTTPD (org.nanohttpd:nanohttpd), keeping the Response
 * constructors and Status names the server code uses.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    /**
     * The request as the server code reads it: its uri, and its headers looked up in any case.
     */
    public interface IHTTPSession {
        String getUri();

        Map<String, String> getHeaders();
    }

    public abstract Response serve(IHTTPSession session);

    @Override
    public fi.iki.elonen.NanoHTTPD.Response serve(final fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
        // A new map is built and filled once per request, so the wrapper returns the same copy on
        // every getHeaders call, and changes to that copy do not reach the library's session.
        final Map<String, String> headers = new CaseInsensitiveMap<String, String>();
        for (Map.Entry<String, String> header : session.getHeaders().entrySet()) {
            headers.put(header.getKey(), header.getValue());
        }
        return serve(new IHTTPSession() {
            public String getUri() {
                return session.getUri();
            }

            public Map<String, String> getHeaders() {
                return headers;
            }
        });
    }

    public static class Response extends fi.iki.elonen.NanoHTTPD.Response {

        public Response(String msg) {
            // Plain text becomes a 200 response of type MIME_HTML, encoded as UTF-8 bytes.
            this(Status.OK, MIME_HTML, toStream(msg));
        }

        public Response(IStatus status, String mimeType, InputStream data) {
            // Passes -1 as the byte count, so no content length is given to the library up front.
            super(status, mimeType, data, -1);
        }

        private static InputStream toStream(String msg) {
            try {
                return new ByteArrayInputStream(msg.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }

        public enum Status implements IStatus {
            OK(200, "OK"), PARTIAL_CONTENT(206, "Partial Content"), BAD_REQUEST(400, "Bad Request"),
            FORBIDDEN(403, "Forbidden"), NOT_FOUND(404, "Not Found"),
            RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"), INTERNAL_ERROR(500, "Internal Server Error");

            private final int requestStatus;
            private final String description;

            Status(int requestStatus, String description) {
                this.requestStatus = requestStatus;
                this.description = description;
            }

            @Override
            public String getDescription() {
                // Gives the code and the phrase together; for example, NOT_FOUND gives "404 Not
                // Found".
                return requestStatus + " " + description;
            }

            @Override
            public int getRequestStatus() {
                return requestStatus;
            }
        }
    }
}
