package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the live part: live lists, rooms, entering, paying and publishing.
 * Table lives (keys in BACKEND-NOTES.md): one record per broadcast, living 1 while it is on.
 */
class LiveRoutes {

    /** Keys of a live record that stay on the server. */
    private static final String[] PRIVATE_KEYS = {"secret_key", "members", "paid"};
    /** Host fields a live row carries (LiveEntity). */
    private static final String[] HOST_KEYS = {"nickname", "user_face", "sex", "signature", "fanscount",
            "followcount", "get_ticket", "give_coin", "state"};

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.route("live/start", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                int type = request.intParam("live_type", 1);
                int price = request.intParam("unit_price", 0);
                String key = request.param("secret_key");
                if (type == 2 && (key == null || key.length() < 4 || key.length() > 6)) {
                    throw new Backend.ApiError(1401, "请设置4-6位房间密码");
                }
                if ((type == 3 || type == 4) && price <= 0) {
                    throw new Backend.ApiError(1402, "请选择付费金额");
                }
                for (Map<String, Object> live : store.table("lives")) {
                    if (live.get("mid").equals(user.get("mid"))) {
                        live.put("living", 0);
                    }
                }
                Map<String, Object> live = new HashMap<>();
                String id = String.valueOf(store.nextId());
                live.put("id", id);
                live.put("mid", user.get("mid"));
                live.put("tencent_uid", user.get("tencent_uid"));
                live.put("title", request.param("title"));
                live.put("description", request.param("desc"));
                live.put("cover", request.param("cover"));
                live.put("cover_id", request.param("cover_id"));
                String topicId = request.param("topic_id");
                live.put("topic_id", topicId);
                live.put("topic_title", "");
                for (Object topic : (List<?>) store.conf("live_topics")) {
                    if (String.valueOf(((Map<?, ?>) topic).get("id")).equals(topicId)) {
                        live.put("topic_title", "#" + ((Map<?, ?>) topic).get("name") + "#");
                    }
                }
                JsonObject lbs = request.json != null && request.json.has("lbs") ? request.json.getAsJsonObject("lbs") : new JsonObject();
                live.put("address", lbs.has("address") ? lbs.get("address").getAsString() : "");
                live.put("longitude", lbs.has("longitude") ? lbs.get("longitude").getAsDouble() : 0);
                live.put("latitude", lbs.has("latitude") ? lbs.get("latitude").getAsDouble() : 0);
                live.put("type", String.valueOf(type));
                live.put("price", type == 3 || type == 4 ? price : 0);
                live.put("secret_key", type == 2 ? key : "");
                int room = request.intParam("room_num", Store.num(user, "room_id"));
                live.put("av_room_id", room);
                live.put("ismulat", 0);
                @SuppressWarnings("unchecked")
                Map<String, Object> trade = (Map<String, Object>) store.conf("trade_info");
                live.put("publish_url", trade.get("publish_url") + String.valueOf(room));
                live.put("create_time", System.currentTimeMillis() / 1000);
                live.put("push_stream_length", 0);
                live.put("living", 1);
                live.put("watch_count", 0);
                live.put("admire_count", 0);
                live.put("ticket", 0);
                store.table("lives").add(live);
                Map<String, Object> reply = new HashMap<>();
                reply.put("id", id);
                return reply;
            }
        });
        // Lists of lives on air: most watched, newest, of the hosts I follow, in a city or nearest.
        backend.route("live/hot", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                List<Map<String, Object>> lives = living(store, null);
                sort(lives, "watch_count");
                return page(store, request, lives);
            }
        });
        backend.route("live/newlive", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                List<Map<String, Object>> lives = living(store, null);
                Collections.reverse(lives);
                return page(store, request, lives);
            }
        });
        backend.route("feeds/myfeeds", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String mid = (String) request.user().get("mid");
                List<Map<String, Object>> lives = new ArrayList<>();
                for (Map<String, Object> live : living(store, null)) {
                    if (store.isFollowing(mid, (String) live.get("mid"))) {
                        lives.add(live);
                    }
                }
                Collections.reverse(lives);
                return page(store, request, lives);
            }
        });
        backend.route("live/near_live", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String city = request.param("condition");
                List<Map<String, Object>> lives = living(store, city == null || city.isEmpty() ? null : city);
                String lng = request.param("longitude");
                String lat = request.param("latitude");
                if (lng != null && !lng.isEmpty() && lat != null && !lat.isEmpty()) {
                    final double x = Double.parseDouble(lng);
                    final double y = Double.parseDouble(lat);
                    Collections.sort(lives, new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            return Double.compare(distance(a, x, y), distance(b, x, y));
                        }
                    });
                }
                return page(store, request, lives);
            }
        });
        // Anchors whose nickname holds the keyword (or whose id it is), with their live while on air.
        backend.route("live/search_by_key_words", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String keyword = request.required("keyword");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> user : store.users.values()) {
                    if (String.valueOf(user.get("nickname")).contains(keyword) || keyword.equals(user.get("mid"))) {
                        Map<String, Object> live = liveOf(store, (String) user.get("mid"));
                        if (live == null) {
                            live = new HashMap<>();
                            live.put("mid", user.get("mid"));
                            live.put("tencent_uid", user.get("tencent_uid"));
                            live.put("address", user.get("city"));
                            live.put("living", 0);
                        }
                        rows.add(live);
                    }
                }
                return page(store, request, rows);
            }
        });
        backend.route("live/topic", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                List<Map<String, Object>> topics = new ArrayList<>();
                for (Object topic : (List<?>) store.conf("live_topics")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> row = (Map<String, Object>) topic;
                    topics.add(row);
                }
                return slice(request, topics);
            }
        });
        backend.route("live/check_key", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                Map<String, Object> live = onAir(store, request.required("live_id"));
                if ("2".equals(live.get("type")) && !live.get("secret_key").equals(request.param("secret_key"))) {
                    throw new Backend.ApiError(1403, "房间密码错误");
                }
                return null;
            }
        });
        // Entry to a paid room is paid once; a timed room is paid on every call (each minute).
        backend.route("reward/pay_live", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> live = onAir(store, request.required("object_id"));
                List<String> paid = list(live, "paid");
                if (!paid.contains(user.get("mid"))) {
                    pay(store, user, live, Store.num(live, "price"));
                    paid.add((String) user.get("mid"));
                }
                return balance(user);
            }
        });
        backend.route("reward/pay_time_live", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> live = onAir(store, request.required("object_id"));
                pay(store, user, live, Store.num(live, "price"));
                return balance(user);
            }
        });
        // A gift in a live room: the goods' price (config.json vgoods) times the count.
        backend.route("live/buy_barrage", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                @SuppressWarnings("unchecked")
                Map<String, Object> trade = (Map<String, Object>) store.conf("trade_info");
                int price = Store.num(trade, "barrage_price");
                if (Store.num(user, "coin") < price) {
                    throw new Backend.ApiError(10086, "余额不足");
                }
                Store.add(user, "coin", -price);
                Store.add(user, "give_coin", price);
                return balance(user);
            }
        });
        // The host reports the room's counts every few seconds while on air.
        backend.route("live/host_heartbeat", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> live = own(store, request);
                live.put("online_count", request.intParam("onlineCount", 0));
                live.put("watch_count", Math.max(Store.num(live, "watch_count"), request.intParam("watchCount", 0)));
                live.put("admire_count", Math.max(Store.num(live, "admire_count"), request.intParam("admireCount", 0)));
                live.put("push_stream_length", request.intParam("timeSpan", 0));
                return null;
            }
        });
        // Asked by the host when leaving: ends the live and answers its totals.
        backend.route("live/get_end_live_info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> live = own(store, request);
                live.put("living", 0);
                Map<String, Object> info = new HashMap<>();
                info.put("watch_count", Store.num(live, "watch_count"));
                info.put("admire_count", Store.num(live, "admire_count"));
                info.put("ticket", String.valueOf(Store.num(live, "ticket")));
                return info;
            }
        });
        // The room's members: a user asking for the list of a room is in it (and in no other).
        backend.route("live/group_member_info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String mid = (String) user.get("mid");
                Map<String, Object> room = null;
                for (Map<String, Object> live : living(store, null)) {
                    list(live, "members").remove(mid);
                    if (String.valueOf(live.get("av_room_id")).equals(request.required("group_id"))) {
                        room = live;
                    }
                }
                if (room == null) {
                    throw new Backend.ApiError(1404, "直播已结束");
                }
                List<String> members = list(room, "members");
                if (!mid.equals(room.get("mid"))) {
                    members.add(mid);
                }
                List<Object> rows = new ArrayList<>();
                for (String member : members) {
                    rows.add(store.view(store.users.get(member), mid));
                }
                return slice(request, rows);
            }
        });
        backend.route("live/click_like", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> live = onAir(store, request.required("oid"));
                int count = Math.max(1, request.intParam("click_count", 1));
                int max = Store.num(user, "click_like_max");
                if (max > 0 && Store.num(user, "click_like_count") + count > max) {
                    throw new Backend.ApiError(1405, "今日点赞次数已用完");
                }
                Store.add(user, "click_like_count", count);
                Store.add(live, "admire_count", count);
                return new HashMap<String, Object>();
            }
        });
        // The name of the recording of an ended live (its playback).
        backend.route("live/put_publish_Resource", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> live = find(store, request.required("live_id"));
                if (!live.get("mid").equals(request.user().get("mid"))) {
                    throw new Backend.ApiError(403, "不是你的直播");
                }
                live.put("resources_name", request.required("resources_name"));
                return null;
            }
        });
    }

    /** Lives on air (in a city, when given), in starting order. */
    private static List<Map<String, Object>> living(Store store, String city) {
        List<Map<String, Object>> lives = new ArrayList<>();
        for (Map<String, Object> live : store.table("lives")) {
            if (Store.num(live, "living") == 1 && (city == null || city.equals(live.get("address")))) {
                lives.add(live);
            }
        }
        return lives;
    }

    /** A list kept in a live record (members, paid), made on first use. */
    @SuppressWarnings("unchecked")
    private static List<String> list(Map<String, Object> live, String key) {
        if (!(live.get(key) instanceof List)) {
            live.put(key, new ArrayList<String>());
        }
        return (List<String>) live.get(key);
    }

    private static Map<String, Object> liveOf(Store store, String mid) {
        for (Map<String, Object> live : living(store, null)) {
            if (live.get("mid").equals(mid)) {
                return live;
            }
        }
        return null;
    }

    private static Map<String, Object> find(Store store, String id) {
        for (Map<String, Object> live : store.table("lives")) {
            if (live.get("id").equals(id)) {
                return live;
            }
        }
        throw new Backend.ApiError(404, "直播不存在");
    }

    private static Map<String, Object> onAir(Store store, String id) {
        Map<String, Object> live = find(store, id);
        if (Store.num(live, "living") != 1) {
            throw new Backend.ApiError(1404, "直播已结束");
        }
        return live;
    }

    /** The caller's own live named by the form field id or live_id. */
    private static Map<String, Object> own(Store store, Backend.Request request) {
        String id = request.param("id") != null ? request.param("id") : request.required("live_id");
        Map<String, Object> live = find(store, id);
        if (!live.get("mid").equals(request.user().get("mid"))) {
            throw new Backend.ApiError(403, "不是你的直播");
        }
        return live;
    }

    /** Moves coins from the payer to the live's host (as tickets); the host pays nothing. */
    private static void pay(Store store, Map<String, Object> payer, Map<String, Object> live, int coins) {
        if (payer.get("mid").equals(live.get("mid"))) {
            return;
        }
        if (Store.num(payer, "coin") < coins) {
            throw new Backend.ApiError(10086, "余额不足");
        }
        Store.add(payer, "coin", -coins);
        Store.add(payer, "give_coin", coins);
        Store.add(store.users.get(live.get("mid")), "get_ticket", coins);
        Store.add(live, "ticket", coins);
    }

    private static Map<String, Object> balance(Map<String, Object> user) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("balance_coin", String.valueOf(Store.num(user, "coin")));
        return reply;
    }

    private static void sort(List<Map<String, Object>> lives, final String key) {
        Collections.sort(lives, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(Store.num(b, key), Store.num(a, key));
            }
        });
    }

    private static double distance(Map<String, Object> live, double lng, double lat) {
        double dx = ((Number) live.get("longitude")).doubleValue() - lng;
        double dy = ((Number) live.get("latitude")).doubleValue() - lat;
        return dx * dx + dy * dy;
    }

    /** One page (page from 1, pagesize) of a list; the request's fields or its JSON body. */
    private static <T> List<T> slice(Backend.Request request, List<T> all) {
        int size = Math.max(1, request.intParam("pagesize", 10));
        int from = Math.max(0, request.intParam("page", 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)));
    }

    /** A page of lives as the caller sees them: with the host's fields and follow 1/0. */
    private static List<Object> page(Store store, Backend.Request request, List<Map<String, Object>> lives) {
        String viewer = (String) request.user().get("mid");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> live : slice(request, lives)) {
            Map<String, Object> row = new HashMap<>(live);
            for (String key : PRIVATE_KEYS) {
                row.remove(key);
            }
            Map<String, Object> host = store.view(store.users.get(live.get("mid")), viewer);
            for (String key : HOST_KEYS) {
                row.put(key, host.get(key));
            }
            row.put("follow", "1".equals(host.get("isfollow")) ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }
}
