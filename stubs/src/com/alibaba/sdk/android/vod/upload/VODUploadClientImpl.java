// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): start() reports each added
// file as started, then PUTs it (OkHttp) to the upload address set for it, treated as a URL, with the
// upload auth as Authorization header; events are reported on the main thread.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class VODUploadClientImpl implements VODUploadClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "vod-upload");
        t.setDaemon(true);
        return t;
    });
    private final OkHttpClient http = new OkHttpClient();
    private final List<UploadFileInfo> pending = new ArrayList<>();
    private final Map<UploadFileInfo, String> auths = new ConcurrentHashMap<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        auths.put(info, uploadAuth);
        info.setEndpoint(uploadAddress);
    }

    @Override
    public synchronized void addFile(String filePath, VodInfo vodInfo) {
        // The VodInfo is ignored, so the title and description never reach the server; the Aliyun
        // SDK sends them as the video's metadata.
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setObject(new File(filePath).getName());
        info.setStatus("INIT");
        pending.add(info);
    }

    @Override
    public synchronized void start() {
        for (UploadFileInfo info : pending) main.post(() -> {
            info.setStatus("UPLOADING");
            callback.onUploadStarted(info);
            executor.execute(() -> upload(info));
        });
        pending.clear();
    }

    /**
     * Sends the whole file in one plain PUT, with no retry, no resume and no token-expiry event;
     * the Aliyun SDK uploads through OSS with retry and resume, and calls onUploadRetry and
     * onUploadTokenExpired when those happen.
     */
    private void upload(UploadFileInfo info) {
        File file = new File(info.getFilePath());
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length(), done = 0;
                byte[] buf = new byte[64 * 1024];
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        sink.write(buf, 0, n);
                        done += n;
                        long uploaded = done;
                        main.post(() -> callback.onUploadProgress(info, uploaded, total));
                    }
                }
            }
        };
        try {
            Request.Builder request = new Request.Builder().url(info.getEndpoint()).put(body);
            String auth = auths.remove(info);
            if (auth != null && !auth.isEmpty()) request.header("Authorization", auth);
            try (Response response = http.newCall(request.build()).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    info.setStatus("SUCCESS");
                    main.post(() -> callback.onUploadSucceed(info, new VodUploadResult(text)));
                } else {
                    info.setStatus("FAIL");
                    main.post(() -> callback.onUploadFailed(info, String.valueOf(response.code()), text));
                }
            }
        } catch (Exception e) {
            info.setStatus("FAIL");
            main.post(() -> callback.onUploadFailed(info, e.getClass().getSimpleName(), String.valueOf(e.getMessage())));
        }
    }
}
