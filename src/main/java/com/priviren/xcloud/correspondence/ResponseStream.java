/*
 * Serves a remote file over NanoHTTPD by giving the response a body stream that pulls blocks from
 * DTConnection.DownloadRemote for an already granted transfer. The setters record the range and
 * size; setDataTotalSize also writes Content-Length, and it must run before setAskDownloadResponse
 * because the stream copies dataTotalSize as its byte budget when it is created. Closing the
 * stream stops the transfer in the library.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.domain.dtconnection.AskDownloadResponse;
import com.priviren.xcloud.thirdparty.nanohttpd.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;

/**
 * 把远程文件的数据经通信库逐块送给 Http 客户端的响应
 */
class ResponseStream extends NanoHTTPD.Response {
    private String filePath;
    private boolean isPartial;
    private long startPosition;
    private long endPosition;
    private long dataTotalSize;

    ResponseStream(IStatus status, String mimeType) {
        // No body yet; setAskDownloadResponse supplies it.
        super(status, mimeType, null);
    }

    void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    void setPartial(boolean isPartial) {
        this.isPartial = isPartial;
    }

    void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    void setDataTotalSize(long dataTotalSize) {
        this.dataTotalSize = dataTotalSize;
        addHeader("Content-Length", String.valueOf(dataTotalSize));
    }

    /**
     * 下载请求成功后开始送数据: 从 startPosition 起共 dataTotalSize 字节
     */
    void setAskDownloadResponse(final AskDownloadResponse askDownloadResponse) {
        setData(new InputStream() {
            private byte[] block = new byte[0];
            private int blockIndex;
            // Copy of dataTotalSize at creation, so later setDataTotalSize calls do not change it;
            // the empty block forces a fetch on the first read.
            private long remaining = dataTotalSize;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                // Masked to 0..255 so a 0xFF byte is not mistaken for end of stream (-1).
                return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (remaining <= 0) {
                    return -1;
                }
                if (blockIndex >= block.length) {
                    Object[] data = DTConnection.getInstance().DownloadRemote(filePath,
                            askDownloadResponse.getTransferId());
                    int count = (Integer) data[0];
                    // A zero or negative count from the library ends the stream.
                    if (count <= 0) {
                        return -1;
                    }
                    block = (byte[]) data[1];
                    // Trimmed to count so block.length equals the valid data in the block.
                    block = java.util.Arrays.copyOf(block, count);
                    blockIndex = 0;
                }
                // Copies the least of request, block leftover and budget: asked for 8192 with 2000
                // left in the block and 1500 to go gives 1500, after which reads return -1.
                int count = (int) Math.min(Math.min(length, block.length - blockIndex), remaining);
                System.arraycopy(block, blockIndex, buffer, offset, count);
                blockIndex += count;
                remaining -= count;
                return count;
            }

            @Override
            public void close() throws IOException {
                // Closing, whether or not all data was sent, stops the transfer in the library.
                DTConnection.getInstance().StopFileTransmissionLocal(filePath, askDownloadResponse.getTransferId());
            }
        });
    }
}
