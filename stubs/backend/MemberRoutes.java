package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the live part's member pages: rankings, playbacks, VIP and the treasure box.
 * Gifts are the rows of table rewards with a vgoods_id (object_id = the live); playbacks are the
 * recorded ended lives of table lives.
 */
class MemberRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.route("live/get_fans_fever_ranking", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String viewer = (String) request.user().get("mid");
                List<Object> lives = new ArrayList<>();
                if ("live".equals(request.param("type"))) {
                    lives.add(request.required("live_id"));
                } else {
                    String uid = request.required("uid");
                    for (Map<String, Object> live : store.table("lives")) {
                        if (uid.equals(live.get("mid"))) {
                            lives.add(String.valueOf(live.get("id")));
                        }
                    }
                }
                final Map<String, Integer> fever = new LinkedHashMap<>();
                for (Map<String, Object> reward : store.table("rewards")) {
                    String from = (String) reward.get("mid");
                    if (reward.get("vgoods_id") != null && lives.contains(String.valueOf(reward.get("object_id")))) {
                        fever.put(from, (fever.containsKey(from) ? fever.get(from) : 0) + Store.num(reward, "coin"));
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
                    if (uid.equals(live.get("mid")) && Store.num(live, "living") == 0 && live.get("resources_name") != null) {
                        Map<String, Object> row = new HashMap<>();
                        for (String field : new String[]{"id", "title", "cover", "watch_count"}) {
                            row.put(field, live.get(field));
                        }
                        row.put("length", Store.num(live, "push_stream_length"));
                        row.put("status", 2);
                        row.put("publish_url", Collections.singletonList(url + String.valueOf(live.get("resources_name"))));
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
                for (Map<String, Object> live : store.table("lives")) {
                    if (id.equals(String.valueOf(live.get("id"))) && mid.equals(live.get("mid"))
                            && live.get("resources_name") != null) {
                        // the live stays (its gifts still rank); only its recording goes
                        live.remove("resources_name");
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
