// Part of the small working replacement for the shop's servers: the routes of the mall home's screens.
package server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;

/**
 * The screens that the mall home opens: column banners, the flash sale's sessions, the ranking,
 * the shop street and store lists, a store's page and following a store, a specialty market's
 * goods and liking them.
 */
class MallScreenRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 栏目上方的 banner：type 1 新品推荐，3 发现好货（seed 的 ads 里 position 为 column_<type>）
        server.route("shop/index/banner", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : shop.ads("column_" + req.get("type"))) {
                out.add(obj("ad_id", a.get("ad_id"), "ad_name", a.get("ad_name"), "title", a.get("ad_name"),
                        "image", a.get("image"), "urlid", a.get("urlid"), "isType", a.get("is_type")));
            }
            return out;
        });

        // 每日抢购：今天尚未结束的场次与抢购页的广告
        server.route("shop/index/spikeList", req ->
                obj("spikeAd", ShopRoutes.ads(shop, "spike_ad"), "spikeList", MallRoutes.spikeSessions(shop)));

        // 排行榜：热卖（销量最高的一级分类在前）与热搜词
        server.route("shop/goods/ranking", req -> {
            final Map<String, Integer> sales = new LinkedHashMap<>();
            for (JsonObject c : topCategories(shop)) sales.put(str(c, "cat_id"), 0);
            for (JsonObject g : shop.list("goods")) {
                String top = topOf(shop, str(g, "cat_id"));
                if (sales.containsKey(top)) sales.put(top, sales.get(top) + g.get("sales_volume").getAsInt());
            }
            List<JsonObject> hotGoods = new ArrayList<>();
            for (JsonObject c : topCategories(shop)) {
                if (sales.get(str(c, "cat_id")) > 0) hotGoods.add(obj("catId", c.get("cat_id"), "catName", c.get("cat_name")));
            }
            hotGoods.sort(Comparator.comparingInt((JsonObject c) -> -sales.get(str(c, "catId"))));
            List<JsonObject> hotSearch = new ArrayList<>();
            for (JsonObject k : shop.list("hot_keywords")) hotSearch.add(obj("searchName", k.get("keyword")));
            return obj("hot_goods", hotGoods, "hot_search", hotSearch, "hot_shop", new ArrayList<>());
        });

        // 一级分类（店铺街的分类栏）
        server.route("shop/index/mainCategory", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : topCategories(shop)) out.add(obj("catId", c.get("cat_id"), "catName", c.get("cat_name")));
            return out;
        });

        // 店铺列表：type 1 按店名搜索 keyword（空则全部），type 2 在 keyword 这个分类下有商品的店铺
        server.route("shop/index/storelist", req -> {
            String type = String.valueOf(req.get("type")), keyword = decoded(req.get("keyword"));
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject s : shop.list("stores")) {
                boolean match = type.equals("2") ? !storeGoods(shop, str(s, "ru_id"), keyword).isEmpty()
                        : str(s, "rz_shopname").contains(keyword);
                if (match) stores.add(s);
            }
            int size = num(String.valueOf(req.get("pageSize")), 10);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : page(stores, num(String.valueOf(req.get("page")), 1), size)) {
                String ruId = str(s, "ru_id");
                List<JsonObject> goods = storeGoods(shop, ruId, type.equals("2") ? keyword : "");
                out.add(obj("ru_id", ruId, "rz_shopname", s.get("rz_shopname"), "shop_logo", s.get("logo"),
                        "collect_number", String.valueOf(followers(shop, s)), "comment_count", String.valueOf(comments(goods)),
                        "good_list", goods.subList(0, Math.min(3, goods.size()))));
            }
            return obj("totalPage", pages(stores.size(), size), "storeList", out);
        });

        // 店铺详情：店铺信息、商品（销量高的在前）、关注人数，带 userid 时该用户是否已关注（collect 1/0）
        server.route("shop/index/shopinfo", req -> {
            JsonObject s = shop.find("stores", "ru_id", String.valueOf(req.get("id")));
            if (s == null) return obj("result", false, "message", "店铺不存在");
            String ruId = str(s, "ru_id");
            JsonObject info = shop.find("store_info", "ru_id", ruId);
            if (info == null) info = new JsonObject();
            List<JsonObject> goods = storeGoods(shop, ruId, "");
            int fresh = 0;
            for (JsonObject g : shop.list("goods")) {
                if (str(g, "ru_id").equals(ruId) && str(g, "is_new").equals("1")) fresh++;
            }
            List<String> followed = shop.followedStores.get(num(String.valueOf(req.get("userid")), 0));
            return obj("ru_id", ruId, "shop_name", s.get("rz_shopname"), "shop_logo", s.get("logo"), "shop_image", s.get("logo"),
                    "count_goods", String.valueOf(goods.size()), "count_goods_new", String.valueOf(fresh),
                    "count_goods_promote", "0", "count_gaze", String.valueOf(followers(shop, s)),
                    "collect", followed != null && followed.contains(ruId) ? "1" : "0",
                    "shop_desc", str(info, "shop_desc"), "company_name", str(info, "company_name"),
                    "shop_start", str(info, "shop_start"), "shop_address", str(info, "shop_address"),
                    "shop_tel", str(info, "shop_tel"), "code", str(info, "code"),
                    "share_link", "http://h5.shop.example/client/cn/store.html?id=" + ruId, "goods_list", goods);
        });

        // 特产馆（城市馆）：馆的介绍与馆内商品，带 user_id 时标出该用户点过赞的商品
        final Map<Integer, List<String>> likedGoods = new HashMap<>();
        server.route("Shop/Specialty/goodslist", req -> {
            JsonObject market = shop.find("markets", "market_id", String.valueOf(req.get("market_id")));
            if (market == null) return obj("totalpage", 0, "goodlist", new ArrayList<>());
            List<String> liked = likedGoods.get(num(String.valueOf(req.get("user_id")), 0));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject m : shop.list("market_goods")) {
                if (!str(m, "market_id").equals(str(market, "market_id"))) continue;
                JsonObject g = shop.goods(str(m, "goods_id"));
                boolean likes = liked != null && liked.contains(str(g, "goods_id"));
                goods.add(obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "goods_brief", g.get("goods_short_name"),
                        "goods_image", g.get("goods_image"), "price", g.get("shop_price"), "del_price", g.get("market_price"),
                        "tbcprice", g.get("tbc_price"), "tbc_money", ShopRoutes.dec(g, "tbc_price") / 100,
                        "number", String.valueOf(goodsLikes(likedGoods, m)), "is_likes", likes ? 1 : 0));
            }
            return obj("market", obj("images", market.get("image"), "title", market.get("title"), "titles", market.get("titles")),
                    "totalpage", pages(goods.size(), 10), "goodlist", page(goods, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 特产馆首页：分享信息（特产馆页只读其第一条）与各馆
        server.route("Shop/Specialty/index", req -> obj("share", java.util.Collections.singletonList(
                obj("title", "特产馆", "link", "http://h5.shop.example/client/cn/specialty.html")), "list", shop.list("markets")));

        // 热销特产：销量最高的特产类目在前（翻页展示，每页三个）
        server.route("shop/goods/hottechan", req -> {
            List<JsonObject> hot = specialties(shop);
            hot.sort(Comparator.comparingInt((JsonObject t) -> -sales(shop, str(t, "cat_id"))));
            return obj("list", hot);
        });

        // 全部特产类目，分页
        server.route("shop/goods/moretechan", req -> {
            List<JsonObject> all = specialties(shop);
            return obj("totalpage", pages(all.size(), 10), "list", page(all, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 特产商品点赞：点过的再点则取消
        server.route("Shop/market/goods_likes", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            String goodsId = String.valueOf(req.get("goods_id"));
            if (shop.user(userId) == null) return obj("result", false, "message", "请先登录才可以点赞");
            if (shop.find("market_goods", "goods_id", goodsId) == null) return obj("result", false, "message", "商品不存在");
            List<String> liked = likedGoods.computeIfAbsent(userId, k -> new ArrayList<>());
            boolean add = !liked.remove(goodsId);
            if (add) liked.add(goodsId);
            return obj("result", true, "message", add ? "点赞成功" : "已取消点赞");
        });

        // 关注 / 取消关注店铺
        server.route("shop/index/addstore", req -> follow(shop, req, true));
        server.route("shop/index/delstore", req -> follow(shop, req, false));
    }

    private static JsonObject follow(Shop shop, ShopServer.Request req, boolean add) {
        int userId = num(String.valueOf(req.get("userid")), 0);
        String ruId = String.valueOf(req.get("shopuid"));
        if (shop.user(userId) == null) return obj("result", false, "message", "请先登录");
        if (shop.find("stores", "ru_id", ruId) == null) return obj("result", false, "message", "店铺不存在");
        List<String> followed = shop.followedStores.computeIfAbsent(userId, k -> new ArrayList<>());
        if (add == followed.contains(ruId)) return obj("result", false, "message", add ? "您已关注该店铺" : "您未关注该店铺");
        if (add) followed.add(ruId);
        else followed.remove(ruId);
        return obj("result", true, "message", add ? "关注成功" : "取消关注成功");
    }

    /** The specialty categories (seed "specialties") with their category's name. */
    private static List<JsonObject> specialties(Shop shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : shop.list("specialties")) {
            JsonObject c = shop.find("categories", "cat_id", str(t, "cat_id"));
            out.add(obj("cat_id", t.get("cat_id"), "cat_name", c.get("cat_name"), "techan_title", t.get("title"),
                    "cat_desc", t.get("desc"), "cat_pic", t.get("pic")));
        }
        return out;
    }

    /** The units sold of a category's goods. */
    private static int sales(Shop shop, String catId) {
        int n = 0;
        for (JsonObject g : MallRoutes.goodsList(shop, "", "", x -> catId.isEmpty() || GoodsRoutes.inCategory(shop, x, catId))) n += g.get("sales_volume").getAsInt();
        return n;
    }

    /** The likes of a market's goods: the seed's count plus the users who like it now. */
    private static int goodsLikes(Map<Integer, List<String>> likedGoods, JsonObject marketGoods) {
        int n = marketGoods.get("likes").getAsInt();
        for (List<String> l : likedGoods.values()) {
            if (l.contains(str(marketGoods, "goods_id"))) n++;
        }
        return n;
    }

    /** A store's followers: the seed's count plus the users who follow it now. */
    private static int followers(Shop shop, JsonObject store) {
        int n = store.get("collect_number").getAsInt();
        for (List<String> f : shop.followedStores.values()) {
            if (f.contains(str(store, "ru_id"))) n++;
        }
        return n;
    }

    private static int comments(List<JsonObject> goods) {
        int n = 0;
        for (JsonObject g : goods) n += g.get("commentNum").getAsInt();
        return n;
    }

    /** A store's goods as goods list items, best sellers first; with a category, only those under it. */
    private static List<JsonObject> storeGoods(Shop shop, String ruId, String catId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : MallRoutes.goodsList(shop, "", "sales_volume", x -> catId.isEmpty() || GoodsRoutes.inCategory(shop, x, catId))) {
            if (str(shop.goods(str(g, "goodsId")), "ru_id").equals(ruId)) out.add(g);
        }
        return out;
    }

    static List<JsonObject> topCategories(Shop shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : shop.list("categories")) {
            if (str(c, "parent_id").equals("0")) out.add(c);
        }
        return out;
    }

    /** The top category above a category (itself when it is one). */
    static String topOf(Shop shop, String catId) {
        JsonObject c = shop.find("categories", "cat_id", catId);
        while (c != null && !str(c, "parent_id").equals("0")) c = shop.find("categories", "cat_id", str(c, "parent_id"));
        return c == null ? "" : str(c, "cat_id");
    }

    /** A text the app may send URL-encoded, decoded; null as "". */
    static String decoded(String text) {
        if (text == null || text.equals("null")) return "";
        try {
            return text.contains("%") ? URLDecoder.decode(text, "UTF-8") : text;
        } catch (Exception e) {
            return text;
        }
    }
}
