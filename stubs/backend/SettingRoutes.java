package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for settings: account bindings, the blacklist and feedback.
 */
class SettingRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.route("blacklists/getlist", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String mid = (String) request.user().get("mid");
                int pageSize = Math.max(1, request.intParam("pagesize", 10));
                int from = (Math.max(1, request.intParam("page", 1)) - 1) * pageSize;
                List<Object> page = new ArrayList<>();
                int index = 0;
                for (Map<String, Object> row : store.table("blacklist")) {
                    if (mid.equals(row.get("owner")) && index++ >= from && page.size() < pageSize) {
                        page.add(store.view(store.users.get(row.get("to")), mid));
                    }
                }
                return page;
            }
        });
        backend.route("blacklists/remove", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String mid = (String) request.user().get("mid");
                String to = request.required("to_uid");
                Iterator<Map<String, Object>> rows = store.table("blacklist").iterator();
                while (rows.hasNext()) {
                    Map<String, Object> row = rows.next();
                    if (mid.equals(row.get("owner")) && to.equals(row.get("to"))) {
                        rows.remove();
                        return null;
                    }
                }
                throw new Backend.ApiError(1301, "该用户不在黑名单中");
            }
        });
        // Unbinds the type's account when one is bound, else binds the given unionid.
        backend.route("user/unbind_and_bind_third_info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String type = request.required("type");
                String key = type.equals("qq") ? "qq" : type.equals("weixin") || type.equals("wx") ? "wx" : null;
                if (key == null) {
                    throw new Backend.ApiError(400, "不支持的类型 " + type);
                }
                if (user.get(key) != null) {
                    user.remove(key);
                    return null;
                }
                String unionId = request.required("unionid");
                if (store.userBy(key, unionId) != null) {
                    throw new Backend.ApiError(1302, "该账号已绑定其他用户");
                }
                user.put(key, unionId);
                return null;
            }
        });
        backend.route("feeds/feedsback", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> feedback = new HashMap<>();
                feedback.put("mid", request.user().get("mid"));
                feedback.put("content", request.required("content"));
                feedback.put("version", request.param("version"));
                feedback.put("clienttype", request.param("clienttype"));
                feedback.put("time", System.currentTimeMillis() / 1000);
                store.table("feedback").add(feedback);
                return null;
            }
        });
    }
}
