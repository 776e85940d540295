/*
 * Performs one HTTP request per load call and wraps the status, body and Retry-After header in a
 * Response, returning null when I/O fails. The listener and lock are only exposed to callers; load
 * itself uses neither.
 */
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

final class HttpLoader {

    final StatusView listener;
    private final Object lock = new Object();

    HttpLoader(StatusView listener) {
        this.listener = listener;
    }

    static Object getLock(HttpLoader loader) {
        return loader.lock;
    }

    /**
     * Every header entry becomes a request property, so headers must hold String keys and values
     * or the casts throw.
     */
    Response load(String url, String name, Hashtable headers, byte[] payload) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Object key : headers.keySet()) {
                connection.setRequestProperty((String) key, (String) headers.get(key));
            }
            // A non-null payload switches the method to POST and writes it as the body; null
            // leaves the default GET.
            if (payload != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.getOutputStream().write(payload);
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above get a null body, matching Response.isError; Retry-After
            // falls back to 0 when absent or not numeric.
            String body = status < 400 ? new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : null;
            return new Response(name, status, body, connection.getHeaderFieldInt("Retry-After", 0));
        } catch (IOException e) {
            return null;
        }
    }

}
