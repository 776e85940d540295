/*
 * Runs one HTTP load off the calling thread and reports the result to the loader's listener, but
 * only while the current screen is a StatusView. A shown response that has a body may then hold
 * the thread on the loader's lock for its retry-after time. Failures end in a message or, on
 * memory exhaustion, a garbage-collection request.
 */
import java.util.Hashtable;

final class FetchThread extends Thread {

    private final String url;
    private final String name;
    private final Hashtable headers;
    private final byte[] payload;
    private final HttpLoader loader;

    FetchThread(HttpLoader loader, String url, String name, Hashtable headers, byte[] payload) {
        this.loader = loader;
        this.url = url;
        this.name = name;
        this.headers = headers;
        this.payload = payload;
    }

    public final void run() {
        try {
            Response response = loader.load(url, name, headers, payload);
            // The screen is checked after the load because it may change while the request runs,
            // and the result is then dropped.
            if (!(AppContext.getScreen() instanceof StatusView)) {
                return;
            } else {
                if (response == null) {
                    if (AppContext.getScreen() instanceof StatusView) {
                        loader.listener.showMessage("Không th\u1EC3 l\u1EA5y d\u1EEF li\u1EC7u");
                    }
                    return;
                }
                // Error responses end the thread without any listener call.
                if (response.isError()) {
                    return;
                }
                loader.listener.showResponse(response);
                if (response.getBody() != null) {
                    // Wait the given number of seconds unless woken up earlier
                    long retryAfter = 1000 * response.getRetryAfter();
                    // Seconds become milliseconds, e.g. 5 becomes 5000; zero or negative skips the
                    // wait.
                    if (retryAfter > 0L) {
                        // wait needs this same object's monitor held, or it throws
                        // IllegalMonitorStateException; a notify on it ends the wait early.
                        synchronized (HttpLoader.getLock(loader)) {
                            try {
                                HttpLoader.getLock(loader).wait(retryAfter);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // No message is shown here, unlike other failures.
            System.gc();
        } catch (Throwable e) {
            // Any other throwable, including one from the listener, shows a message only while the
            // StatusView is on screen.
            if (AppContext.getScreen() instanceof StatusView) {
                loader.listener.showMessage("Tải dữ liệu bị lỗi.");
            }
        }
    }

}
