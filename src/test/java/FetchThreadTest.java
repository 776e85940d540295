/*
 * Runs FetchThread synchronously against a local HTTP server whose handler echoes the X-A header
 * plus the request body and answers with the status named in the path. Standard output is captured
 * so every printed line can be compared at the end.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;

public class FetchThreadTest {

    public void testFetch() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestHeaders().getFirst("X-A") + new String(exchange.getRequestBody().readAllBytes())).getBytes();
            // Each reply carries a Retry-After of one second, which the timing check below relies
            // on.
            exchange.getResponseHeaders().add("Retry-After", "1");
            // The path after the slash is the status code, so /500 produces an error response.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        StatusView view = new StatusView();
        AppContext.setScreen(view);
        HttpLoader loader = new HttpLoader(view);
        Hashtable headers = new Hashtable();
        headers.put("X-A", "h");
        long start = System.currentTimeMillis();
        // Calling run directly finishes each fetch on this thread before the next line runs.
        new FetchThread(loader, url + "200", "n", headers, "p".getBytes()).run();
        assert System.currentTimeMillis() - start >= 1000;
        new FetchThread(loader, url + "200", "n", headers, null).run();
        new FetchThread(loader, url + "500", "n", headers, null).run();
        // With the server stopped, the next fetch fails at connection time and HttpLoader returns
        // null.
        server.stop(0);
        new FetchThread(loader, url + "200", "n", headers, null).run();
        // Four runs give three lines: the POST echoes h plus p, the first GET echoes only h, then
        // one failure message.
        assert out.toString("UTF-8").equals("n: hp\nn: h\nKhông thể lấy dữ liệu\n") : out;
    }

}
