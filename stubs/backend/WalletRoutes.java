package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the backend stand-in for the wallet: balance, recharge, withdrawals, bank cards and their records.
 * Recharge orders stay unpaid: only markPaid (a test's call, standing in for the payment service's
 * notice) makes one paid and adds its coins.
 */
public class WalletRoutes {

    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.route("user/get_now_cion", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> reply = new HashMap<>();
                reply.put("coin", String.valueOf(Store.num(request.user(), "coin")));
                return reply;
            }
        });
        backend.route("wallet/recharge_conf", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                request.user();
                return store.conf("recharge_conf");
            }
        });
        backend.route("wallet/recharge", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String money = request.required("money");
                for (Object option : (List<?>) ((Map<?, ?>) store.conf("recharge_conf")).get("list")) {
                    if (money.equals(((Map<?, ?>) option).get("money"))) {
                        Map<String, Object> order = new HashMap<>();
                        order.put("mid", user.get("mid"));
                        order.put("order_id", "R" + store.nextId());
                        order.put("money", money);
                        order.put("coin", ((Map<?, ?>) option).get("coin"));
                        order.put("pay_info", request.param("pay_info"));
                        order.put("pay_status", "0");
                        order.put("pay_time", System.currentTimeMillis());
                        store.table("recharges").add(order);
                        return order;
                    }
                }
                throw new Backend.ApiError(1101, "没有这个充值金额");
            }
        });
        backend.route("wallet/get_recharge_history_list", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return page(request, store.table("recharges"));
            }
        });
        backend.route("user/get_user_tickets_and_card", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                Map<String, Object> card = card(store, user);
                Map<String, Object> reply = card == null ? new HashMap<String, Object>() : new HashMap<>(card);
                reply.put("money", String.valueOf(Store.num(user, "get_ticket")));
                return reply;
            }
        });
        backend.route("wallet/add_bank_card", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                String code = request.required("card_code");
                if (!code.matches("\\d{12,19}")) {
                    throw new Backend.ApiError(1102, "银行卡号不正确");
                }
                Map<String, Object> card = new HashMap<>();
                card.put("mid", user.get("mid"));
                card.put("card_code", code);
                card.put("true_name", request.required("true_name"));
                card.put("bank", request.required("bank"));
                store.table("bank_cards").remove(card(store, user));
                store.table("bank_cards").add(card);
                return null;
            }
        });
        backend.route("wallet/rebate", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> user = request.user();
                int tickets = request.intParam("rebate_ticket_nub", 0);
                Map<String, Object> card = card(store, user);
                if (tickets <= 0) {
                    throw new Backend.ApiError(1103, "提现数额不正确");
                } else if (tickets > Store.num(user, "get_ticket")) {
                    throw new Backend.ApiError(1104, "可提现的星票不足");
                } else if (card == null) {
                    throw new Backend.ApiError(1105, "请先添加银行卡");
                }
                String phone = request.required("phone");
                if (!phone.equals(user.get("phone"))) {
                    throw new Backend.ApiError(1106, "手机号不是本账号绑定的");
                }
                AccountRoutes.checkCode(store.codes, phone, "rebate", request.required("code"));
                Store.add(user, "get_ticket", -tickets);
                int rate = ((Number) ((Map<?, ?>) store.conf("trade_info")).get("extract_rate")).intValue();
                String id = String.valueOf(store.nextId());
                Map<String, Object> cash = new HashMap<>(card);
                cash.put("reference_id", id);
                cash.put("mark_id", "TX" + id);
                cash.put("tickets", tickets);
                cash.put("money", String.format("%.2f", tickets / (double) rate));
                cash.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
                // 0 applied, 1 processing, 3 arrived (as ProfitDetailFragment and the list read it)
                cash.put("status", "0");
                store.table("cashes").add(cash);
                return cash;
            }
        });
        backend.route("wallet/get_user_cash_list", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                return page(request, store.table("cashes"));
            }
        });
        backend.route("wallet/get_user_cash_info", new Backend.Route() {
            @Override
            public Object handle(Backend.Request request) {
                Object mid = request.user().get("mid");
                String id = request.required("reference_id");
                for (Map<String, Object> cash : store.table("cashes")) {
                    if (mid.equals(cash.get("mid")) && id.equals(cash.get("reference_id"))) {
                        return cash;
                    }
                }
                throw new Backend.ApiError(1107, "没有这条提现记录");
            }
        });
    }

    /** The user's records of a table, newest first, one page of them; null past the last page. */
    private static List<Map<String, Object>> page(Backend.Request request, List<Map<String, Object>> table) {
        Object mid = request.user().get("mid");
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> record : table) {
            if (mid.equals(record.get("mid"))) {
                own.add(0, record);
            }
        }
        int size = Math.max(1, request.intParam("pagesize", 10));
        int from = (Math.max(1, request.intParam("page", 1)) - 1) * size;
        return from >= own.size() ? null : own.subList(from, Math.min(own.size(), from + size));
    }

    private static Map<String, Object> card(Store store, Map<String, Object> user) {
        for (Map<String, Object> card : store.table("bank_cards")) {
            if (user.get("mid").equals(card.get("mid"))) {
                return card;
            }
        }
        return null;
    }

    /**
     * The payment service's notice that an order is paid (a test calls it; nothing in the app can):
     * the order turns paid once and its coins are added to its user.
     */
    public static void markPaid(Store store, String orderId) {
        synchronized (store) {
            for (Map<String, Object> order : store.table("recharges")) {
                if (orderId.equals(order.get("order_id")) && "0".equals(order.get("pay_status"))) {
                    order.put("pay_status", "1");
                    order.put("pay_time", System.currentTimeMillis());
                    Store.add(store.users.get(order.get("mid")), "coin", Store.num(order, "coin"));
                }
            }
        }
    }
}
