package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for a paid call: per-minute pay, ending and answering a call, gifts and red packets.
 * A call is a row of table chats (HostRoutes' chat/chat_start writes it). Gifts and red packets
 * name their place by object id: a chat (objec_type "9") or a live room (table lives, "5").
 */
class CallRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;

        // Each started minute of a call: the caller pays the call's price, the callee earns it.
        backend.route("reward/pay_chat", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> chat = chat(store, request.required("object_id"));
                if (!user.get("mid").equals(chat.get("guest"))) {
                    throw new Backend.ApiError(1162, "不是你发起的通话");
                }
                if (!"0".equals(chat.get("state")) && !"1".equals(chat.get("state"))) {
                    throw new Backend.ApiError(1163, "通话已结束");
                }
                int price = Store.num(chat, "price");
                pay(store, user, store.users.get((String) chat.get("host")), price, chat, request.param("reward_type"), null, 1);
                Store.add(chat, "minutes", 1);
                return balance(user);
            }
        });
        backend.route("chat/response_chat", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> chat = chat(store, request.required("chat_id"));
                String status = request.required("status");
                if (!user.get("mid").equals(chat.get("host"))) {
                    throw new Backend.ApiError(1162, "不是打给你的通话");
                }
                if (!"0".equals(chat.get("state")) || !("1".equals(status) || "2".equals(status))) {
                    throw new Backend.ApiError(1164, "通话状态不正确");
                }
                chat.put("state", status);
                if ("1".equals(status)) {
                    chat.put("accept", System.currentTimeMillis());
                    user.put("on_line_status", 1);
                }
                return null;
            }
        });
        // Either side ends the call; the callee is free again and its call time grows.
        backend.route("chat/gotoend", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> chat = chat(store, request.required("chat_id"));
                if (!user.get("mid").equals(chat.get("guest")) && !user.get("mid").equals(chat.get("host"))) {
                    throw new Backend.ApiError(1162, "不是你的通话");
                }
                if ("1".equals(chat.get("state"))) {
                    Map<String, Object> host = store.users.get((String) chat.get("host"));
                    if (Store.num(host, "on_line_status") == 1) {
                        host.put("on_line_status", 0);
                    }
                    Object accept = chat.get("accept");
                    long since = accept instanceof Long ? (Long) accept : System.currentTimeMillis();
                    Store.add(host, "all_one_one_time", (int) ((System.currentTimeMillis() - since) / 1000));
                }
                if (!"2".equals(chat.get("state"))) {
                    chat.put("state", "3");
                }
                chat.put("end", System.currentTimeMillis());
                return null;
            }
        });
        // The virtual goods (gifts) of config.json vgoods.
        backend.route("reward/get_vgoods_list", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                return store.conf("vgoods");
            }
        });
        // A gift (RewardReq): vgoods_id x num at the configured price, to the other side of a
        // call or to a live room's host.
        backend.route("reward/chatroom_send_goods", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String goodsId = request.required("vgoods_id");
                int num = request.intParam("num", 0);
                Map<?, ?> goods = null;
                for (Object item : (List<?>) store.conf("vgoods")) {
                    if (goodsId.equals(((Map<?, ?>) item).get("vgoods_id"))) {
                        goods = (Map<?, ?>) item;
                    }
                }
                if (goods == null || num < 1) {
                    throw new Backend.ApiError(1171, "礼物不存在");
                }
                String objectId = request.required("object_id");
                Map<String, Object> place;
                String to;
                if ("9".equals(request.param("objec_type"))) {
                    place = chat(store, objectId);
                    to = (String) (user.get("mid").equals(place.get("guest")) ? place.get("host") : place.get("guest"));
                } else {
                    place = live(store, objectId);
                    to = (String) place.get("mid");
                }
                int cost = Integer.parseInt(String.valueOf(goods.get("free_coin"))) * num;
                pay(store, user, store.users.get(to), cost, place, request.param("reward_type"), goodsId, num);
                if (place.containsKey("id")) {
                    Store.add(place, "ticket", cost);
                }
                return balance(user);
            }
        });
        // A red packet of total coins split into num parts, in a call or a live room (live_id);
        // type "1" is one packet for the host there, type "2" anyone may grab.
        backend.route("Redbagredis/send_red_new", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                int total = request.intParam("total", 0);
                int num = request.intParam("num", 0);
                String type = request.required("type");
                if (num < 1 || total < num) {
                    throw new Backend.ApiError(1172, "红包金额不能少于红包个数");
                }
                if (Store.num(user, "coin") < total) {
                    throw new Backend.ApiError(10086, "余额不足");
                }
                String objectId = request.required("live_id");
                String anchor = null;
                if ("1".equals(type)) {
                    anchor = (String) (isChat(store, objectId) ? chat(store, objectId).get("host")
                            : live(store, objectId).get("mid"));
                }
                Store.add(user, "coin", -total);
                Store.add(user, "give_coin", total);
                List<Integer> parts = new ArrayList<>();
                for (int i = 0; i < num; i++) {
                    parts.add(total / num + (i < total % num ? 1 : 0));
                }
                Map<String, Object> packet = new HashMap<>();
                packet.put("bonus_id", String.valueOf(store.nextId()));
                packet.put("mid", user.get("mid"));
                packet.put("type", type);
                packet.put("object_id", objectId);
                packet.put("anchor", anchor);
                packet.put("total", total);
                packet.put("num", num);
                packet.put("parts", parts);
                store.table("red_packets").add(packet);
                Map<String, Object> reply = new HashMap<>();
                reply.put("bonus_id", packet.get("bonus_id"));
                return reply;
            }
        });
        // Grabs the next part of a packet into the user's coins; once per user.
        backend.route("Redbagredis/get_red_new", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> packet = packet(store, request.required("bonus_id"));
                if (packet.get("anchor") != null && !packet.get("anchor").equals(user.get("mid"))) {
                    throw new Backend.ApiError(1175, "这是给主播的红包");
                }
                for (Map<String, Object> grab : grabs(store, packet)) {
                    if (grab.get("mid").equals(user.get("mid"))) {
                        throw new Backend.ApiError(1173, "你已经抢过这个红包了");
                    }
                }
                @SuppressWarnings("unchecked")
                List<Integer> parts = (List<Integer>) packet.get("parts");
                if (parts.isEmpty()) {
                    throw new Backend.ApiError(1174, "红包已经抢完了");
                }
                int coin = parts.remove(0);
                Store.add(user, "coin", coin);
                Map<String, Object> grab = new HashMap<>();
                grab.put("bonus_id", packet.get("bonus_id"));
                grab.put("mid", user.get("mid"));
                grab.put("nickname", user.get("nickname"));
                grab.put("user_face", user.get("user_face"));
                grab.put("coin", String.valueOf(coin));
                grab.put("time", System.currentTimeMillis() / 1000);
                store.table("red_grabs").add(grab);
                Map<String, Object> reply = new HashMap<>();
                reply.put("bonus_id", packet.get("bonus_id"));
                reply.put("coin", String.valueOf(coin));
                return reply;
            }
        });
        backend.route("Redbagredis/get_red_list_new", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                return grabs(store, packet(store, request.required("bonus_id")));
            }
        });
    }

    /** Moves coins from payer to receiver's tickets and keeps the record in table rewards. */
    private static void pay(Store store, Map<String, Object> payer, Map<String, Object> receiver, int coins,
                            Map<String, Object> place, String rewardType, String goodsId, int num) {
        if (Store.num(payer, "coin") < coins) {
            throw new Backend.ApiError(10086, "余额不足");
        }
        Store.add(payer, "coin", -coins);
        Store.add(payer, "give_coin", coins);
        Store.add(receiver, "get_ticket", coins);
        Map<String, Object> reward = new HashMap<>();
        reward.put("mid", payer.get("mid"));
        reward.put("to", receiver.get("mid"));
        reward.put("reward_type", rewardType);
        reward.put("object_id", place.containsKey("chat_id") ? place.get("chat_id") : place.get("id"));
        reward.put("vgoods_id", goodsId);
        reward.put("num", num);
        reward.put("coin", coins);
        reward.put("time", System.currentTimeMillis() / 1000);
        store.table("rewards").add(reward);
    }

    private static Map<String, Object> balance(Map<String, Object> user) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("balance_coin", String.valueOf(Store.num(user, "coin")));
        return reply;
    }

    private static boolean isChat(Store store, String chatId) {
        return find(store, "chats", "chat_id", chatId) != null;
    }

    private static Map<String, Object> chat(Store store, String chatId) {
        Map<String, Object> chat = find(store, "chats", "chat_id", chatId);
        if (chat == null) {
            throw new Backend.ApiError(1161, "通话不存在");
        }
        return chat;
    }

    private static Map<String, Object> live(Store store, String liveId) {
        Map<String, Object> live = find(store, "lives", "id", liveId);
        if (live == null) {
            throw new Backend.ApiError(1165, "直播不存在");
        }
        return live;
    }

    private static Map<String, Object> packet(Store store, String bonusId) {
        Map<String, Object> packet = find(store, "red_packets", "bonus_id", bonusId);
        if (packet == null) {
            throw new Backend.ApiError(1170, "红包不存在");
        }
        return packet;
    }

    private static List<Map<String, Object>> grabs(Store store, Map<String, Object> packet) {
        List<Map<String, Object>> grabs = new ArrayList<>();
        for (Map<String, Object> grab : store.table("red_grabs")) {
            if (grab.get("bonus_id").equals(packet.get("bonus_id"))) {
                grabs.add(grab);
            }
        }
        return grabs;
    }

    private static Map<String, Object> find(Store store, String table, String key, String value) {
        for (Map<String, Object> row : store.table(table)) {
            if (value.equals(String.valueOf(row.get(key)))) {
                return row;
            }
        }
        return null;
    }
}
