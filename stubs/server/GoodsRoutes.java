// Part of the small working replacement for the shop's servers: goods detail, cart adds, follows, search and categories.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ShopRoutes.dec;
import static server.ShopRoutes.money;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;
import static server.ShopRoutes.time;

/** A goods' detail, attributes and comments; adding to the cart; following goods. */
class GoodsRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 商品详情第一次请求：商品、店铺、默认属性、可选属性、前两条评论、是否已收藏
        server.route("shop/goods/goods", req -> {
            JsonObject g = shop.goods(String.valueOf(req.get("id")));
            if (g == null) return obj("goods_show", null);
            int userId = num(String.valueOf(req.get("userid")), 0);
            JsonObject store = shop.find("stores", "ru_id", str(g, "ru_id"));
            List<JsonObject> comments = comments(shop, str(g, "goods_id"), 1);
            JsonArray top = new JsonArray();
            for (JsonObject c : comments.subList(0, Math.min(2, comments.size()))) {
                JsonObject u = writer(shop, c);
                top.add(obj("userPicture", u.get("avatar"), "userName", u.get("nickname"), "is_vip", u.get("is_vip"),
                        "commentRank", c.get("rank"), "commentTime", commentTime(shop, c), "goods_attr_name", c.get("attr"),
                        "content", c.get("content"), "commentImage", c.has("images") ? c.get("images") : new JsonArray()));
            }
            JsonArray images = new JsonArray();
            images.add(g.get("goods_image"));
            JsonObject attrs = attributes(shop, str(g, "goods_id"));
            int storeGoods = 0;
            for (JsonObject o : shop.list("goods")) if (str(o, "ru_id").equals(str(g, "ru_id"))) storeGoods++;
            JsonArray services = new JsonArray(), promotions = new JsonArray();
            for (JsonElement t : shop.seed.getAsJsonArray("goods_services")) services.add(obj("title", t));
            for (JsonObject p : shop.list("promotions")) {
                if (p.getAsJsonArray("goods").contains(g.get("goods_id"))) {
                    promotions.add(obj("actName", p.get("act_name"), "actType", p.get("act_type"), "actId", p.get("act_id")));
                }
            }
            return obj("goods_show", obj("goods_id", g.get("goods_id"), "images", images, "goods_name", g.get("goods_name"),
                    "share_goods", link(shop, "goods_share") + "?id=" + str(g, "goods_id"),
                    "market_price", g.get("market_price"), "price", g.get("shop_price"), "tbcprice", g.get("tbc_price"),
                    "sales", g.get("sales_volume"), "goods_number", g.get("goods_number"), "address", "广西 南宁", "regionid", "450100",
                    "shipment", "免运费", "service", services, "promote_activity", promotions, "shop_name", store.get("rz_shopname"), "shop_logo", store.get("logo"), "shop_id", store.get("ru_id"),
                    "attention_num", String.valueOf(store.get("collect_number").getAsInt() + followers(shop.followedStores, str(store, "ru_id"))),
                    "good_rate", rate(shop, str(g, "goods_id")), "comment_num", String.valueOf(comments.size()), "top_comments", top,
                    "goods_score", 5, "service_score", 5, "aging_score", 5,
                    "default_attr", attrs.get("default"), "selected", obj("attributeList", attrs.get("list")),
                    "shop_qq", "0", "goods_collect", followed(shop.followedGoods, userId, str(g, "goods_id")) ? 1 : 0,
                    "shop_score", g.get("tbc_price"), "profit", "5%", "is_xiangou", "0", "is_show_delstatus", "1",
                    "before_price", g.get("market_price"), "video", str(shop.seed.getAsJsonObject("goods_videos"), str(g, "goods_id")), "isSpike", 0, "leftTime", 0, "comment_average", 4.9,
                    "shop_goods_num", String.valueOf(storeGoods), "is_promote_time", "0", "show_share_award", "0",
                    "show_share_url", "", "share_award_url_two", ""));
        });

        // 商品详情第二次请求：按所选属性（attr_id 为逗号分隔的属性 id）算出价格与库存
        server.route("shop/goods/twicegoods", req -> {
            JsonObject g = shop.goods(String.valueOf(req.get("good_id")));
            if (g == null) return obj("result", false, "message", "商品不存在");
            return obj("goods_image", g.get("goods_image"), "goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"),
                    "shop_price", money(price(shop, g, String.valueOf(req.get("attr_id")))), "tbcprice", g.get("tbc_price"), "goods_number", g.get("goods_number").getAsString(),
                    "sales_volume", g.get("sales_volume").getAsString(), "is_on_sale", "1", "review_status", "3",
                    "address", "广西 南宁", "before_price", g.get("market_price"), "shipment", "免运费", "is_xiangou", "0",
                    "is_show_delstatus", "1", "shop_score", g.get("tbc_price"), "show_share_award", "0",
                    "activity", ChannelRoutes.redPacket(shop, str(g, "goods_id"), req.get("userid")));
        });

        // 图文详情：详情页的地址
        server.route("shop/goods/goodsInfo", req ->
                obj("result", true, "desc", link(shop, "goods_desc") + "?id=" + req.get("id")));

        // 评论：status 1 全部 2 好评 3 中评 4 差评 5 有图，按页
        server.route("shop/goods/goodsComment", req -> {
            String goodsId = String.valueOf(req.get("id"));
            List<JsonObject> all = comments(shop, goodsId, num(String.valueOf(req.get("status")), 1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(all, num(String.valueOf(req.get("page")), 1), 10)) {
                JsonObject u = writer(shop, c);
                out.add(obj("user_picture", u.get("avatar"), "user_name", u.get("nickname"), "is_vip", u.get("is_vip"),
                        "comment_rank", c.get("rank"), "comment_time", commentTime(shop, c), "content", c.get("content"),
                        "comment_image", c.has("images") ? c.get("images") : new JsonArray()));
            }
            return obj("totalPage", pages(all.size(), 10), "comment_list", out,
                    "comment_all_count", comments(shop, goodsId, 1).size(), "comment_good_count", comments(shop, goodsId, 2).size(),
                    "comment_notbad_count", comments(shop, goodsId, 3).size(), "comment_bad_count", comments(shop, goodsId, 4).size(),
                    "comment_has_image", comments(shop, goodsId, 5).size());
        });

        // 加入购物车：同一商品同一属性的行累加数量；返回该行的 rec_id
        // 加入购物车：OrderRoutes 的 shop/order/addToCart

        // 收藏商品、取消收藏
        server.route("shop/index/addGoods", req -> follow(shop, shop.followedGoods, req.get("userid"), req.get("goods_id"), true));
        server.route("shop/index/delGoods", req -> follow(shop, shop.followedGoods, req.get("userid"), req.get("goods_id"), false));

        // 我的关注：收藏的商品（新近的在前）、店铺、专题
        server.route("shop/index/collectionGoodsList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : followedIds(shop.followedGoods, req.get("userid"))) {
                JsonObject g = shop.goods(id);
                out.add(obj("goods_id", g.get("goods_id"), "goods_image", g.get("goods_image"), "goods_name", g.get("goods_name"),
                        "price", g.get("shop_price"), "tbcprice", g.get("tbc_price")));
            }
            return obj("goods_list", page(out, 1, num(String.valueOf(req.get("pageSize")), 10)));
        });
        server.route("shop/index/collectStoreList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : followedIds(shop.followedStores, req.get("userid"))) {
                JsonObject o = shop.find("stores", "ru_id", id);
                out.add(obj("ru_id", o.get("ru_id"), "shop_logo", o.get("logo"), "rz_shopname", o.get("rz_shopname")));
            }
            return obj("totalPage", pages(out.size(), 10), "store_list", page(out, num(String.valueOf(req.get("page")), 1), 10));
        });
        server.route("shop/market/myMarket", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : followedIds(shop.followedMarkets, req.get("user_id"))) {
                JsonObject m = shop.find("markets", "market_id", id);
                out.add(obj("market_id", m.get("market_id"), "title", m.get("title"), "titles", m.get("titles"), "image", m.get("image")));
            }
            return obj("totalpage", pages(out.size(), 10), "goodlist", page(out, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 推荐商品（看了又看 otherSee、销量排行 salesRank、猜你喜欢等），按页
        server.route("shop/goods/introGoodsList", req -> {
            String type = String.valueOf(req.get("goodsType"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject g : MallRoutes.goodsList(shop, "", type.equals("salesRank") ? "sales_volume" : "")) {
                all.add(obj("goods_id", g.get("goodsId"), "goods_name", g.get("goodsName"), "goods_image", g.get("goodsImage"),
                        "price", g.get("price"), "tbcprice", g.get("tbcPrice")));
            }
            return obj("totalpage", pages(all.size(), 10), "goodlist", page(all, num(String.valueOf(req.get("page")), 1), 10));
        });
    }

    /** The search and category routes: hot keywords, suggestions, the category tree, brands. */
    static void registerSearch(ShopServer server, final Shop shop) {
        // 热门搜索关键词
        server.route("shop/index/hotSeachKeyword", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement k : shop.seed.getAsJsonArray("hot_searches")) out.add(obj("keyword", k));
            return out;
        });

        // 输入时的联想：相关分类、分类名中含关键词的分类、有无店铺与品牌
        server.route("shop/goods/searchlist", req -> {
            String key = decode(req.get("keyword"));
            List<JsonObject> related = new ArrayList<>(), precise = new ArrayList<>();
            for (JsonObject c : goodsCategories(shop, key)) related.add(obj("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name")));
            for (JsonObject c : shop.list("categories")) {
                if (key.isEmpty() || !str(c, "cat_name").contains(key)) continue;
                JsonObject parent = shop.find("categories", "cat_id", str(c, "parent_id"));
                precise.add(obj("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name"),
                        "full_name", (parent == null ? "" : str(parent, "cat_name") + " > ") + str(c, "cat_name")));
            }
            String store = "0", brand = "0";
            for (JsonObject o : shop.list("stores")) if (!key.isEmpty() && str(o, "rz_shopname").contains(key)) store = "1";
            for (JsonObject b : shop.list("brands")) if (!key.isEmpty() && str(b, "brand_name").contains(key)) brand = str(b, "brand_id");
            return obj("hasshop", store, "hasbrand", brand, "related_cate", related, "precise_cate", precise, "fuzzy_cate", related);
        });

        // 筛选抽屉：关键词所涉商品的分类、品牌；某分类商品的品牌
        server.route("shop/goods/searchCatInfo", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : goodsCategories(shop, decode(req.get("keyword")))) out.add(obj("cat_id", c.get("cat_id"), "cat_name", c.get("cat_name")));
            return obj("list", out);
        });
        server.route("Shop/Goods/searchBrandInfo", req -> brands(shop, g -> named(g, decode(req.get("keyword")))));
        server.route("shop/goods/brand", req -> brands(shop, g -> inCategory(shop, g, String.valueOf(req.get("cat_id")))));

        // 全部分类：某一级分类下的二级分类（一级分类见 MallScreenRoutes 的 shop/index/mainCategory）
        server.route("shop/index/childCategory", req -> {
            JsonObject top = shop.find("categories", "cat_id", String.valueOf(req.get("cat_id")));
            List<JsonObject> groups = new ArrayList<>(), children = new ArrayList<>();
            if (top == null) return obj("appliances_list", groups);
            for (JsonObject c : shop.list("categories")) {
                if (str(c, "parent_id").equals(str(top, "cat_id"))) {
                    children.add(obj("catId", c.get("cat_id"), "catName", c.get("cat_name"), "goodsThumb", c.get("image")));
                }
            }
            groups.add(obj("catId", top.get("cat_id"), "catName", top.get("cat_name"), "catList", children));
            return obj("appliances_list", groups);
        });
    }

    /**
     * Whether a goods is in a goods list's request: its keyword (URL-encoded, in the name), category
     * (or a child of it), brand, store (ru_id), price range and self-run (the store 1) filters.
     */
    static boolean matches(Shop shop, JsonObject g, ShopServer.Request req) {
        String cat = text(req.get("cat_id")), brand = text(req.get("brand_id")), ru = text(req.get("ru_id"));
        String min = text(req.get("price_min")), max = text(req.get("price_max"));
        double price = dec(g, "shop_price");
        return named(g, decode(req.get("keyword"))) && (cat.isEmpty() || inCategory(shop, g, cat))
                && (brand.isEmpty() || inBrand(shop, g, brand)) && (ru.isEmpty() || str(g, "ru_id").equals(ru))
                && (!"1".equals(text(req.get("isself"))) || str(g, "ru_id").equals("1"))
                && (min.isEmpty() || price >= Double.parseDouble(min)) && (max.isEmpty() || price <= Double.parseDouble(max));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    static String decode(Object keyword) {
        try {
            return java.net.URLDecoder.decode(text(keyword), "UTF-8");
        } catch (Exception e) {
            return text(keyword);
        }
    }

    static boolean named(JsonObject g, String keyword) {
        return keyword.isEmpty() || str(g, "goods_name").contains(keyword) || str(g, "goods_short_name").contains(keyword);
    }

    static boolean inCategory(Shop shop, JsonObject g, String catId) {
        JsonObject c = shop.find("categories", "cat_id", str(g, "cat_id"));
        return str(g, "cat_id").equals(catId) || (c != null && str(c, "parent_id").equals(catId));
    }

    static boolean inBrand(Shop shop, JsonObject g, String brandId) {
        JsonObject b = shop.find("brands", "brand_id", brandId);
        return b != null && b.getAsJsonArray("goods").contains(g.get("goods_id"));
    }

    /** The categories of the goods whose names hold the keyword, in category order. */
    static List<JsonObject> goodsCategories(Shop shop, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : shop.list("categories")) {
            for (JsonObject g : shop.list("goods")) {
                if (!keyword.isEmpty() && named(g, keyword) && str(g, "cat_id").equals(str(c, "cat_id")) && !out.contains(c)) out.add(c);
            }
        }
        return out;
    }

    /** The brands with a goods that keep holds for. */
    static JsonObject brands(Shop shop, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : shop.list("brands")) {
            for (JsonObject g : shop.list("goods")) {
                if (keep.test(g) && inBrand(shop, g, str(b, "brand_id"))) {
                    out.add(obj("brand_id", b.get("brand_id"), "brand_name", b.get("brand_name")));
                    break;
                }
            }
        }
        return obj("brands", out);
    }

    /** Adds or removes a follow of the user's; answers as CommonData. */
    static JsonObject follow(Shop shop, java.util.Map<Integer, List<String>> follows, Object user, Object id, boolean add) {
        int userId = num(String.valueOf(user), 0);
        if (shop.user(userId) == null) return obj("result", false, "message", "请先登录");
        List<String> ids = follows.computeIfAbsent(userId, k -> new ArrayList<>());
        String key = String.valueOf(id);
        ids.remove(key);
        if (add) ids.add(key);
        return obj("result", true, "message", add ? "收藏成功" : "取消收藏成功");
    }

    /** The ids a user follows, the latest first. */
    static List<String> followedIds(java.util.Map<Integer, List<String>> follows, Object user) {
        List<String> ids = new ArrayList<>(follows.getOrDefault(num(String.valueOf(user), 0), new ArrayList<>()));
        java.util.Collections.reverse(ids);
        return ids;
    }

    static boolean followed(java.util.Map<Integer, List<String>> follows, int userId, String id) {
        return follows.containsKey(userId) && follows.get(userId).contains(id);
    }

    static int followers(java.util.Map<Integer, List<String>> follows, String id) {
        int n = 0;
        for (List<String> ids : follows.values()) if (ids.contains(id)) n++;
        return n;
    }

    static String link(Shop shop, String name) {
        return shop.seed.getAsJsonObject("goods_links").get(name).getAsString();
    }

    /** The share of the goods' comments that are good, e.g. "94%"; "100%" while it has none. */
    static String rate(Shop shop, String goodsId) {
        int comments = comments(shop, goodsId, 1).size();
        return (comments == 0 ? 100 : Math.round(100.0 * comments(shop, goodsId, 2).size() / comments)) + "%";
    }

    /**
     * The goods' comments of a kind: 1 all, 2 good (rank 4-5), 3 medium (3), 4 bad (1-2), 5 with
     * pictures. Those made on the orders' goods (shop/order/addcomment) come first, the latest
     * first, then the seed's.
     */
    static List<JsonObject> comments(Shop shop, String goodsId, int status) {
        List<JsonObject> all = shop.list("comments"), out = new ArrayList<>();
        for (JsonObject o : shop.orders) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject(), c = line.getAsJsonObject("comment");
                if (c == null) continue;
                JsonArray images = new JsonArray();
                for (int i = 1; i <= 6; i++) if (!str(c, "image" + i).isEmpty()) images.add(str(c, "image" + i));
                all.add(0, obj("goods_id", line.get("goods_id"), "user_id", o.get("user_id"), "rank", Math.round(dec(c, "commentRank")),
                        "content", OrderRoutes.decode(str(c, "content")), "images", images, "attr", line.get("attributes"), "time", c.get("time"),
                        "hidden", "1".equals(str(c, "isHide"))));
            }
        }
        for (JsonObject c : all) {
            if (!str(c, "goods_id").equals(goodsId)) continue;
            int rank = c.get("rank").getAsInt();
            boolean in = status == 2 ? rank >= 4 : status == 3 ? rank == 3 : status == 4 ? rank <= 2
                    : status != 5 || (c.has("images") && c.getAsJsonArray("images").size() > 0);
            if (in) out.add(c);
        }
        return out;
    }

    /** The comment's writer as the lists show them: a comment sent as anonymous (isHide "1") has no name or picture. */
    static JsonObject writer(Shop shop, JsonObject c) {
        JsonObject u = shop.user(c.get("user_id").getAsInt());
        if (!c.has("hidden") || !c.get("hidden").getAsBoolean()) return u;
        return obj("avatar", "", "nickname", "匿名用户", "is_vip", u.get("is_vip"));
    }

    static String commentTime(Shop shop, JsonObject c) {
        return time(c.has("time") ? c.get("time").getAsLong() : shop.startedAt - c.get("days_ago").getAsLong() * 86400000L);
    }

    /** The goods' attribute groups as the app reads them ("list"), and the default choice: each group's first value. */
    static JsonObject attributes(Shop shop, String goodsId) {
        JsonArray list = new JsonArray();
        List<String> names = new ArrayList<>(), ids = new ArrayList<>();
        for (JsonObject a : shop.list("goods_attrs")) {
            if (!str(a, "goods_id").equals(goodsId)) continue;
            JsonArray values = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("values")) {
                JsonObject v = e.getAsJsonObject();
                values.add(obj("attr_id", v.get("attr_id"), "attr_value", v.get("attr_value"), "id", v.get("attr_id"),
                        "price", v.get("price"), "format_price", dec(v, "price")));
            }
            JsonObject first = a.getAsJsonArray("values").get(0).getAsJsonObject();
            names.add(str(first, "attr_value"));
            ids.add(str(first, "attr_id"));
            list.add(obj("attrName", a.get("attr_name"), "attribute", values));
        }
        return obj("list", list, "default", obj("name", String.join(",", names), "spec", String.join(",", ids)));
    }

    /** The price of the goods with the chosen attributes (spec: their ids, comma-separated): its own plus theirs. */
    static double price(Shop shop, JsonObject g, String spec) {
        double price = dec(g, "shop_price");
        for (JsonObject v : chosen(shop, str(g, "goods_id"), spec)) price += dec(v, "price");
        return price;
    }

    /** The names of the chosen attributes, as the attribute choice shows them, e.g. "黑色,XL". */
    static String names(Shop shop, String goodsId, String spec) {
        List<String> out = new ArrayList<>();
        for (JsonObject v : chosen(shop, goodsId, spec)) out.add(str(v, "attr_value"));
        return String.join(",", out);
    }

    /** The attribute values named by a comma-separated list of attribute ids. */
    static List<JsonObject> chosen(Shop shop, String goodsId, String spec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : shop.list("goods_attrs")) {
            if (!str(a, "goods_id").equals(goodsId)) continue;
            for (JsonElement e : a.getAsJsonArray("values")) {
                for (String id : spec.split(",")) if (id.equals(str(e.getAsJsonObject(), "attr_id"))) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
