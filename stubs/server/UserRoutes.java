// Part of the small working replacement for the shop's servers: the user's routes.
package server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import static server.ShopRoutes.ads;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.str;

/** Login, the user centre's user info and the unread message badge. */
class UserRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 登录：logintype 1 为手机号加密码，2 为手机号加短信验证码；成功时开一个新会话
        server.route("user/public/login", req -> {
            boolean bySms = "2".equals(req.get("logintype"));
            String phone = String.valueOf(req.get(bySms ? "tel" : "username"));
            JsonObject user = shop.find("users", "telephone", phone);
            if (user == null) return failure("该手机号未注册");
            if (bySms) {
                String code = shop.smsCodes.get(phone);
                if (code == null || !code.equals(req.get("smscode"))) return failure("验证码错误");
                shop.smsCodes.remove(phone);
            } else if (!str(user, "password").equals(req.get("pw"))) {
                return failure("密码错误");
            }
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            shop.sessions.put(sessionId, user.get("user_id").getAsInt());
            return obj("result", true, "message", "登录成功", "data", obj("sessionId", sessionId,
                    "userId", user.get("user_id"), "auth", obj("token", UUID.randomUUID().toString().replace("-", "")),
                    "isVip", user.get("is_vip"), "telephone", phone, "code", user.get("code")));
        });

        // 用户信息：资料、钱包、各状态订单数、会员中心广告与各 H5 链接
        server.route("user/index/userinfo", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            JsonObject u = shop.user(userId);
            if (u == null) return failure("用户不存在");
            int unpaid = 0, unreceived = 0, uncommented = 0, refund = 0;
            for (JsonObject order : shop.orders) {
                if (order.get("user_id").getAsInt() != userId) continue;
                String state = str(order, "state");
                if (state.equals("unpaid")) unpaid++;
                if (state.equals("unshipped") || state.equals("unreceived")) unreceived++;
                if (state.equals("uncommented")) uncommented++;
                if (state.equals("refund")) refund++;
            }
            // 分润：该用户（普通或 VIP）可得的淘客佣金比例
            JsonObject taoke = shop.seed.getAsJsonObject("taoke");
            double share = taoke.get(u.get("is_vip").getAsInt() == 0 ? "commission_share" : "vip_commission_share").getAsDouble();
            return obj("userId", userId, "userName", u.get("telephone"), "nickname", u.get("nickname"),
                    "avatar", u.get("avatar"), "code", u.get("code"), "telephone", u.get("telephone"),
                    "isVip", u.get("is_vip"), "grade1", Math.round(share * 100) + "%", "money", u.get("money"),
                    "shoppingScore", u.get("shopping_score"), "totalShoppingScore", u.get("total_shopping_score"),
                    "month_amount", u.get("month_amount"), "sex", u.get("sex"), "birthday", u.get("birthday"),
                    "regionId", u.get("region_id"), "regionname", u.get("region_name"),
                    "sessionId", shop.sessionOf(userId), "loginImei", req.get("login_imei"),
                    "isHavePay", !str(u, "pay_password").isEmpty(),
                    "fname", u.has("inviter_id") ? str(shop.user(u.get("inviter_id").getAsInt()), "nickname") : "", "userStyle", u.get("user_style"),
                    "store_status", u.get("store_status"), "shop_id", u.get("shop_id"), "store_rule", shop.link("store_rule"),
                    "yqm_url", shop.link("invite") + str(u, "code"), "ptuan_mine_link", shop.link("ptuan_mine"),
                    "pay_count", String.valueOf(unpaid), "confirmed_count", String.valueOf(unreceived),
                    "not_comment", uncommented, "return_count", String.valueOf(refund),
                    "banner", ads(shop, "user_banner"),
                    "all_order", shop.link("all_order"), "tuan_order", shop.link("tuan_order"),
                    "ding_order", shop.link("ding_order"), "qu_order", shop.link("qu_order"),
                    "car_order", shop.link("car_order"), "refund_link", shop.link("refund"),
                    "refund_detail_link", shop.link("refund_detail"));
        });

        // 未读系统消息数：发给该用户或全体（user_id 0）、未删除且未读的消息
        server.route("user/index/systemcount", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            Set<Integer> read = shop.readMessages.getOrDefault(userId, Collections.<Integer>emptySet());
            int unread = 0;
            for (JsonObject m : AccountRoutes.messages(shop, userId)) {
                if (!read.contains(m.get("id").getAsInt())) unread++;
            }
            return obj("result", true, "num", unread);
        });
    }

    static JsonObject failure(String message) {
        return obj("result", false, "message", message);
    }
}
