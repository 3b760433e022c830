// Part of the small working replacement for the shop's servers: the mall's routes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static server.ShopRoutes.ad;
import static server.ShopRoutes.ads;
import static server.ShopRoutes.dec;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;
import static server.ShopRoutes.time;

/** The mall: its home page, flash sales, group buying, goods lists and the cart badge. */
class MallRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 商城首页：轮播、九宫格、特产馆、每日必抢场次、各栏目广告、优选清单与推荐第一页
        server.route("shop/index/index", req -> {
            JsonObject gif = first(shop, "gif");
            JsonArray best = new JsonArray();
            for (JsonObject g : shop.list("goods")) {
                if (str(g, "is_best").equals("1")) best.add(obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"),
                        "goods_short_name", g.get("goods_short_name"), "goods_image", g.get("goods_image"),
                        "price", g.get("shop_price"), "tbcprice", g.get("tbc_price")));
            }
            List<JsonObject> navigation = new ArrayList<>();
            for (JsonObject a : ads(shop, "navigation")) {
                a.add("ad_img", a.remove("image"));
                a.addProperty("ad_link", "");
                navigation.add(a);
            }
            return obj("local_website", shop.link("local_website"), "kefu_link", shop.link("kefu"),
                    "chexian_kefu_link", shop.link("chexian_kefu"),
                    "banner", ads(shop, "banner"), "new_index_img", navigation, "market", shop.list("markets"),
                    "spike", spikeSessions(shop),
                    "banner_good", first(shop, "banner_good"), "banner_new", first(shop, "banner_new"),
                    "banner_no", first(shop, "banner_no"), "banner_well", first(shop, "banner_well"),
                    "indexAdOne", ads(shop, "index_ad_one"), "indexShareLife", ads(shop, "index_share_life"),
                    "indexShareFashion", ads(shop, "index_share_fashion"), "indexShopPing", ads(shop, "index_shopping"),
                    "indexAdTwo", ads(shop, "index_ad_two"), "indexAdThree", ads(shop, "index_ad_three"),
                    "indexAdFour", ads(shop, "index_ad_four"), "indexAdFive", ads(shop, "index_ad_five"),
                    "indexAdSex", ads(shop, "index_ad_six"), "youXuanList", best,
                    "goodlist", page(goodsList(shop, "index", "sales_volume"), 1, 10),
                    "index_tan", ShopRoutes.popup(shop, "popup"),
                    "index_gif", gif.has("image") ? obj("ingex_gif", gif.get("image"), "image", gif.get("image"),
                            "ad_name", gif.get("ad_name"), "is_type", gif.get("is_type"), "urlid", gif.get("urlid")) : gif);
        });

        // 商品列表（推荐清单等）：intro 选栏目，sort 排序，cat_id 分类与 keyword 关键字筛选，page/pageSize 分页
        server.route("shop/goods/goodsList", req -> {
            List<JsonObject> all = goodsList(shop, String.valueOf(req.get("intro")), String.valueOf(req.get("sort")),
                    g -> GoodsRoutes.matches(shop, g, req));
            if ("desc".equals(req.get("order"))) java.util.Collections.reverse(all);
            int size = num(String.valueOf(req.get("pageSize")), 10);
            return obj("totalpage", pages(all.size(), size),
                    "goodlist", page(all, num(String.valueOf(req.get("page")), 1), size));
        });

        // 某一秒杀场次的商品
        server.route("shop/index/spikeDetail", req -> {
            JsonArray out = new JsonArray();
            JsonObject spike = shop.find("spikes", "spike_id", String.valueOf(req.get("spike_id")));
            if (spike == null) return out;
            for (JsonElement e : spike.getAsJsonArray("goods")) {
                JsonObject s = e.getAsJsonObject(), g = shop.goods(str(s, "goods_id"));
                out.add(obj("goodsId", g.get("goods_id"), "goodsName", g.get("goods_name"), "goodsImage", g.get("goods_image"),
                        "price", s.get("spike_price"), "marketPrice", g.get("shop_price"),
                        "goodsNumber", s.get("spike_number"), "salesVolume", s.get("sold")));
            }
            return out;
        });

        // 首页拼团：进行中的拼团活动与尚未成团的团
        server.route("shop/ptuan/pTuanNativeList", req -> {
            long now = System.currentTimeMillis();
            List<JsonObject> ptuan = new ArrayList<>(), plist = new ArrayList<>();
            for (JsonObject p : shop.list("pintuan")) {
                long start = shop.startedAt - p.get("start_days_ago").getAsLong() * 86400000L;
                long end = start + p.get("days").getAsLong() * 86400000L;
                if (now >= end) continue;
                JsonObject g = shop.goods(str(p, "goods_id")), out = p.deepCopy();
                out.remove("start_days_ago");
                out.remove("days");
                int joined = num(str(p, "virtual_num"), 0);
                for (JsonObject group : shop.list("pintuan_groups")) {
                    if (str(group, "pt_id").equals(str(p, "pt_id"))) joined += group.get("members").getAsInt();
                }
                out.addProperty("join_num", joined);
                out.add("goods_name", g.get("goods_name"));
                out.add("goods_price", g.get("shop_price"));
                out.addProperty("url", shop.link("ptuan_detail") + "?id=" + str(p, "pt_id") + "&goodsId=" + str(p, "goods_id"));
                out.addProperty("start_time", time(start));
                out.addProperty("end_time", time(end));
                out.addProperty("add_time", time(start));
                ptuan.add(out);
            }
            for (JsonObject group : shop.list("pintuan_groups")) {
                JsonObject p = shop.find("pintuan", "pt_id", str(group, "pt_id"));
                long start = shop.startedAt - group.get("minutes_ago").getAsLong() * 60000L;
                long end = start + num(str(p, "pt_day"), 1) * 86400000L;
                int missing = num(str(p, "pt_num"), 1) - group.get("members").getAsInt();
                if (now >= end || missing <= 0) continue;
                JsonObject leader = shop.user(group.get("user_id").getAsInt());
                long minutes = (now - start) / 60000L;
                plist.add(obj("pt_id", p.get("pt_id"), "order_id", group.get("order_id"), "user_id", group.get("user_id"),
                        "user_picture", leader.get("avatar"), "nickname", leader.get("nickname"), "addtime", time(start),
                        "time", (end - now) / 1000L, "start_time", time(start), "end_time", time(end),
                        "before_time", minutes < 60 ? minutes + "分钟前" : minutes / 60 + "小时前", "diff_num", missing,
                        "goods_id", p.get("goods_id"), "pt_num", p.get("pt_num"), "pt_day", p.get("pt_day"),
                        "pt_sign", group.get("pt_sign")));
            }
            return obj("ptuan_list_link", shop.link("ptuan_list"), "ptuan_detail_link", shop.link("ptuan_detail"),
                    "ptuan_invite_link", shop.link("ptuan_invite"), "join_link", shop.link("ptuan_join"),
                    "ptuan", ptuan, "plist", plist);
        });

        // 购物车角标：该用户购物车里的商品件数
        server.route("shop/order/cartnum", req -> {
            int count = 0;
            List<JsonObject> cart = shop.carts.get(num(String.valueOf(req.get("userid")), 0));
            if (cart != null) {
                for (JsonObject line : cart) count += line.get("goods_number").getAsInt();
            }
            return obj("result", true, "cart_num", String.valueOf(count));
        });
    }

    /** The first ad at a position, or an empty object when there is none. */
    private static JsonObject first(Shop shop, String position) {
        List<JsonObject> at = shop.ads(position);
        return at.isEmpty() ? new JsonObject() : ad(at.get(0));
    }

    /**
     * Today's flash sale sessions that have not ended, the running one first: is_spike 1 while a
     * session runs, with left_time the seconds until it ends; 0 before it starts, with the seconds
     * until it starts.
     */
    static List<JsonObject> spikeSessions(Shop shop) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shop.list("spikes")) {
            int start = seconds(str(s, "start")), end = seconds(str(s, "end"));
            if (end <= now) continue;
            boolean running = start <= now;
            out.add(obj("spike_id", s.get("spike_id"), "spike_name", str(s, "start"), "is_spike", running ? 1 : 0,
                    "left_time", String.valueOf(running ? end - now : start - now)));
        }
        return out;
    }

    private static int seconds(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60;
    }

    /**
     * The goods of a list, as the app's goods list items: intro "new", "hot" or "best" keeps the
     * goods so flagged, any other the whole catalogue; sort "sales_volume" puts the best sellers
     * first, "shop_price" the cheapest, any other keeps catalogue order.
     */
    static List<JsonObject> goodsList(Shop shop, String intro, String sort) {
        return goodsList(shop, intro, sort, g -> true);
    }

    /** As above, of the goods that keep holds for (a category's, a keyword's, ...). */
    static List<JsonObject> goodsList(Shop shop, String intro, String sort, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : shop.list("goods")) {
            if ((!intro.matches("new|hot|best") || str(g, "is_" + intro).equals("1")) && keep.test(g)) goods.add(g);
        }
        if (sort.equals("sales_volume")) goods.sort(Comparator.comparingInt((JsonObject g) -> -g.get("sales_volume").getAsInt()));
        if (sort.equals("shop_price")) goods.sort(Comparator.comparingDouble((JsonObject g) -> dec(g, "shop_price")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            out.add(obj("goodsId", g.get("goods_id"), "goodsName", g.get("goods_name"),
                    "goods_short_name", g.get("goods_short_name"), "goodsImage", g.get("goods_image"),
                    "price", g.get("shop_price"), "marketPrice", g.get("market_price"), "tbcPrice", g.get("tbc_price"),
                    "goodsNumber", g.get("goods_number"), "commentNum", GoodsRoutes.comments(shop, str(g, "goods_id"), 1).size(),
                    "commentRate", GoodsRoutes.rate(shop, str(g, "goods_id")),
                    // the same goods under the names that the channels' goods beans read
                    "goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_image", g.get("goods_image"),
                    "goods_brief", g.get("goods_short_name"), "market_price", g.get("market_price"),
                    "goods_number", g.get("goods_number"), "sales_volume", g.get("sales_volume"), "tbcprice", g.get("tbc_price")));
        }
        return out;
    }
}
