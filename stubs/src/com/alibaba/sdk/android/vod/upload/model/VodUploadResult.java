// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.model): the upload server's reply.
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {
    private final String response;

    public VodUploadResult(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return response;
    }
}
