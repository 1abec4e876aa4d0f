package backend;

/**
 * Routes of the backend stand-in for the update check and the download it names.
 */
class VersionRoutes {

    static void register(final Backend backend) {
    }
}
