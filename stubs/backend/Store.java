package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMFriendshipManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's data: the server-side configuration read from the data file, the users
 * registered through the app (records keyed as the app's JSON reads them), sessions and files.
 */
public class Store {

    public static final String CONFIG_PROPERTY = "backend.config";
    public static final String DEFAULT_CONFIG = "stubs/backend/config.json";

    private static final Gson GSON = new Gson();
    /** Fields of a user record that stay on the server. */
    private static final String[] PRIVATE_KEYS = {"password", "qq", "wx", "cid"};

    private final JsonObject config;
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** SMS codes: phone + "/" + type -> the last code account/get_code sent. */
    public final Map<String, String> codes = new HashMap<>();
    private int nextId = 10001;
    /** Where the server's pictures are served (its address and image_sp); set when it starts. */
    String imageHeader = "";

    public Store(JsonObject config) {
        this.config = config;
    }

    /** Reads the data file named by the system property backend.config, and the user agreement page beside it. */
    public static Store load() throws IOException {
        File file = new File(System.getProperty(CONFIG_PROPERTY, DEFAULT_CONFIG));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Store store = new Store(new JsonParser().parse(text).getAsJsonObject());
        String agreement = store.config.getAsJsonObject("plat_info").get("user_agreement").getAsString();
        store.putFile(agreement, Files.readAllBytes(new File(file.getAbsoluteFile().getParentFile(), agreement).toPath()));
        return store;
    }

    /** A configuration entry as plain maps and lists, ready to be sent. */
    public Object conf(String key) {
        JsonElement element = config.get(key);
        return element == null ? null : GSON.fromJson(element, Object.class);
    }

    public String confString(String key) {
        return config.get(key).getAsString();
    }

    public synchronized int nextId() {
        return nextId++;
    }

    /** A new user with the configured defaults and the given phone (null for none). */
    public Map<String, Object> newUser(String phone) {
        @SuppressWarnings("unchecked")
        Map<String, Object> user = (Map<String, Object>) conf("new_user");
        String mid = String.valueOf(nextId());
        user.put("mid", mid);
        user.put("num", mid);
        user.put("room_id", Integer.parseInt(mid));
        user.put("tencent_uid", "t" + mid);
        user.put("nickname", "用户" + mid);
        user.put("phone", phone);
        users.put(mid, user);
        putImProfile(user);
        return user;
    }

    /** Puts the user's nickname and avatar into the IM account system, as the app's server does on each change. */
    public void putImProfile(Map<String, Object> user) {
        String face = (String) user.get("user_face");
        TIMFriendshipManager.getInstance().setUserProfile((String) user.get("tencent_uid"),
                (String) user.get("nickname"),
                face == null || face.isEmpty() || face.startsWith("http") ? face : imageHeader + face);
    }

    public Map<String, Object> userOfSession(String sessionId) {
        String mid = sessionId == null ? null : sessions.get(sessionId);
        return mid == null ? null : users.get(mid);
    }

    public String newSession(Map<String, Object> user) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, (String) user.get("mid"));
        return sessionId;
    }

    public void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** The first user whose field key equals value, or null. */
    public Map<String, Object> userBy(String key, String value) {
        for (Map<String, Object> user : users.values()) {
            if (value != null && value.equals(user.get(key))) {
                return user;
            }
        }
        return null;
    }

    /** A named table of records that routes share (follows, lives, orders, ...). */
    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(name, table);
        }
        return table;
    }

    /** A numeric field of a record (0 when absent). */
    public static int num(Map<String, Object> record, String key) {
        Object value = record.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null || value.toString().isEmpty() ? 0 : (int) Double.parseDouble(value.toString());
    }

    /** Adds delta to a numeric field of a record and returns the new value. */
    public static int add(Map<String, Object> record, String key, int delta) {
        int value = num(record, key) + delta;
        record.put(key, value);
        return value;
    }

    public boolean isFollowing(String from, String to) {
        for (Map<String, Object> follow : table("follows")) {
            if (follow.get("from").equals(from) && follow.get("to").equals(to)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A user as another user (viewer, may be null) sees it: without the server's own fields, with
     * the follow counts and whether the viewer follows it.
     */
    public Map<String, Object> view(Map<String, Object> user, String viewer) {
        Map<String, Object> copy = new HashMap<>(user);
        for (String key : PRIVATE_KEYS) {
            copy.remove(key);
        }
        String mid = (String) user.get("mid");
        int fans = 0;
        int follows = 0;
        for (Map<String, Object> follow : table("follows")) {
            fans += follow.get("to").equals(mid) ? 1 : 0;
            follows += follow.get("from").equals(mid) ? 1 : 0;
        }
        copy.put("fanscount", fans);
        copy.put("followcount", follows);
        copy.put("isfollow", viewer != null && isFollowing(viewer, mid) ? "1" : "0");
        return copy;
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    public void putFile(String path, byte[] content) {
        files.put(path, content);
    }
}
