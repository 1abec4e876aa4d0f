package backend;

/**
 * Routes of the backend stand-in for a paid call: per-minute pay, ending and answering a call, gifts and red packets.
 */
class CallRoutes {

    static void register(final Backend backend) {
    }
}
