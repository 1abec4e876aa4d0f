package backend;

/**
 * Routes of the backend stand-in for settings: account bindings, the blacklist and feedback.
 */
class SettingRoutes {

    static void register(final Backend backend) {
    }
}
