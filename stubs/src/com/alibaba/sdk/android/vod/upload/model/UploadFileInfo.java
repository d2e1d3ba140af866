// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload.model): one file to upload.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private String filePath, endpoint, bucket, object, status;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Always null here; the Aliyun SDK sets it from the upload address.
     */
    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
