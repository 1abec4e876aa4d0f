package backend;

/**
 * Routes of the backend stand-in for a paid call: per-minute pay, ending and answering a call, gifts and red packets.
 */
class CallRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;
        // The virtual goods (gifts) of config.json vgoods; written for the live room's gift panel.
        backend.route("reward/get_vgoods_list", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                return store.conf("vgoods");
            }
        });
    }
}
