// Stand-in for OkGo (com.lzy.okgo): download progress in bytes (totalSize -1 when the length is unknown).
package com.lzy.okgo.model;

public class Progress {
    public final long currentSize;
    public final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
