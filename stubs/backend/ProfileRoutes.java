package backend;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the own profile's edits, pictures, fans and follow lists,
 * call records, received gifts and certification.
 */
class ProfileRoutes {

    /** The user fields that user/update_profile may change. */
    private static final List<String> EDITABLE = Arrays.asList("nickname", "signature", "province",
            "city", "age", "emotion", "sex", "msg_limit", "allow_system_msg", "one_one_price",
            "on_line_status");
    /** Rows per page of chat/history. */
    private static final int HISTORY_PAGE = 10;

    static void register(final Backend backend) {
        final Store store = backend.store;
        backend.route("user/update_profile", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                if (request.form.isEmpty()) {
                    throw new Backend.ApiError(400, "没有要修改的资料");
                }
                for (Map.Entry<String, String> field : request.form.entrySet()) {
                    if (!EDITABLE.contains(field.getKey())) {
                        throw new Backend.ApiError(400, "不能修改 " + field.getKey());
                    }
                }
                if ("".equals(request.param("nickname"))) {
                    throw new Backend.ApiError(400, "昵称不能为空");
                }
                if (request.param("one_one_price") != null) {
                    Map<?, ?> trade = (Map<?, ?>) store.conf("trade_info");
                    int top = ((Number) ((Map<?, ?>) trade.get("one_to_one")).get("price_top")).intValue();
                    int price = request.intParam("one_one_price", 0);
                    if (price < 1 || price > top) {
                        throw new Backend.ApiError(400, "价格须在1到" + top + "之间");
                    }
                }
                for (Map.Entry<String, String> field : request.form.entrySet()) {
                    user.put(field.getKey(), field.getValue());
                }
                store.putImProfile(user);
                return null;
            }
        });
        // The app's OSS SDK puts the file first (putObject); this records it as the user's picture.
        backend.route("user/upload_pic", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String key = request.required("filepath");
                if (store.file(imageSp(store) + key) == null) {
                    throw new Backend.ApiError(404, "图片不存在");
                }
                Map<String, Object> pic = new HashMap<>();
                pic.put("image_id", String.valueOf(store.nextId()));
                pic.put("image_url", key);
                pic.put("mid", user.get("mid"));
                pic.put("type", request.required("type"));
                pic.put("origin", request.param("origin"));
                store.table("pictures").add(pic);
                if ("2".equals(pic.get("type"))) {
                    user.put("user_face", key);
                    store.putImProfile(user);
                }
                return pic;
            }
        });
        backend.route("friends/fansList", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return relations(store, request, "to", "from");
            }
        });
        backend.route("friends/followList", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return relations(store, request, "from", "to");
            }
        });
        backend.route("chat/history", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String mid = (String) request.user().get("mid");
                List<Map<String, Object>> rows = new ArrayList<>();
                List<Map<String, Object>> chats = store.table("chats");
                for (int i = chats.size() - 1; i >= 0; i--) {
                    Map<String, Object> chat = chats.get(i);
                    String other = mid.equals(chat.get("guest")) ? (String) chat.get("host")
                            : mid.equals(chat.get("host")) ? (String) chat.get("guest") : null;
                    if (other != null && store.users.containsKey(other)) {
                        Map<String, Object> row = store.view(store.users.get(other), mid);
                        row.put("one_one_price", chat.get("price"));
                        row.put("location", row.get("city"));
                        row.put("connectflag", chat.containsKey("accept") ? "1" : "0");
                        rows.add(row);
                    }
                }
                return page(rows, request.intParam("page", 1), HISTORY_PAGE);
            }
        });
        backend.route("chat/get_ticket_history", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String mid = (String) request.user().get("mid");
                // each sender once: the tickets their payments (table rewards) brought, and the
                // seconds of their answered calls to the user
                Map<String, Map<String, Object>> senders = new LinkedHashMap<>();
                for (Map<String, Object> reward : store.table("rewards")) {
                    String payer = (String) reward.get("mid");
                    if (!mid.equals(reward.get("to")) || !store.users.containsKey(payer)) {
                        continue;
                    }
                    if (!senders.containsKey(payer)) {
                        Map<String, Object> row = store.view(store.users.get(payer), mid);
                        row.put("get_ticket", 0);
                        row.put("all_one_one_time", 0);
                        senders.put(payer, row);
                    }
                    Store.add(senders.get(payer), "get_ticket", Store.num(reward, "coin"));
                }
                for (Map<String, Object> chat : store.table("chats")) {
                    Map<String, Object> row = senders.get(chat.get("guest"));
                    if (row != null && mid.equals(chat.get("host")) && chat.get("accept") instanceof Long
                            && chat.get("end") instanceof Long) {
                        Store.add(row, "all_one_one_time", (int) (((Long) chat.get("end") - (Long) chat.get("accept")) / 1000));
                    }
                }
                return page(new ArrayList<>(senders.values()), request.intParam("page", 1),
                        request.intParam("pagesize", 20));
            }
        });
        backend.route("user/true_name_audit", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                if (!"0".equals(user.get("state"))) {
                    throw new Backend.ApiError(1201, "1".equals(user.get("state")) ? "正在审核，请耐心等候！" : "已认证");
                }
                Map<String, Object> audit = new HashMap<>();
                for (String key : new String[]{"true_name", "identity_card", "check_img_id", "check_img_url",
                        "description", "phone"}) {
                    audit.put(key, request.required(key));
                }
                AccountRoutes.checkCode(store.codes, (String) audit.get("phone"), "true_name_audit",
                        request.required("code"));
                audit.put("mid", user.get("mid"));
                store.table("audits").add(audit);
                user.put("true_name", audit.get("true_name"));
                user.put("state", "1");
                return null;
            }
        });
    }

    /**
     * An OSS PutObject as the upload SDK sends it to the endpoint (the bucket's own domain): PUT
     * /key. The file is kept so that image_sp + key serves it. Answers the ETag (the content's MD5).
     */
    static String putObject(Store store, String key, byte[] content) {
        synchronized (store) {
            store.putFile(imageSp(store) + key, content);
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(content);
            return "\"" + String.format("%032X", new BigInteger(1, md5)) + "\"";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String imageSp(Store store) {
        return (String) ((Map<?, ?>) store.conf("oss_info")).get("image_sp");
    }

    /** Fans (mine = "to") or follows (mine = "from") of uid (default: the user), as the user sees them. */
    private static List<Map<String, Object>> relations(Store store, Backend.Request request, String mine,
                                                      String theirs) {
        String viewer = (String) request.user().get("mid");
        String uid = request.param("uid") == null ? viewer : request.param("uid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> follow : store.table("follows")) {
            Map<String, Object> other = store.users.get(follow.get(theirs));
            if (uid.equals(follow.get(mine)) && other != null) {
                rows.add(store.view(other, viewer));
            }
        }
        return page(rows, request.intParam("page", 1), request.intParam("pagesize", 10));
    }

    /** Page (from 1) of rows; an empty list past the end. */
    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }
}
