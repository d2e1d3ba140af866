/*
 * Runs a face liveness check through the cloudwalk Builder and LiveStartActivity. Each outcome
 * goes to the bridge's CompletionHandler as JSON holding code, faceImage and backendHackData. When
 * both faces and both info strings are present, the images and info text are written to a new
 * timestamped folder, and the files and folder are handed to the media scanner. savePath is shared
 * static state: writeFaces sets it, and startLiveness reads it when configuring the next run. The
 * builder therefore gets the previous run's folder, and gets null before the first save.
 */
package openbank.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import cn.cloudwalk.libproject.Builder;
import cn.cloudwalk.libproject.LiveStartActivity;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.util.FileUtil;
import cn.cloudwalk.libproject.util.LogUtils;
import cn.cloudwalk.libproject.util.Util;

import com.pelratra.openbank.clt.dsbridge.CompletionHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活体检测
 */

public class FaceLivenessHelper {

    /**
     * Folder of the latest save. It is null until writeFaces first runs.
     */
    public static String savePath;

    /**
     * liveMode goes to setLives and liveTime goes to setLiveTime, both unchanged.
     */
    public static int liveMode = 2;
    public static int liveTime = 8;

    public static void saveFaces(byte[] bestFace, String bestInfo, byte[] nextFace, String nextInfo, byte[] clipedBestFace, Context context) {

        writeFaces(bestFace, bestInfo, nextFace, nextInfo, clipedBestFace, context);
    }


    public static void writeFaces(byte[] bestFace, String bestInfo, byte[] nextFace, String nextInfo, byte[] clipedBestFace, Context context) {
// info write to file
        savePath = Util.getPackageFileBaseDir(context) + File.separator + "cloudwalk"
                + File.separator + new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date())
                + "_live";
        FileUtil.mkDir(savePath);
        // The library's public path is pointed at the same new folder.
        Builder.publicFilePath = savePath;


        List<String> paths = new ArrayList<String>();
        // An image is written only when its array is non-empty. Its path joins the scan list only
        // if the file exists afterwards. Its info text is saved only together with the image.
        if (bestFace != null && bestFace.length > 0) {
            FileUtil.writeByteArrayToFile(bestFace, savePath + File.separator + "bestface.jpg");
            if (new File(savePath + File.separator + "bestface.jpg").exists()) {
                paths.add(savePath + File.separator + "bestface.jpg");
            }
            if (!TextUtils.isEmpty(bestInfo)) {
                // getBytes() encodes the info in the platform default charset.
                FileUtil.writeByteArrayToFile(bestInfo.getBytes(), savePath + File.separator + "bestfaceInfo.txt");
            }
        }
        if (nextFace != null && nextFace.length > 0) {
            FileUtil.writeByteArrayToFile(nextFace, savePath + File.separator + "nextface.jpg");
            if (new File(savePath + File.separator + "nextface.jpg").exists()) {
                paths.add(savePath + File.separator + "nextface.jpg");
            }
            if (!TextUtils.isEmpty(nextInfo)) {
                FileUtil.writeByteArrayToFile(nextInfo.getBytes(), savePath + File.separator + "nextfaceInfo.txt");
            }
        }

        // The clipped face has no companion info file.
        if (clipedBestFace != null && clipedBestFace.length > 0) {
            FileUtil.writeByteArrayToFile(clipedBestFace, savePath + File.separator + "clipedbestface.jpg");
            if (new File(savePath + File.separator + "clipedbestface.jpg").exists()) {
                paths.add(savePath + File.separator + "clipedbestface.jpg");
            }
        }

        if (!paths.isEmpty()) {
            String[] files = new String[paths.size()];
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                files[i] = file.getAbsolutePath();
            }
             // No MIME types and no completion listener are given to the scanner.
             MediaScannerConnection.scanFile(context, files, null, null);
        }

        Uri uri = Uri.fromFile(new File(savePath));
        // The whole folder is broadcast for scanning even when no image was written.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }


    public static JSONObject makeResult(int code, String result, String info) {

        return buildResult(code, result, info);
    }


    public static void startLiveness(Context context, int liveCount, String licence, CompletionHandler<JSONObject> handler) {

        // These four action codes are passed unchanged to setLives, together with liveCount, the
        // two flags and liveMode.
        List<Integer> lives = new ArrayList<Integer>();
        lives.add(1005);
        lives.add(1000);
        lives.add(1001);
        lives.add(1004);


        Builder builder = new Builder();

        builder.setLicence(licence)
                .setFrontDetectCallback(new FrontDetectCallback() {

                    @Override
                    public void onLivenessSuccess(byte[] bestFace, String bestFaceInfo, byte[] nextBestFace, String nextBestFaceInfo, byte[] clipedBestFace) {
                        LogUtils.LOGE("---onLivenessSuccess", "startLiveFront--onLivenessSuccess");
                        // Built before the check below. Its shape is encoded best face, comma,
                        // best info, underscore, encoded next face, comma, next info.
                        String info = ImageEncoder.encode(bestFace)
                                + "," + bestFaceInfo + "_" + ImageEncoder.encode(nextBestFace) + "," + nextBestFaceInfo;
                        // TextUtils.isEmpty already rejects null, so the explicit info null checks
                        // add nothing.
                        if (bestFace != null && bestFaceInfo != null && !TextUtils.isEmpty(bestFaceInfo)
                                && nextBestFace != null && nextBestFaceInfo != null && !TextUtils.isEmpty(nextBestFaceInfo)) {
                            // setFaceResult receives 5 here and 6 in both failure branches.
                            builder.setFaceResult(context, 5, 0.0, "", "");
                            saveFaces(bestFace, bestFaceInfo, nextBestFace, nextBestFaceInfo, clipedBestFace, context);
                            String encodeResult = ImageEncoder.encode(bestFace);
                            // faceImage carries only the encoded best face. The combined string
                            // goes out as backendHackData.
                            handler.complete(makeResult(0, encodeResult, info));
                        } else {
                            // Code 13 with empty fields means a face or its info was missing.
                            handler.complete(makeResult(13, "", ""));
                            builder.setFaceResult(context, 6, 0.0, "", "");
                        }
                    }

                    @Override
                    public void onLivenessCancel() {

                        // A user cancel is reported as code -1.
                        handler.complete(makeResult(-1, "", ""));
                    }

                    @Override
                    public void onLivenessFail(int errorCode) {

                        // The library's error code is passed through as the result code.
                        handler.complete(makeResult(errorCode, "", ""));
                        LogUtils.LOGE("---onLivenessFail", "startLiveFront--onLivenessFail");
                        builder.setFaceResult(context, 6, 0.0, "", "");
                    }
                })
                .isFrontHack(true)
                .isServerLive(false)
                .isResultPage(true)
                .setPublicFilePath(savePath)
                .setLives(lives, liveCount, true, false, liveMode)
                .setLiveTime(liveTime);

        // The context must be an Activity to start the detection screen.
        builder.startActivity((Activity) context, LiveStartActivity.class);


    }

    public static JSONObject buildResult(int code, String faceImage, String hackData) {

        JSONObject json = new JSONObject();
        // If a JSONException occurs, the object is returned with whatever fields were already set.
        try {
            json.put("code", code);
            json.put("faceImage", faceImage);
            json.put("backendHackData", hackData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


}
