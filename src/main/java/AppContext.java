/**
 * Holds one screen object in a static field shared across the process.
 */
final class AppContext {

    private static Object screen;

    static Object getScreen() {
        return screen;
    }

    static void setScreen(Object screen) {
        AppContext.screen = screen;
    }

}
