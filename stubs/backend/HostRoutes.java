package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the video-chat home: banners, host lists and search, member profiles, follows, reports and the blacklist entry, starting a call.
 * A host is a user whose usertype is "1". Lists leave out the viewer and page with page (from 1)
 * and pagesize.
 */
class HostRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.route("banners/getlist", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return store.conf("banners");
            }
        });
        // recommend: most call time; hot: most tickets; new: newest first; near: the viewer's city
        hostList(backend, "chat/recommend_host", "all_one_one_time", false);
        hostList(backend, "chat/hot_host", "get_ticket", false);
        hostList(backend, "chat/new_host", "mid", false);
        hostList(backend, "chat/near_host", "mid", true);
        backend.route("chat/search_host_by_nickname", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String keyword = request.required("keyword");
                List<Map<String, Object>> found = hosts(store, request.user());
                for (Iterator<Map<String, Object>> it = found.iterator(); it.hasNext(); ) {
                    if (!String.valueOf(it.next().get("nickname")).contains(keyword)) {
                        it.remove();
                    }
                }
                return page(store, request, found);
            }
        });
        backend.route("user/profile", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return row(store, member(store, "mid", request.required("mid")), request.user());
            }
        });
        backend.route("user/profile_by_tencent_uid", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return row(store, member(store, "tencent_uid", request.required("tencent_uid")), request.user());
            }
        });
        backend.route("friends/follow", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String from = (String) request.user().get("mid");
                String to = (String) other(store, request, "to_user_id", "不能关注自己").get("mid");
                if (!store.isFollowing(from, to)) {
                    store.table("follows").add(pair("from", from, to));
                }
                return null;
            }
        });
        backend.route("friends/unfollow", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String from = (String) request.user().get("mid");
                store.table("follows").remove(pair("from", from, request.required("to_user_id")));
                return null;
            }
        });
        backend.route("blacklists/add", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String owner = (String) request.user().get("mid");
                Map<String, Object> entry = pair("owner", owner,
                        (String) other(store, request, "to_uid", "不能拉黑自己").get("mid"));
                if (!store.table("blacklist").contains(entry)) {
                    store.table("blacklist").add(entry);
                }
                return null;
            }
        });
        backend.route("user/report", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String from = (String) request.user().get("mid");
                Map<String, Object> report = pair("from", from,
                        (String) other(store, request, "report_uid", "不能举报自己").get("mid"));
                int type = request.intParam("type", 0);
                if (type < 1 || type > ((List<?>) store.conf("report_types")).size()) {
                    throw new Backend.ApiError(400, "举报类型不正确");
                }
                report.put("type", type);
                store.table("reports").add(report);
                return null;
            }
        });
        backend.route("chat/chat_start", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> guest = request.user();
                Map<String, Object> host = other(store, request, "to_mid", "不能和自己视频");
                if (!"1".equals(String.valueOf(host.get("usertype")))) {
                    throw new Backend.ApiError(400, "对方不是主播");
                }
                int status = Store.num(host, "on_line_status");
                if (status == 1 || status == 3) {
                    throw new Backend.ApiError(1160, status == 1 ? "对方正在通话中" : "对方设置了免打扰");
                }
                int price = Store.num(host, "one_one_price");
                if (Store.num(guest, "coin") < price) {
                    throw new Backend.ApiError(10086, "余额不足");
                }
                Map<String, Object> chat = new HashMap<>();
                chat.put("chat_id", String.valueOf(store.nextId()));
                chat.put("guest", guest.get("mid"));
                chat.put("host", host.get("mid"));
                chat.put("price", price);
                chat.put("state", "0");
                chat.put("minutes", 0);
                chat.put("start", System.currentTimeMillis());
                store.table("chats").add(chat);
                Map<String, Object> reply = new HashMap<>();
                reply.put("chat_id", chat.get("chat_id"));
                return reply;
            }
        });
    }

    /** A host list route: hosts by key, highest first (numbers compared as numbers). */
    private static void hostList(Backend backend, String path, final String key, final boolean sameCity) {
        final Store store = backend.store;
        backend.route(path, new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> viewer = request.user();
                List<Map<String, Object>> list = hosts(store, viewer);
                for (Iterator<Map<String, Object>> it = list.iterator(); sameCity && it.hasNext(); ) {
                    if (!String.valueOf(viewer.get("city")).equals(it.next().get("city"))) {
                        it.remove();
                    }
                }
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Integer.compare(Store.num(b, key), Store.num(a, key));
                    }
                });
                return page(store, request, list);
            }
        });
    }

    /** The hosts other than the viewer, in registration order. */
    private static List<Map<String, Object>> hosts(Store store, Map<String, Object> viewer) {
        List<Map<String, Object>> hosts = new ArrayList<>();
        for (Map<String, Object> user : store.users.values()) {
            if ("1".equals(String.valueOf(user.get("usertype"))) && user != viewer) {
                hosts.add(user);
            }
        }
        return hosts;
    }

    private static List<Map<String, Object>> page(Store store, Backend.Request request, List<Map<String, Object>> all) {
        int size = Math.max(1, request.intParam("pagesize", 20));
        int from = Math.max(0, request.intParam("page", 1) - 1) * size;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            rows.add(row(store, all.get(i), request.user()));
        }
        return rows;
    }

    /** A user as the viewer sees it, with the location the lists show. */
    private static Map<String, Object> row(Store store, Map<String, Object> user, Map<String, Object> viewer) {
        Map<String, Object> row = store.view(user, (String) viewer.get("mid"));
        row.put("location", user.get("city"));
        return row;
    }

    private static Map<String, Object> member(Store store, String key, String value) {
        Map<String, Object> user = store.userBy(key, value);
        if (user == null) {
            throw new Backend.ApiError(404, "用户不存在");
        }
        return user;
    }

    /** The user named by the field, who must exist and not be the caller. */
    private static Map<String, Object> other(Store store, Backend.Request request, String field, String selfMsg) {
        Map<String, Object> user = member(store, "mid", request.required(field));
        if (user == request.user()) {
            throw new Backend.ApiError(400, selfMsg);
        }
        return user;
    }

    private static Map<String, Object> pair(String fromKey, String from, String to) {
        Map<String, Object> record = new HashMap<>();
        record.put(fromKey, from);
        record.put("to", to);
        return record;
    }
}
