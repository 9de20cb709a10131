/*
 * Sends a body as a UTF-8 POST, reads the whole answer back as UTF-8 text, and then disconnects.
 */
package vip.penint.simple.pay.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * @Description HTTP 工具
 */
public class HttpUtils {

    /**
     * @Description POST 请求体，返回应答文本
     */
    public static String doPost(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // Must be set before getOutputStream, which otherwise throws ProtocolException.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for an HTTP error status, so error answers reach the
        // caller as exceptions rather than as text.
        try (InputStream in = connection.getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
