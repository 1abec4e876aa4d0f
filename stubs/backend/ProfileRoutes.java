package backend;

import java.util.Arrays;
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

    static void register(final Backend backend) {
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
                for (Map.Entry<String, String> field : request.form.entrySet()) {
                    user.put(field.getKey(), field.getValue());
                }
                return null;
            }
        });
    }
}
