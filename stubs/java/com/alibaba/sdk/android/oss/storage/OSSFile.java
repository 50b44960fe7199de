/*
 * Stand-in for com.alibaba.sdk.android.oss.storage.OSSFile (old Aliyun OSS API, not served).
 * uploadInBackground PUTs the file on a worker thread to http://<host>/oss/<bucket>/<objectKey>:
 * <host> is the bucket's host id when that is a localhost address (localhost or 127.x, with an
 * optional port), else the system property "lovefree.oss.host" (default "localhost:18090"). It
 * reports progress while sending, then onSuccess(objectKey) for a 2xx reply or onFailure otherwise,
 * all on the worker thread, as the SDK did.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OSSFile {

    public static final String HOST_PROPERTY = "lovefree.oss.host";
    private static final String DEFAULT_HOST = "localhost:18090";

    private final OSSBucket bucket;
    private final String objectKey;
    private final TokenGenerator tokenGenerator;
    private final ClientConfiguration configuration;
    private final long timeOffsetSec;
    private String filePath;
    private String contentType;

    public OSSFile(OSSBucket bucket, String objectKey, TokenGenerator tokenGenerator,
                   ClientConfiguration configuration, long timeOffsetSec) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.tokenGenerator = tokenGenerator;
        this.configuration = configuration;
        this.timeOffsetSec = timeOffsetSec;
    }

    public void setUploadFilePath(String filePath, String contentType) {
        this.filePath = filePath;
        this.contentType = contentType;
    }

    public TaskHandler uploadInBackground(final SaveCallback callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(callback);
            }
        }, "OSS-upload-" + objectKey);
        worker.start();
        return new TaskHandler(worker);
    }

    private void upload(SaveCallback callback) {
        HttpURLConnection connection = null;
        try {
            if (filePath == null) {
                throw new IOException("no upload file path");
            }
            File file = new File(filePath);
            if (!file.isFile()) {
                throw new IOException("file not found: " + filePath);
            }
            String resource = "/" + bucket.bucketName + "/" + objectKey;
            URL url = new URL("http://" + host() + "/oss/" + encodePath(bucket.bucketName) + "/" + encodePath(objectKey));
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date(System.currentTimeMillis() + timeOffsetSec * 1000));
            String type = contentType == null ? "application/octet-stream" : contentType;

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setConnectTimeout(configuration.getConnectTimeout());
            connection.setReadTimeout(configuration.getSocketTimeout());
            connection.setRequestProperty("Content-Type", type);
            connection.setRequestProperty("Date", date);
            // Unlike the SDK, the stub sends no Authorization header when no token generator is
            // set, and never sends the bucket's ACL.
            if (tokenGenerator != null) {
                connection.setRequestProperty("Authorization",
                        tokenGenerator.generateToken("PUT", "", type, date, "", resource));
            }
            int total = (int) file.length();
            connection.setFixedLengthStreamingMode(total);
            InputStream in = new FileInputStream(file);
            OutputStream out = connection.getOutputStream();
            try {
                byte[] buffer = new byte[16 * 1024];
                int sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    callback.onProgress(objectKey, sent, total);
                }
            } finally {
                in.close();
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("object store answered HTTP " + status + " for " + resource);
            }
            callback.onSuccess(objectKey);
        } catch (IOException | RuntimeException e) {
            callback.onFailure(objectKey, new OSSException(e.getMessage(), e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Unlike the OSS SDK, which sends requests to the host id it is given, this stub ignores any
     * host id that is not a localhost address and uses the system property instead, or
     * localhost:18090 when that property is unset.
     */
    private String host() {
        String hostId = bucket.hostId;
        if (hostId != null && hostId.matches("(localhost|127(\\.\\d{1,3}){3})(:\\d+)?")) {
            return hostId;
        }
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    private static String encodePath(String path) throws IOException {
        String[] segments = path.split("/", -1);
        StringBuilder encoded = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                encoded.append('/');
            }
            encoded.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
        }
        return encoded.toString();
    }
}
