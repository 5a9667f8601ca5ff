/*
 * Sends a blocking URL-encoded form POST and returns the body as UTF-8 text; it must run off the
 * main thread.
 */
package com.alvivo.uushow.pay;

import com.alvivo.uushow.util.Global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步的表单 POST，须在子线程调用。不以 http 开头的地址拼在 Global.getCommonUrl() 后。
 */
public class HttpUtils {

    public String doPost(String url, Map<String, String> params) throws Exception {
        // A relative action such as "appPayAction!createOrder.action" becomes the common URL
        // followed by that action; any address starting with "http", including https, is used as
        // is.
        if (!url.startsWith("http")) {
            url = Global.getCommonUrl() + url;
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out entirely, so a failed signature put in as null
            // simply does not appear in the form.
            if (entry.getValue() == null) {
                continue;
            }
            // The & goes before every pair except the first, so {a=1, b=2} gives "a=1&b=2".
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Connecting and reading are each limited to 15 seconds, after which an exception is
            // thrown to the caller.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 is thrown as an IOException naming the code and URL, so
            // callers never see an error page as a normal body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // The connection is released in finally, so it happens on success and on every
            // exception.
            conn.disconnect();
        }
    }
}
