/*
 * Sends a JSON body by POST and returns the response body as a string. It throws IOException for
 * network failures and for any status other than 200. The connection is disconnected in every case
 * through the finally block.
 */
package smwl.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HttpURLConnection 的 JSON POST，调用方负责放到后台线程。
 */
public class HttpClient {

    public static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A 10-second connect limit and a 15-second read limit, so a stalled server fails with
            // an exception rather than hanging forever.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                // The body is encoded as UTF-8 to match the charset in the header above.
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Only exactly 200 passes. A 201 or a 204, for example, also throws "HTTP 201" or
            // "HTTP 204".
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Reads in 4 KB chunks until read stops returning a positive count.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                // Decodes the body as UTF-8 whatever charset the server declares.
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
