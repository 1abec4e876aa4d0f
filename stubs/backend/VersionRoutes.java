package backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the update check and the download it names. The releases
 * (config.json "versions") are kept in the table "versions"; each release's package is a file the
 * server keeps under its "file" path, served by plain GET (a path that is no route).
 */
class VersionRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;
        List<Map<String, Object>> versions = store.table("versions");
        for (Object release : (List<?>) store.conf("versions")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> record = (Map<String, Object>) release;
            byte[] apk = new byte[Store.num(record, "size")];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            store.putFile((String) record.get("file"), apk);
            versions.add(record);
        }

        // The newest release; downloadUrl only when it is newer than the app's versionCode.
        backend.route("version/info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> newest = null;
                for (Map<String, Object> release : store.table("versions")) {
                    if (newest == null || Store.num(release, "versionCode") > Store.num(newest, "versionCode")) {
                        newest = release;
                    }
                }
                if (newest == null) {
                    throw new Backend.ApiError(1201, "暂无版本信息");
                }
                Map<String, Object> info = new HashMap<>();
                for (String key : new String[]{"versionCode", "versionName", "changelog", "update_open"}) {
                    info.put(key, newest.get(key));
                }
                if (Store.num(newest, "versionCode") > request.intParam("versionCode", 0)) {
                    info.put("downloadUrl", backend.url() + newest.get("file"));
                }
                return info;
            }
        });
    }
}
