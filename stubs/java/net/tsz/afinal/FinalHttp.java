/*
 * Replacement for net.tsz.afinal.FinalHttp (afinal, not served): download() fetches the URL with
 * HttpURLConnection on a worker thread into the target file and reports start, progress, success or
 * failure to the AjaxCallBack on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

    private static final int TIMEOUT_MS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FinalHttp() {
    }

    public Object download(final String url, final String target, final AjaxCallBack<File> callBack) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, target, callBack);
            }
        }, "FinalHttp-download");
        worker.start();
        return worker;
    }

    private void fetch(String url, String target, final AjaxCallBack<File> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        final File file = new File(target);
        int status = 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            final long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        final long done = current;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, done);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(file);
                }
            });
        } catch (final IOException e) {
            file.delete();
            final int errorNo = status;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, errorNo, e.getMessage());
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
