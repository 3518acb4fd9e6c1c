package b.c;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the file download library the app calls under this name (not served by any
 * registry). a(url, dir, fileName) describes a download, a() builds it and a(listener) starts it:
 * the URL is fetched into dir/fileName on a background thread, and the listener is called back on
 * the main thread, a() on success and a(error) on failure. What a failed fetch wrote is left for
 * the listener to remove.
 */
public class a_2 {
    final String url, dir, fileName;

    private a_2(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public static a_2 a(String url, String dir, String fileName) {
        return new a_2(url, dir, fileName);
    }

    public a_2 a() {
        return this;
    }

    public void a(final b.c.e.d_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                File file = new File(dir, fileName);
                b.c.c.a_2 error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    error = new b.c.c.a_2();
                }
                final b.c.c.a_2 result = error;
                main.post(new Runnable() {
                    public void run() {
                        if (result == null) listener.a();
                        else listener.a(result);
                    }
                });
            }
        }).start();
    }
}
