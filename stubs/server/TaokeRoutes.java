// Part of the small working replacement for the shop's servers: the taoke (coupon goods) channel.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.ShopRoutes.ads;
import static server.ShopRoutes.dec;
import static server.ShopRoutes.money;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.str;

/** The taoke channel's one API, tbk/api/index, whose "action" names the job. Its answers carry result 1 on success. */
class TaokeRoutes {

    static void register(ShopServer server, final Shop shop) {
        TaokeMoreRoutes.register(server, shop);
        server.route("tbk/api/index", req -> {
            String action = String.valueOf(req.get("action"));
            switch (action) {
                case "index":
                    return index(shop);
                case "getGoodslist":
                    List<JsonObject> goods = TaokeMoreRoutes.sorted(shop, goods(shop, req.get("topicId"), req.get("cateId")), req);
                    JsonObject data = TaokeMoreRoutes.topic(shop, req.get("topicId"));
                    data.add("goodList", new Gson().toJsonTree(
                            page(goods, num(String.valueOf(req.get("page")), 1), num(String.valueOf(req.get("pageSize")), 10))));
                    return obj("result", 1, "data", data);
                default:
                    return TaokeMoreRoutes.action(shop, action, req);
            }
        });
    }

    /** 淘客首页：广告、分类导航、限时专题、专题入口、猜你喜欢第一页（10件）与中部广告。 */
    private static JsonObject index(Shop shop) {
        List<JsonObject> limit = new ArrayList<>(), special = new ArrayList<>();
        for (JsonObject t : shop.list("taoke.topics")) {
            if (str(t, "kind").equals("limit")) {
                limit.add(obj("topic_id", t.get("topic_id"), "topic_name", t.get("topic_name"), "topic_img", t.get("topic_img")));
            } else {
                special.add(obj("topic_id", str(t, "topic_id"), "topic_name", t.get("topic_name"),
                        "topic_img", t.get("topic_img"), "title", t.get("title")));
            }
        }
        return obj("result", 1, "data", obj("adArr", banners(shop, "taoke_banner"), "cateArr", shop.list("taoke.cates"),
                "topicArr", limit, "goodsArr", page(goods(shop, null, null), 1, 10), "topicSpecialArr", special,
                "adMidArr", banners(shop, "taoke_mid"), "index_tan", ShopRoutes.popup(shop, "taoke_popup")));
    }

    static List<JsonObject> banners(Shop shop, String position) {
        List<JsonObject> out = ads(shop, position);
        for (JsonObject a : out) a.add("ad_img", a.remove("image"));
        return out;
    }

    /**
     * The taoke goods of a topic and/or category (null for any), best sellers first, each with its
     * price after the coupon and the commission a member and a VIP member earn on it.
     */
    static List<JsonObject> goods(Shop shop, String topicId, String cateId) {
        JsonObject taoke = shop.seed.getAsJsonObject("taoke");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : shop.list("taoke.goods")) {
            boolean inTopic = topicId == null || topicId.isEmpty();
            for (JsonElement t : g.getAsJsonArray("topic_ids")) inTopic |= t.getAsString().equals(topicId);
            if (inTopic && (cateId == null || cateId.isEmpty() || str(g, "cate_id").equals(cateId))) goods.add(g);
        }
        goods.sort(Comparator.comparingInt((JsonObject g) -> -g.get("volume").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            double left = dec(g, "zk_final_price") - dec(g, "coupon_amount");
            double commission = left * g.get("commission_rate").getAsDouble() / 100;
            out.add(obj("num_iid", g.get("num_iid"), "title", g.get("title"), "pict_url", g.get("pict_url"),
                    "zk_final_price", g.get("zk_final_price"), "volume", str(g, "volume"),
                    "coupon_amount", g.get("coupon_amount"), "coupon_left_amount", money(left),
                    "coupon_click_url", shop.link("tbk_coupon") + str(g, "num_iid"),
                    "commission_amount", money(commission * taoke.get("commission_share").getAsDouble()),
                    "vip_commission_amount", money(commission * taoke.get("vip_commission_share").getAsDouble())));
        }
        return out;
    }
}
