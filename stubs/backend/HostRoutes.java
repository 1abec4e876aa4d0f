package backend;

/**
 * Routes of the backend stand-in for the video-chat home: banners, host lists and search, member profiles, follows, reports and the blacklist entry, starting a call.
 */
class HostRoutes {

    static void register(final Backend backend) {
    }
}
