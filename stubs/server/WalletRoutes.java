// Part of the small working replacement for the shop's servers: the purse, coupons, points, bank cards and withdrawals.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.ShopRoutes.ads;
import static server.ShopRoutes.money;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;
import static server.ShopRoutes.time;
import static server.UserRoutes.failure;

/**
 * The user's money (seed users' "money" and "shopping_score", changed in place), its log
 * ("money_log"), vouchers, coupons ("bonus_types", held in "user_bonus"), points, bank cards and
 * withdrawals. New log lines, held coupons and cards are added to the seed lists of this server.
 */
class WalletRoutes {

    static final long DAY = 24L * 3600 * 1000;

    /** The last bank card id given. */
    static final int[] cardIds = {0};

    static void register(ShopServer server, final Shop shop) {
        // 我的钱包：余额、积分、红包数、代金券、信用额度与钱包广告
        server.route("user/index/userMyWallet", req -> {
            int userId = num(String.valueOf(req.get("userId")), 0);
            JsonObject u = shop.user(userId);
            if (u == null) return failure("用户不存在");
            JsonObject w = wallet(shop, userId);
            return obj("userMoney", money(u.get("money").getAsDouble()), "cashMoney", money(u.get("money").getAsDouble()),
                    "shoppingScore", u.get("shopping_score"), "vMoney", money(vouchers(shop, userId)),
                    "bonusCount", String.valueOf(held(shop, userId, "unused").size()), "dMoney", "0",
                    "sCredit", str(w, "s_credit"), "tCredit", str(w, "t_credit"), "dCredit", str(w, "d_credit"),
                    "walletAd", ads(shop, "wallet"));
        });

        // 余额明细：最新在前，每页 10 条，并合计收入与支出
        server.route("user/index/userMoneyDetail", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            List<JsonObject> lines = new ArrayList<>();
            double in = 0, out = 0;
            for (JsonObject l : mine(shop, "money_log", userId)) {
                double n = Double.parseDouble(str(l, "num"));
                if (l.get("type").getAsInt() == 1) in += n; else out += n;
                lines.add(obj("addTime", at(shop, l), "remark", l.get("remark"), "num", l.get("num"),
                        "type", l.get("type"), "status", l.get("status")));
            }
            return obj("totalpage", pages(lines.size(), 10), "totalIncome", Double.valueOf(money(in)),
                    "totalSpend", Double.valueOf(money(out)),
                    "money_detail", page(lines, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 代金券明细
        server.route("user/index/account", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject l : mine(shop, "voucher_log", userId)) {
                lines.add(obj("change_time", at(shop, l), "type", l.get("type"), "user_money", l.get("user_money")));
            }
            return obj("count", pages(lines.size(), 10),
                    "account_details", page(lines, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 领券中心：领取时间内、尚未过期的可领优惠券（带发放总数），及该用户是否已持有
        server.route("user/index/bonusList", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : shop.list("bonus_types")) {
                if (!t.has("sum") || end(shop, t) < System.currentTimeMillis()) continue;
                list.add(obj("typeId", t.get("type_id"), "typeName", t.get("type_name"), "bonusPic", t.get("pic"),
                        "shop_name", t.get("shop_name"), "shopId", t.get("shop_id"),
                        "useStartDate", String.valueOf(start(shop, t) / 1000), "useEndDate", String.valueOf(end(shop, t) / 1000),
                        "isUser", holds(shop, userId, str(t, "type_id")) ? 1 : 0, "sum", t.get("sum"), "userYong", t.get("got")));
            }
            // 新人红包只给还没有任何优惠券的用户
            boolean fresh = mine(shop, "user_bonus", userId).isEmpty();
            return obj("bonus_list", list, "totalPage", 1,
                    "new_register_bonus", obj("show", fresh ? "1" : "0", "pic", "http://img.shop.example/bonus/new.png"));
        });

        // 领取优惠券
        server.route("user/index/getBonus", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            JsonObject t = shop.find("bonus_types", "type_id", String.valueOf(req.get("type_id")));
            if (shop.user(userId) == null || t == null) return failure("优惠券不存在");
            return give(shop, userId, t, "领取成功");
        });

        // 兑换码兑换优惠券：每个码只能兑换一次（与结算页的兑换相同）
        server.route("user/index/exchangeBonus", req -> {
            int userId = num(String.valueOf(req.get("userId")), 0);
            JsonObject code = shop.find("bonus_codes", "code", String.valueOf(req.get("bonusPd")));
            if (shop.user(userId) == null) return failure("请先登录");
            if (code == null) return failure("优惠券码无效");
            if (code.has("user_id")) return failure("该优惠券码已兑换");
            code.addProperty("user_id", userId);
            shop.seed.getAsJsonArray("user_bonus").add(obj("bonus_id", "6" + shop.list("user_bonus").size(), "user_id", userId,
                    "type_id", str(code, "type_id")));
            return obj("result", true, "message", "兑换成功");
        });

        // 我的优惠券：type 1 未使用，2 已使用，3 已失效
        server.route("user/index/myBonusList", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            String[] states = {"unused", "used", "expired"};
            int type = num(String.valueOf(req.get("type")), 1);
            List<JsonObject> list = new ArrayList<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
            for (JsonObject b : held(shop, userId, states[Math.max(0, Math.min(2, type - 1))])) {
                JsonObject t = shop.find("bonus_types", "type_id", str(b, "type_id"));
                list.add(obj("typeName", t.get("type_name"), "typeMoney", t.get("type_money"), "remark", t.get("remark"),
                        "gettype", t.get("gettype"), "shopId", t.get("shop_id"),
                        "use_start_dates", day.format(new Date(start(shop, t))), "use_end_dates", day.format(new Date(end(shop, t)))));
            }
            int size = num(String.valueOf(req.get("pageSize")), 10);
            return obj("bonus_list", page(list, num(String.valueOf(req.get("page")), 1), size), "totalPage", pages(list.size(), size),
                    "type1_num", String.valueOf(held(shop, userId, "unused").size()),
                    "type2_num", String.valueOf(held(shop, userId, "used").size()),
                    "type3_num", String.valueOf(held(shop, userId, "expired").size()));
        });

        // 购物积分：积分、最近三条、分页明细（每页 10 条）与开通会员可得的利润比例
        server.route("user/index/pointinfo", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            JsonObject u = shop.user(userId);
            if (u == null) return failure("用户不存在");
            List<JsonObject> three = new ArrayList<>(), lines = new ArrayList<>();
            for (JsonObject l : mine(shop, "point_log", userId)) {
                if (three.size() < 3) three.add(obj("tTime", at(shop, l), "content", l.get("content"), "status", l.get("status"), "num", l.get("num")));
                lines.add(obj("createTime", at(shop, l), "orderId", l.get("order_id"), "num", l.get("num"), "money", l.get("money"), "utype", l.get("utype")));
            }
            List<JsonObject> onPage = page(lines, num(String.valueOf(req.get("page")), 1), 10);
            String score = u.get("shopping_score").getAsString();
            return obj("shopping_score", score, "shoppingScore", score, "scoreMoney", money(u.get("shopping_score").getAsDouble()),
                    "money", money(u.get("money").getAsDouble()), "is_vip", u.get("is_vip"), "isVip", u.get("is_vip").getAsString(),
                    "vip_rate", Math.round(shop.seed.getAsJsonObject("taoke").get("vip_commission_share").getAsDouble() * 100) + "%",
                    "new_three_list", three, "point_list", onPage, "pointList", onPage, "totalPage", pages(lines.size(), 10));
        });

        // 积分明细分两页：1 购买商品得的积分，2 其余（推荐、分成奖励，兑换与提现）
        server.route("user/index/getPointList", req -> {
            boolean bought = "1".equals(req.get("type"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject l : mine(shop, "point_log", num(String.valueOf(req.get("userId")), 0))) {
                int utype = l.get("utype").getAsInt();
                if ((utype == 1 || utype == 3) == bought) {
                    lines.add(obj("tTime", at(shop, l), "content", l.get("content"), "status", l.get("status"), "num", l.get("num")));
                }
            }
            return obj("result", true, "data", page(lines, num(String.valueOf(req.get("page")), 1), num(String.valueOf(req.get("pageSize")), 10)));
        });

        // 积分兑换余额：1 积分兑 1 元，凭支付密码
        server.route("user/index/poinfmoney", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("user_id")), 0));
            if (u == null) return failure("用户不存在");
            if (str(u, "pay_password").isEmpty() || !str(u, "pay_password").equals(req.get("pay_pw"))) return failure("支付密码错误");
            double n = Double.parseDouble(String.valueOf(req.get("num")));
            if (n <= 0 || n > u.get("shopping_score").getAsDouble()) return failure("可兑换积分不足");
            int userId = u.get("user_id").getAsInt();
            u.addProperty("shopping_score", u.get("shopping_score").getAsDouble() - n);
            u.addProperty("money", u.get("money").getAsDouble() + n);
            log(shop, userId, 1, 2, n, "");
            points(shop, userId, -n, "积分兑换余额");
            return obj("result", true, "message", "兑换成功", "data", obj("num", money(n), "afterMoney", money(u.get("money").getAsDouble())));
        });

        // 提现规则：各金额区间的手续费
        server.route("user/index/cashRule", req -> obj("h5Url", "http://h5.shop.example/client/cn/cash/rule.html",
                "rule", shop.seed.getAsJsonArray("cash_rules")));

        // 积分提现到已绑定的银行卡：凭支付密码，在规则区间内，扣除积分并记下提现
        server.route("user/index/cash", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userId")), 0));
            if (u == null) return failure("用户不存在");
            int userId = u.get("user_id").getAsInt();
            if (mine(shop, "bank_cards", userId).isEmpty()) return failure("请先绑定银行卡");
            if (str(u, "pay_password").isEmpty() || !str(u, "pay_password").equals(req.get("payPw"))) return failure("支付密码错误");
            double m = Double.parseDouble(String.valueOf(req.get("money")));
            JsonObject rule = null;
            for (JsonObject r : shop.list("cash_rules")) {
                if (m >= r.get("min").getAsDouble() && m <= r.get("max").getAsDouble()) { rule = r; break; }
            }
            if (rule == null) return failure("提现金额不在规则范围内");
            if (m > u.get("shopping_score").getAsDouble()) return failure("可提现积分不足");
            u.addProperty("shopping_score", u.get("shopping_score").getAsDouble() - m);
            points(shop, userId, -m, "积分提现");
            JsonObject card = mine(shop, "bank_cards", userId).get(0);
            shop.seed.getAsJsonArray("withdrawals").add(obj("user_id", userId, "from", "points", "money", money(m),
                    "fee", money(rule.get("fee").getAsDouble()), "bank_id", card.get("id"), "status", "审核中", "minutes_ago", 0));
            return obj("result", true, "message", "提现申请已提交");
        });

        // 我的银行卡：status 2 已绑定（带卡），1 未绑定
        server.route("Store/Index/mybank", req -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject c : mine(shop, "bank_cards", num(String.valueOf(req.get("user_id")), 0))) {
                String no = str(c, "bank_card");
                cards.add(obj("id", c.get("id"), "name", c.get("name"), "bankName", c.get("bank_name"), "bankCard", no,
                        "bankTailCode", no.substring(no.length() - 4)));
            }
            return obj("status", cards.isEmpty() ? "1" : "2", "listBankcard", cards);
        });

        // 绑定银行卡：卡号须为 16 到 19 位且通过校验位，开户人须与实名认证一致；新卡替换旧卡
        server.route("Store/Index/bank", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            if (shop.user(userId) == null) return failure("用户不存在");
            String no = String.valueOf(req.get("bank_card")), name = String.valueOf(req.get("zname"));
            if (!luhn(no)) return failure("银行卡号有误");
            JsonObject c = shop.find("certs", "user_id", String.valueOf(userId));
            if (c == null) return failure("请先进行实名认证");
            if (!str(c, "name").equals(name)) return failure("银行卡开户人与身份证不一致");
            JsonArray cards = shop.seed.getAsJsonArray("bank_cards");
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).getAsJsonObject().get("user_id").getAsInt() == userId) cards.remove(i);
            }
            cards.add(obj("id", ++cardIds[0], "user_id", userId, "name", name, "bank_card", no, "bank_name", req.get("bank_name")));
            return obj("result", true, "message", "绑定成功");
        });

        // 手机店铺收入：可提现、交易中、已提现金额，是否绑卡与实名状态
        server.route("Store/Index/mymoney", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            JsonObject u = shop.user(userId);
            if (u == null) return failure("用户不存在");
            JsonObject in = income(shop, userId);
            double taken = 0;
            for (JsonObject w : mine(shop, "withdrawals", userId)) {
                if (str(w, "from").equals("shop")) taken += Double.parseDouble(str(w, "money"));
            }
            return obj("result", true, "bank", mine(shop, "bank_cards", userId).isEmpty() ? 1 : 0, "userStyle", u.get("user_style"),
                    "t_money", money(in.get("t_money").getAsDouble()), "j_money", money(in.get("j_money").getAsDouble()),
                    "y_money", money(taken), "content", "可提现金额为已完成订单的收入，交易中金额在确认收货后转为可提现。",
                    "rule", "http://h5.shop.example/client/cn/cash/rule.html");
        });

        // 手机店铺提现：凭支付密码，在规则区间内，须已绑卡，扣除可提现金额并记下提现
        server.route("Store/Index/cash", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            JsonObject u = shop.user(userId);
            if (u == null) return failure("用户不存在");
            if (mine(shop, "bank_cards", userId).isEmpty()) return failure("请先绑定银行卡");
            if (str(u, "pay_password").isEmpty() || !str(u, "pay_password").equals(req.get("pay_pw"))) return failure("支付密码错误");
            double m = Double.parseDouble(String.valueOf(req.get("money")));
            JsonObject in = income(shop, userId);
            if (m <= 0 || m > in.get("t_money").getAsDouble()) return failure("可提现金额不足");
            in.addProperty("t_money", in.get("t_money").getAsDouble() - m);
            shop.seed.getAsJsonArray("withdrawals").add(obj("user_id", userId, "from", "shop", "money", money(m), "fee", "0.00",
                    "bank_id", mine(shop, "bank_cards", userId).get(0).get("id"), "status", "审核中", "minutes_ago", 0));
            return obj("result", true, "message", "提现申请已提交");
        });

        // 手机店铺收支明细：type 1 全部，2 收入，3 支出（提现）
        server.route("Store/Index/money_log", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0), type = num(String.valueOf(req.get("type")), 1);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject l : mine(shop, "shop_money_log", userId)) {
                if (type != 3) lines.add(obj("title", l.get("title"), "addTime", at(shop, l), "money", l.get("money"), "status", 1));
            }
            if (type != 2) {
                for (JsonObject w : shopWithdrawals(shop, userId)) lines.add(obj("title", w.get("title"), "addTime", w.get("addTime"),
                        "money", -w.get("money").getAsDouble(), "status", w.get("status")));
            }
            return obj("totalpage", pages(lines.size(), 10), "list", page(lines, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 手机店铺已提现记录；status 0 提现中
        server.route("Store/Index/with_money", req -> {
            List<JsonObject> lines = shopWithdrawals(shop, num(String.valueOf(req.get("user_id")), 0));
            return obj("totalpage", pages(lines.size(), 10), "list", page(lines, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 手机店铺交易中的订单及佣金
        server.route("Store/Index/order_log", req -> {
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject t : mine(shop, "shop_trades", num(String.valueOf(req.get("user_id")), 0))) {
                JsonObject g = shop.goods(str(t, "goods_id"));
                lines.add(obj("goods_id", g.get("goods_id").getAsInt(), "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image"),
                        "order_sn", t.get("order_sn"), "goods_sn", g.get("goods_id"), "shipping_status", t.get("shipping_status"),
                        "commission", t.get("commission"), "is_goods", "1", "goods_attr", t.get("goods_attr"), "goods_number", t.get("goods_number")));
            }
            return obj("totalpage", pages(lines.size(), 10), "list", page(lines, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 会员页：会员特权与三组会员广告
        server.route("user/index/userVipPage", req -> obj("vipPrivilege", shop.seed.getAsJsonArray("vip_privileges"),
                "vipAdOne", ads(shop, "vip_one"), "vipAdTwo", ads(shop, "vip_two"), "vipAdThree", ads(shop, "vip_three")));

        // 充值（is_recharge 1 为购买会员，金额按会员价）：记下一笔未付款的充值单，付款后才入账
        server.route("user/index/recharge", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            if (shop.user(userId) == null) return failure("用户不存在");
            boolean member = "1".equals(req.get("is_recharge"));
            double amount = member ? shop.seed.get("vip_price").getAsDouble() : Double.parseDouble(String.valueOf(req.get("amount")));
            JsonArray all = shop.seed.getAsJsonArray("recharges");
            String id = String.valueOf(all.size() + 1);
            String sn = "CZ" + (shop.startedAt / 1000) + id;
            all.add(obj("id", id, "order_sn", sn, "user_id", userId, "amount", money(amount), "is_recharge", member ? "1" : "0",
                    "payment_id", req.get("payment_id"), "state", "unpaid"));
            return obj("orderSn", sn, "amount", money(amount), "chargeUrl", "", "paymentName", "", "id", id,
                    "metadata", obj("logId", id, "type", member ? "1" : "0"));
        });

        // 神州租车：带上用户的 H5 页面链接
        server.route("Local/Index/shenzhou", req -> obj("result", true,
                "url", "http://h5.shop.example/client/cn/shenzhou/index.html?user_id=" + num(String.valueOf(req.get("user_id")), 0)));

        // 解冻的积分卡（可用信用额度）充值到余额：凭发到该手机的短信验证码
        server.route("user/Extend/creditRecharge", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("user_id")), 0));
            String failed = creditCheck(shop, u, req.get("code"));
            if (failed != null) return failure(failed);
            JsonObject w = wallet(shop, u.get("user_id").getAsInt());
            double credit = Double.parseDouble(str(w, "s_credit"));
            u.addProperty("money", u.get("money").getAsDouble() + credit);
            w.addProperty("s_credit", "0");
            log(shop, u.get("user_id").getAsInt(), 1, 5, credit, "积分卡充值");
            return obj("result", true, "message", "充值成功");
        });

        // 解冻的积分卡提现到所选银行卡：凭短信验证码；带 money 时只提该金额，否则全部
        server.route("user/Extend/creditCash", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("user_id")), 0));
            String failed = creditCheck(shop, u, req.get("code"));
            if (failed != null) return failure(failed);
            if (str(req.query(), "bankCard").isEmpty()) return failure("请选择银行卡");
            JsonObject w = wallet(shop, u.get("user_id").getAsInt());
            double credit = Double.parseDouble(str(w, "s_credit"));
            double asked = req.get("money") == null ? credit : Double.parseDouble(req.get("money"));
            if (asked <= 0 || asked > credit) return failure("提现金额有误");
            shop.seed.getAsJsonArray("withdrawals").add(obj("user_id", u.get("user_id"), "from", "credit",
                    "money", money(asked), "fee", "0.00", "bank_card", req.get("bankCard"),
                    "status", "审核中", "minutes_ago", 0));
            w.addProperty("s_credit", money(credit - asked));
            return obj("result", true, "message", "提现申请已提交");
        });
    }

    /** Why a credit card's money cannot move: no user, a wrong SMS code (used once) or nothing released. */
    static String creditCheck(Shop shop, JsonObject u, String code) {
        if (u == null) return "用户不存在";
        String phone = str(u, "telephone");
        if (code == null || !code.equals(shop.smsCodes.get(phone))) return "验证码错误";
        shop.smsCodes.remove(phone);
        JsonObject w = shop.find("wallets", "user_id", u.get("user_id").getAsString());
        if (w == null || Double.parseDouble(str(w, "s_credit")) <= 0) return "没有可用的金额";
        return null;
    }

    /** Gives the user one coupon of the type, unless held already or all taken. */
    static JsonObject give(Shop shop, int userId, JsonObject type, String done) {
        if (holds(shop, userId, str(type, "type_id"))) return failure("您已领取过该优惠券");
        if (type.get("got").getAsInt() >= type.get("sum").getAsInt()) return failure("优惠券已抢光");
        type.addProperty("got", type.get("got").getAsInt() + 1);
        JsonArray all = shop.seed.getAsJsonArray("user_bonus");
        all.add(obj("bonus_id", String.valueOf(700 + all.size()), "user_id", userId, "type_id", type.get("type_id")));
        return obj("result", true, "message", done);
    }

    static boolean holds(Shop shop, int userId, String typeId) {
        for (JsonObject b : mine(shop, "user_bonus", userId)) {
            if (str(b, "type_id").equals(typeId)) return true;
        }
        return false;
    }

    /** The user's coupons in a state: used (on an order), expired (unused past its end) or unused. */
    static List<JsonObject> held(Shop shop, int userId, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : mine(shop, "user_bonus", userId)) {
            JsonObject t = shop.find("bonus_types", "type_id", str(b, "type_id"));
            String s = b.has("order_id") ? "used" : end(shop, t) < System.currentTimeMillis() ? "expired" : "unused";
            if (s.equals(state)) out.add(b);
        }
        return out;
    }

    /** A coupon type is valid for its "days" from its start, by default a day before the server started. */
    static long start(Shop shop, JsonObject type) {
        return shop.startedAt - (type.has("start_days_ago") ? type.get("start_days_ago").getAsLong() : 1) * DAY;
    }

    static long end(Shop shop, JsonObject type) {
        return start(shop, type) + type.get("days").getAsLong() * DAY;
    }

    /** The user's lines of a seed list, newest (fewest minutes ago, or added last) first. */
    static List<JsonObject> mine(Shop shop, String list, int userId) {
        List<JsonObject> out = new ArrayList<>();
        if (!shop.seed.has(list)) shop.seed.add(list, new JsonArray());
        for (JsonObject o : shop.list(list)) {
            if (o.get("user_id").getAsInt() == userId) out.add(0, o);
        }
        out.sort((a, b) -> Long.compare(a.has("minutes_ago") ? a.get("minutes_ago").getAsLong() : 0,
                b.has("minutes_ago") ? b.get("minutes_ago").getAsLong() : 0));
        return out;
    }

    static String at(Shop shop, JsonObject line) {
        return time(shop.startedAt - (line.has("minutes_ago") ? line.get("minutes_ago").getAsLong() * 60000 : 0));
    }

    static JsonObject wallet(Shop shop, int userId) {
        JsonObject w = shop.find("wallets", "user_id", String.valueOf(userId));
        return w != null ? w : obj("s_credit", "0", "t_credit", "0", "d_credit", "0");
    }

    static double vouchers(Shop shop, int userId) {
        double sum = 0;
        for (JsonObject l : mine(shop, "voucher_log", userId)) sum += Double.parseDouble(str(l, "user_money"));
        return sum;
    }

    /** Adds a line to the user's money log, now. */
    static void log(Shop shop, int userId, int type, int status, double amount, String remark) {
        shop.seed.getAsJsonArray("money_log").add(obj("user_id", userId, "type", type, "status", status,
                "num", money(amount), "remark", remark, "minutes_ago", 0));
    }

    /** Adds a line to the user's points log, now. */
    static void points(Shop shop, int userId, double amount, String content) {
        shop.seed.getAsJsonArray("point_log").add(obj("user_id", userId, "utype", 6, "order_id", "", "num", money(amount),
                "money", money(amount), "content", content, "status", "已完成", "minutes_ago", 0));
    }

    /** A bank card number: 16 to 19 digits whose check digit is right (Luhn). */
    static boolean luhn(String no) {
        if (!no.matches("\\d{16,19}")) return false;
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The user's mobile shop income (withdrawable t_money, in trade j_money). */
    static JsonObject income(Shop shop, int userId) {
        JsonObject in = shop.find("shop_incomes", "user_id", String.valueOf(userId));
        if (in == null) {
            in = obj("user_id", userId, "t_money", 0, "j_money", 0);
            shop.seed.getAsJsonArray("shop_incomes").add(in);
        }
        return in;
    }

    /** The user's withdrawals from the mobile shop, newest first, as the income lists show them. */
    static List<JsonObject> shopWithdrawals(Shop shop, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : mine(shop, "withdrawals", userId)) {
            if (str(w, "from").equals("shop")) out.add(obj("title", "提现到银行卡", "addTime", at(shop, w),
                    "money", Double.parseDouble(str(w, "money")), "status", str(w, "status").equals("审核中") ? 0 : 1));
        }
        return out;
    }
}
