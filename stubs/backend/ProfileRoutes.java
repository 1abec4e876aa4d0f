package backend;

/**
 * Routes of the backend stand-in for the own profile's edits, pictures, fans and follow lists, call records, received gifts and certification.
 */
class ProfileRoutes {

    static void register(final Backend backend) {
    }
}
