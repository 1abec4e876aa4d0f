package backend;

/**
 * Routes of the backend stand-in for the live part's member pages: rankings, playbacks, VIP and the treasure box.
 */
class MemberRoutes {

    static void register(final Backend backend) {
    }
}
