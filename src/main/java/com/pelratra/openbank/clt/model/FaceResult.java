/*
 * A value pair of a status code and a face image string.
 */
package com.pelratra.openbank.clt.model;

public class FaceResult {
    public int code; //状态code
    public String faceImage; //人脸图片

    public FaceResult(int code, String faceImage) {
        this.code = code;
        this.faceImage = faceImage;
    }
}
