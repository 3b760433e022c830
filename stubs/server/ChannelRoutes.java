// Part of the small working replacement for the shop's servers: category banners and goods red packets.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.str;

/**
 * A category's banners (the ads at "cat_banner" placed for its cat_id) and the red packets of
 * goods ("red_packets": a goods, the coupon type it gives and how many of "sum" are "got"). A
 * red packet taken becomes a coupon the user holds ("user_bonus").
 */
class ChannelRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 分类的轮播图
        server.route("shop/index/catBanner", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : shop.ads("cat_banner")) {
                if (!str(a, "cat_id").equals(String.valueOf(req.get("cat_id")))) continue;
                JsonObject b = ShopRoutes.ad(a);
                b.remove("cat_id");
                out.add(b);
            }
            return obj("banner", out);
        });

        // 抢红包：message "1" 抢到（type_money 面额），"0" 已抢光
        server.route("shop/activity/seekred", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            JsonObject red = shop.find("red_packets", "goods_id", String.valueOf(req.get("goods_id")));
            if (shop.user(userId) == null) return obj("result", false, "message", "请先登录");
            if (red == null) return obj("result", false, "message", "该商品没有红包");
            if (WalletRoutes.holds(shop, userId, str(red, "type_id"))) return obj("result", false, "message", "您已领过该红包");
            if (!open(red)) return obj("result", true, "message", "0");
            red.addProperty("got", red.get("got").getAsInt() + 1);
            JsonArray held = shop.seed.getAsJsonArray("user_bonus");
            held.add(obj("bonus_id", String.valueOf(7100 + held.size()), "user_id", userId, "type_id", red.get("type_id")));
            return obj("result", true, "message", "1",
                    "type_money", shop.find("bonus_types", "type_id", str(red, "type_id")).get("type_money"));
        });
    }

    /** "1" when the goods has a red packet left that the user has not taken, else "0" (the detail's "activity"). */
    static String redPacket(Shop shop, String goodsId, Object userId) {
        JsonObject red = shop.find("red_packets", "goods_id", goodsId);
        return red != null && open(red) && !WalletRoutes.holds(shop, num(String.valueOf(userId), 0), str(red, "type_id")) ? "1" : "0";
    }

    private static boolean open(JsonObject red) {
        return red.get("got").getAsInt() < red.get("sum").getAsInt();
    }
}
