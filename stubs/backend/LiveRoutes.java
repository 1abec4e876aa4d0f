package backend;

/**
 * Routes of the backend stand-in for the live part: live lists, rooms, entering, paying and publishing.
 */
class LiveRoutes {

    static void register(final Backend backend) {
    }
}
