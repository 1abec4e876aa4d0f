package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the live part's member pages: rankings, playbacks, VIP and the treasure box.
 * Gifts are the rows of table gifts {live_id, from, to, coin}; playbacks are the ended rows of table lives.
 */
class MemberRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.route("live/get_fans_fever_ranking", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String viewer = (String) request.user().get("mid");
                boolean ofLive = "live".equals(request.param("type"));
                String key = ofLive ? "live_id" : "to";
                String value = request.required(ofLive ? "live_id" : "uid");
                final Map<String, Integer> fever = new LinkedHashMap<>();
                for (Map<String, Object> gift : store.table("gifts")) {
                    if (value.equals(String.valueOf(gift.get(key)))) {
                        String from = (String) gift.get("from");
                        fever.put(from, (fever.containsKey(from) ? fever.get(from) : 0) + Store.num(gift, "coin"));
                    }
                }
                List<String> givers = new ArrayList<>(fever.keySet());
                Collections.sort(givers, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return fever.get(b) - fever.get(a);
                    }
                });
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String giver : givers) {
                    Map<String, Object> row = store.view(store.users.get(giver), viewer);
                    row.put("fever", String.valueOf(fever.get(giver)));
                    rows.add(row);
                }
                return page(request, rows);
            }
        });
        backend.route("live/have_publish", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                String uid = request.required("uid");
                Object url = ((Map<?, ?>) store.conf("trade_info")).get("publish_url");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> live : store.table("lives")) {
                    if (uid.equals(live.get("mid")) && Store.num(live, "living") == 0) {
                        Map<String, Object> row = new HashMap<>();
                        for (String field : new String[]{"id", "title", "cover", "watch_count"}) {
                            row.put(field, live.get(field));
                        }
                        row.put("length", Store.num(live, "push_stream_length"));
                        row.put("status", 2);
                        List<String> urls = new ArrayList<>();
                        if (live.get("resources_name") != null) {
                            urls.add(url + String.valueOf(live.get("resources_name")));
                        }
                        row.put("publish_url", urls);
                        rows.add(0, row);
                    }
                }
                return page(request, rows);
            }
        });
        backend.route("live/del_publish", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Object mid = request.user().get("mid");
                String id = request.required("live_id");
                Iterator<Map<String, Object>> lives = store.table("lives").iterator();
                while (lives.hasNext()) {
                    Map<String, Object> live = lives.next();
                    if (id.equals(String.valueOf(live.get("id"))) && mid.equals(live.get("mid"))
                            && Store.num(live, "living") == 0) {
                        lives.remove();
                        return null;
                    }
                }
                throw new Backend.ApiError(1502, "没有这条回放");
            }
        });
        backend.route("user/buy_vip", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                int price = Store.num((Map<String, Object>) store.conf("trade_info"), "vip_price");
                if (Store.num(user, "coin") < price) {
                    throw new Backend.ApiError(10086, "余额不足");
                }
                Store.add(user, "coin", -price);
                Store.add(user, "give_coin", price);
                user.put("vip", 1);
                return null;
            }
        });
        backend.route("user/get_treasure_box_info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> box = box(store, request.user());
                Map<String, Object> reply = new HashMap<>();
                reply.put("address", box == null ? "" : box.get("address"));
                return reply;
            }
        });
        backend.route("user/add_or_update_treasure_box", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String address = request.required("address");
                Map<String, Object> box = box(store, user);
                if (box == null) {
                    box = new HashMap<>();
                    box.put("mid", user.get("mid"));
                    store.table("boxes").add(box);
                }
                box.put("address", address);
                return null;
            }
        });
    }

    private static Map<String, Object> box(Store store, Map<String, Object> user) {
        for (Map<String, Object> box : store.table("boxes")) {
            if (user.get("mid").equals(box.get("mid"))) {
                return box;
            }
        }
        return null;
    }

    /** One page (page from 1, pagesize) of rows; null past the last page. */
    private static List<Map<String, Object>> page(Backend.Request request, List<Map<String, Object>> rows) {
        int size = Math.max(1, request.intParam("pagesize", 10));
        int from = (Math.max(1, request.intParam("page", 1)) - 1) * size;
        return from >= rows.size() ? null : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
