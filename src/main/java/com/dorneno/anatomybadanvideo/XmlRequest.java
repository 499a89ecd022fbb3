package com.dorneno.anatomybadanvideo;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a web service address over HTTP.
 */
public class XmlRequest {

    /**
     * The body of an HTTP GET of url, read as UTF-8, or null when the request fails.
     */
    public String XMLUrlHttpRequest(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.w("XmlRequest", e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
