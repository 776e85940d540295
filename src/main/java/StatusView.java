/**
 * Prints messages to standard output; a response prints as "name: body".
 */
final class StatusView {

    void showMessage(String message) {
        System.out.println(message);
    }

    void showResponse(Response response) {
        showMessage(response.getName() + ": " + response.getBody());
    }

}
