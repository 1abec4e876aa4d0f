package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * account/* routes and the signed-in user's own user/* routes of the backend stand-in: SMS codes,
 * registration, the three logins, passwords, phone binding, the app configuration and the own
 * profile. A user is a record keyed as the app's JSON reads it (mid, nickname, user_face, ...);
 * "password", "qq" and "wx" stay on the server.
 */
class AccountRoutes {

    private static final Random RANDOM = new Random();

    static void register(final Backend backend) {
        final Store store = backend.store;
        final Map<String, String> codes = store.codes;

        backend.route("account/init_info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                @SuppressWarnings("unchecked")
                Map<String, Object> plat = (Map<String, Object>) store.conf("plat_info");
                plat.put("user_agreement", backend.url() + plat.get("user_agreement"));
                Map<String, Object> info = new HashMap<>();
                info.put("plat_info", plat);
                info.put("live_config", store.conf("live_config"));
                return info;
            }
        });
        backend.route("account/get_code", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String phone = request.required("phone");
                if (!phone.matches("1\\d{10}")) {
                    throw new Backend.ApiError(1001, "手机号格式不正确");
                }
                String code = String.format("%04d", RANDOM.nextInt(10000));
                codes.put(phone + "/" + request.required("type"), code);
                Map<String, Object> reply = new HashMap<>();
                reply.put("debugcode", code);
                return reply;
            }
        });
        backend.route("account/register", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String phone = request.required("phone");
                checkCode(codes, phone, "register", request.required("code"));
                if (store.userBy("phone", phone) != null) {
                    throw new Backend.ApiError(1003, "该手机号已注册");
                }
                Map<String, Object> user = store.newUser(phone);
                user.put("password", request.required("password"));
                Map<String, Object> reply = new HashMap<>();
                reply.put("identify", user.get("tencent_uid"));
                reply.put("usersig", sig(user));
                reply.put("nickname", user.get("nickname"));
                return reply;
            }
        });
        backend.route("account/login", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = store.userBy("phone", request.required("id"));
                if (user == null || !request.required("password").equals(user.get("password"))) {
                    throw new Backend.ApiError(1004, "账号或密码错误");
                }
                return accountInfo(store, user, 0);
            }
        });
        backend.route("account/msg_login", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String phone = request.required("phone");
                checkCode(codes, phone, "login", request.required("code"));
                Map<String, Object> user = store.userBy("phone", phone);
                if (user == null) {
                    user = store.newUser(phone);
                }
                return accountInfo(store, user, 0);
            }
        });
        backend.route("account/third_login", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String type = request.required("type");
                String unionId = request.required("unionid");
                Map<String, Object> user = store.userBy(type, unionId);
                if (user == null) {
                    user = store.newUser(null);
                    user.put(type, unionId);
                    if (request.param("nick_name") != null && !request.param("nick_name").isEmpty()) {
                        user.put("nickname", request.param("nick_name"));
                    }
                    user.put("user_face", request.param("pic_path_name"));
                    store.putImProfile(user);
                }
                int bindPhone = ((Number) ((Map<?, ?>) store.conf("plat_info")).get("bind_phone")).intValue();
                return accountInfo(store, user, bindPhone == 1 && user.get("phone") == null ? 1 : 0);
            }
        });
        backend.route("account/forget_password", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                String phone = request.required("phone");
                checkCode(codes, phone, "rst_pass", request.required("code"));
                Map<String, Object> user = store.userBy("phone", phone);
                if (user == null) {
                    throw new Backend.ApiError(1005, "该手机号未注册");
                }
                user.put("password", request.required("newpassword"));
                return store.view(user, null);
            }
        });
        backend.route("user/bindphone", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String phone = request.required("phone");
                checkCode(codes, phone, "modify_phone", request.required("code"));
                Map<String, Object> owner = store.userBy("phone", phone);
                if (owner != null && owner != user) {
                    throw new Backend.ApiError(1003, "该手机号已绑定其他账号");
                }
                user.put("phone", phone);
                return null;
            }
        });
        backend.route("user/change_phone", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String phone = request.required("phone");
                checkCode(codes, phone, "modify_phone", request.required("code"));
                if (store.userBy("phone", phone) != null) {
                    throw new Backend.ApiError(1003, "该手机号已绑定其他账号");
                }
                user.put("phone", phone);
                return null;
            }
        });
        backend.route("user/setpwd", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String password = request.required("password");
                if (password.length() < 6) {
                    throw new Backend.ApiError(1006, "密码至少6位");
                }
                user.put("password", password);
                return null;
            }
        });
        backend.route("user/init_info_two", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                user.put("cid", request.param("cid"));
                @SuppressWarnings("unchecked")
                Map<String, Object> oss = (Map<String, Object>) store.conf("oss_info");
                oss.put("image_sp", store.imageHeader);
                // A host name, not an IP: the OSS SDK then takes it for the bucket's own domain and
                // puts a file to /key (ProfileRoutes.putObject).
                oss.put("endPoint", backend.url().replace("127.0.0.1", "localhost"));
                Map<String, Object> info = new HashMap<>();
                info.put("trade_info", store.conf("trade_info"));
                info.put("oss_info", oss);
                return info;
            }
        });
        backend.route("user/get_my_infor", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return store.view(request.user(), null);
            }
        });
        backend.route("user/check_user_info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> binding = new HashMap<>();
                binding.put("phone", user.get("phone") == null ? "0" : "1");
                binding.put("qq", user.get("qq") == null ? "0" : "1");
                binding.put("wechat", user.get("wx") == null ? "0" : "1");
                binding.put("password", user.get("password") == null ? "0" : "1");
                binding.put("msg_limit", String.valueOf(Store.num(user, "msg_limit")));
                binding.put("allow_system_msg", String.valueOf(Store.num(user, "allow_system_msg")));
                return binding;
            }
        });
        backend.route("user/logout", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                store.endSession(request.sessionId);
                return null;
            }
        });
    }

    static void checkCode(Map<String, String> codes, String phone, String type, String code) {
        if (!code.equals(codes.get(phone + "/" + type))) {
            throw new Backend.ApiError(1002, "验证码错误");
        }
        codes.remove(phone + "/" + type);
    }

    private static String sig(Map<String, Object> user) {
        return "sig-" + user.get("tencent_uid");
    }

    private static Map<String, Object> accountInfo(Store store, Map<String, Object> user, int flag) {
        Map<String, Object> info = new HashMap<>();
        info.put("sessionid", store.newSession(user));
        info.put("tencent_uid", user.get("tencent_uid"));
        info.put("usersig", sig(user));
        // The IM stand-in reads the user id from the token's text before "@".
        info.put("token", user.get("mid") + "@rong");
        info.put("flag", flag);
        info.put("have_pwd", user.get("password") == null ? 0 : 1);
        return info;
    }
}
