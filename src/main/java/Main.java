/*
 * Starts one background fetch from the command line: args[0] is the URL, args[1] the response name
 * and the optional args[2] a UTF-8 POST body.
 */
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

final class Main {

    public static void main(String[] args) {
        StatusView view = new StatusView();
        AppContext.setScreen(view);
        byte[] payload = args.length > 2 ? args[2].getBytes(StandardCharsets.UTF_8) : null;
        new FetchThread(new HttpLoader(view), args[0], args[1], new Hashtable(), payload).start();
    }

}
