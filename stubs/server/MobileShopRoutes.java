// Part of the small working replacement for the shop's servers: the users' mobile shops.
package server;

import com.google.gson.JsonArray;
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
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;

/**
 * A VIP user's mobile shop (seed "mobile_shops", changed in place): opening one (pending review),
 * its page, the goods it sells picked from the mall's goods, their share page, and the orders its
 * customers placed (seed "store_orders").
 */
class MobileShopRoutes {

    static final int PAGE_SIZE = 10;

    /** Cart lines made by storeAddToCart so far; their rec_id is "S" and this count. */
    static int storeCartLines;

    static void register(ShopServer server, final Shop shop) {
        // 我的店铺：审核状态、店铺信息、已上架商品、好货推荐与轮播
        server.route("Store/Index/my_store", req -> {
            JsonObject s = shopOfUser(shop, num(String.valueOf(req.get("user_id")), 0));
            JsonObject cfg = cfg(shop);
            if (s == null) return obj("result", false, "message", "您还没有申请店铺", "desc", cfg.get("desc"));
            return obj("result", true, "shopName", s.get("shop_name"), "shopImg", s.get("shop_img"),
                    "likes", str(s, "likes"), "isFlagship", s.get("is_flagship"), "rule", cfg.get("rule"),
                    "status", s.get("status"), "content", s.get("content"), "desc", cfg.get("desc"),
                    "updateStatus", s.has("update") ? "0" : "1", "banner", ads(shop, "store_banner"),
                    "haogoodlist", recommended(shop, s), "goodlist", shopGoods(shop, s, "1"));
        });

        // 开店申请：店名必填，提交后待审核
        server.route("Store/Index/add_shop", req -> {
            int userId = num(String.valueOf(req.get("user_id")), 0);
            JsonObject user = shop.user(userId);
            if (user == null || !shop.sessions.containsKey(String.valueOf(req.get("session_id"))))
                return obj("result", false, "message", "请先登录");
            if (user.get("is_vip").getAsInt() == 0) return obj("result", false, "message", "只有vip会员才可以开店");
            String name = req.get("shop_name") == null ? "" : req.get("shop_name").trim();
            if (name.isEmpty()) return obj("result", false, "message", "请输入店铺名称");
            JsonObject s = shopOfUser(shop, userId);
            if (s != null && s.get("status").getAsInt() <= 1) return obj("result", false, "message", "您已提交过开店申请");
            if (s == null) {
                s = obj("shop_id", String.valueOf(100 + shop.list("mobile_shops").size()), "user_id", userId,
                        "likes", 0, "is_flagship", "0", "goods", new JsonArray());
                shop.seed.getAsJsonArray("mobile_shops").add(s);
            }
            s.addProperty("shop_name", name);
            s.addProperty("shop_img", req.get("image") == null ? "" : req.get("image"));
            s.addProperty("status", 0);
            s.addProperty("content", "");
            user.addProperty("store_status", "0");
            user.addProperty("shop_id", s.get("shop_id").getAsString());
            return obj("result", true, "message", "申请已提交，请等待审核");
        });

        // 店铺设置：新的店名与图片提交后待审核，审核前店铺照旧
        server.route("Store/Index/shop_update", req -> {
            JsonObject s = shopById(shop, req.get("shop_id"));
            if (s == null || !shop.sessions.containsKey(String.valueOf(req.get("session_id"))))
                return obj("result", false, "message", "请先登录");
            String name = req.get("shop_name") == null ? "" : req.get("shop_name").trim();
            if (name.isEmpty()) return obj("result", false, "message", "请输入店铺名称");
            String img = req.get("shop_img");
            s.add("update", obj("shop_name", name, "shop_img", img == null || img.isEmpty() ? str(s, "shop_img") : img));
            return obj("result", true, "message", "修改已提交，请等待审核");
        });
        server.route("Store/Index/store_shop", req -> {
            JsonObject s = shopById(shop, req.get("shop_id"));
            if (s == null || !s.has("update")) return obj("result", false, "message", "没有待审核的修改");
            JsonObject u = s.getAsJsonObject("update");
            return obj("result", true, "shopName", u.get("shop_name"), "shopImg", u.get("shop_img"), "status", 0, "content", "");
        });

        // 买货上新：所选商品按件数加入购物车，返回购物车行号
        server.route("Shop/order/storeAddToCart", req -> {
            JsonObject q = req.query();
            int userId = num(str(q, "userid"), 0);
            if (shop.user(userId) == null) return obj("result", false, "message", "请先登录");
            JsonArray cart = q.has("cart") ? q.getAsJsonArray("cart") : new JsonArray();
            if (cart.size() == 0) return obj("result", false, "message", "请选择商品");
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : cart) {
                JsonObject c = e.getAsJsonObject();
                JsonObject g = shop.goods(str(c, "goodsId"));
                int n = num(str(c, "number"), 0);
                if (g == null) return obj("result", false, "message", "商品已下架");
                if (n > g.get("goods_number").getAsInt()) return obj("result", false, "message", str(g, "goods_name") + "库存不足");
                lines.add(obj("rec_id", "S" + (++storeCartLines), "goods_id", str(g, "goods_id"), "spec", str(c, "spec"),
                        "goods_number", n, "is_check", "1"));
            }
            shop.carts.computeIfAbsent(userId, k -> new ArrayList<>()).addAll(lines);
            List<String> recs = new ArrayList<>();
            for (JsonObject l : lines) recs.add(str(l, "rec_id"));
            return obj("result", true, "message", "已加入购物车", "rec_id", recs);
        });

        // 店铺公告
        server.route("Store/Index/store_ment", req -> cfg(shop).get("notices"));

        // 店铺分享：标题、图片、店铺首页链接与内容
        server.route("Store/Index/share", req -> {
            JsonObject s = shopById(shop, req.get("shop_id"));
            if (s == null) return obj("result", false, "message", "店铺不存在");
            return obj("result", true, "title", s.get("shop_name"), "image", s.get("shop_img"),
                    "url", str(cfg(shop), "home") + str(s, "shop_id"), "content", s.get("shop_name") + "，好货推荐，欢迎光临");
        });

        // 店铺商品管理：type 1 综合 2 佣金高到低 5 佣金低到高 3 上架时间 4 销量 9 历史添加
        server.route("Store/Index/store_goods_list", req -> {
            JsonObject s = shopById(shop, req.get("shop_id"));
            if (s == null) return obj("result", false, "message", "店铺不存在");
            List<JsonObject> all = shopGoods(shop, s, String.valueOf(req.get("type")));
            return obj("total", String.valueOf(all.size()), "totalpage", pages(all.size(), PAGE_SIZE),
                    "add_num", s.getAsJsonArray("goods").size(),
                    "goodlist", page(all, num(String.valueOf(req.get("page")), 1), PAGE_SIZE),
                    "haogoodlist", recommended(shop, s));
        });

        // 好货推荐：商城商品，可按分类或关键词筛选，排序同上；is_goods 标出本店是否已上架
        server.route("Store/Index/goods_list", req -> {
            JsonObject s = shopById(shop, req.get("shop_id"));
            String cat = req.get("category_id"), keyword = req.get("keyword");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject g : shop.list("goods")) {
                if (cat != null && !cat.isEmpty() && !inCategory(shop, g, cat)) continue;
                if (keyword != null && !keyword.isEmpty() && !str(g, "goods_name").contains(keyword)) continue;
                all.add(item(shop, s, g, null));
            }
            sort(all, String.valueOf(req.get("type")));
            return obj("total", String.valueOf(all.size()), "totalpage", pages(all.size(), PAGE_SIZE), "add_num", 0,
                    "goodlist", page(all, num(String.valueOf(req.get("page")), 1), PAGE_SIZE));
        });

        // 上架、下架商品
        server.route("Store/Index/add_goods", req -> {
            JsonObject s = shopById(shop, req.get("shop_id"));
            JsonObject g = shop.goods(String.valueOf(req.get("goods_id")));
            if (s == null || s.get("status").getAsInt() != 1) return obj("result", false, "message", "店铺未开通");
            if (g == null) return obj("result", false, "message", "商品不存在");
            if (entry(s, str(g, "goods_id")) != null) return obj("result", false, "message", "该商品已在店铺中");
            s.getAsJsonArray("goods").add(obj("goods_id", g.get("goods_id"), "added_at", System.currentTimeMillis()));
            history(s).add(g.get("goods_id"));
            return obj("result", true, "message", "添加成功");
        });
        server.route("Store/Index/del_goods", req -> {
            JsonObject s = shopById(shop, req.get("shop_id"));
            JsonObject e = s == null ? null : entry(s, String.valueOf(req.get("goods_id")));
            if (e == null) return obj("result", false, "message", "该商品不在店铺中");
            s.getAsJsonArray("goods").remove(e);
            return obj("result", true, "message", "删除成功");
        });

        // 店铺商品分类（一级分类）
        server.route("shop/goods/storeCategoryGoods", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : shop.list("categories")) {
                if (str(c, "parent_id").equals("0")) out.add(obj("category_id", c.get("cat_id"),
                        "category_name", c.get("cat_name"), "image", c.get("image")));
            }
            return out;
        });

        // 分享店铺中的商品：商品页链接、图片、几组分享文案与价格
        server.route("Store/Index/storeGoodsShare", req -> {
            JsonObject g = shop.goods(String.valueOf(req.get("goods_id")));
            if (g == null) return obj("result", false, "message", "商品不存在");
            String name = str(g, "goods_name"), image = str(g, "goods_image");
            JsonArray content = new JsonArray();
            content.add(obj("share_image", image, "share_title", name, "share_content", g.get("goods_short_name")));
            content.add(obj("share_image", image, "share_title", "【好物推荐】" + name,
                    "share_content", "仅需" + str(g, "shop_price") + "元，" + str(g, "goods_short_name")));
            boolean cheaper = dec(g, "market_price") > dec(g, "shop_price");
            return obj("share_goods", str(cfg(shop), "goods_page") + req.get("shop_id") + "&goods_id=" + str(g, "goods_id"),
                    "images", new String[]{image, image.replace(".png", "_2.png")}, "content", content,
                    "is_show_delstatus", cheaper ? "1" : "0", "shop_price", g.get("market_price"), "price", g.get("shop_price"));
        });

        // 店铺订单：type 1 待发货 2 待付款 3 已发货 4 退款中 5 已完成 6 已关闭；search 按订单号或商品名搜全部
        server.route("Store/Index/order", req -> {
            String shopId = String.valueOf(req.get("shop_id")), search = req.get("search");
            String type = req.get("type");
            int[] counts = new int[7];
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : shop.list("store_orders")) {
                if (!str(o, "shop_id").equals(shopId)) continue;
                int t = orderType(o);
                counts[t]++;
                JsonObject g = shop.goods(str(o, "goods_id"));
                if (type != null && !type.isEmpty() && num(type, 0) != t) continue;
                if (search != null && !search.isEmpty() && !str(o, "order_sn").contains(search)
                        && !str(g, "goods_name").contains(search)) continue;
                int n = o.get("goods_number").getAsInt();
                all.add(obj("orderSn", o.get("order_sn"), "goodsId", g.get("goods_id"), "goodsName", g.get("goods_name"),
                        "goodsImage", g.get("goods_image"), "goodsAttr", o.get("goods_attr"), "goodsNumber", String.valueOf(n),
                        "commission", commission(shop, g) * n, "orderStatus", str(o, "order_status"),
                        "payStatus", str(o, "pay_status"), "shippingStatus", str(o, "shipping_status"),
                        "returnType", o.get("return_type")));
            }
            return obj("dfahuo", String.valueOf(counts[1]), "dfukuan", String.valueOf(counts[2]),
                    "yfahuo", String.valueOf(counts[3]), "tuik", String.valueOf(counts[4]), "total", String.valueOf(all.size()),
                    "totalpage", pages(all.size(), PAGE_SIZE),
                    "orderlist", page(all, num(String.valueOf(req.get("page")), 1), PAGE_SIZE));
        });
    }

    static JsonObject cfg(Shop shop) {
        return shop.seed.getAsJsonObject("mobile_shop");
    }

    static JsonObject shopOfUser(Shop shop, int userId) {
        return shop.find("mobile_shops", "user_id", String.valueOf(userId));
    }

    static JsonObject shopById(Shop shop, String shopId) {
        return shop.find("mobile_shops", "shop_id", String.valueOf(shopId));
    }

    /** The shop's entry for a goods item, or null when it does not sell it. */
    static JsonObject entry(JsonObject s, String goodsId) {
        for (JsonElement e : s.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(goodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Every goods id the shop has ever added, oldest first (the seed's goods to start with). */
    static JsonArray history(JsonObject s) {
        if (!s.has("history")) {
            JsonArray h = new JsonArray();
            for (JsonElement e : s.getAsJsonArray("goods")) h.add(e.getAsJsonObject().get("goods_id"));
            s.add("history", h);
        }
        return s.getAsJsonArray("history");
    }

    static double commission(Shop shop, JsonObject g) {
        return Math.round(dec(g, "shop_price") * cfg(shop).get("commission_rate").getAsDouble() * 100) / 100.0;
    }

    static boolean inCategory(Shop shop, JsonObject g, String catId) {
        JsonObject c = shop.find("categories", "cat_id", str(g, "cat_id"));
        return str(g, "cat_id").equals(catId) || (c != null && str(c, "parent_id").equals(catId));
    }

    /** A goods item as the shop's lists show it; is_goods "1" when the shop sells it. */
    static JsonObject item(Shop shop, JsonObject s, JsonObject g, JsonObject entry) {
        String id = str(g, "goods_id");
        int sellers = 0;
        for (JsonObject other : shop.list("mobile_shops")) if (entry(other, id) != null) sellers++;
        long added = entry == null ? 0 : entry.has("added_at") ? entry.get("added_at").getAsLong()
                : shop.startedAt - entry.get("days_ago").getAsLong() * 86400000L;
        return obj("goods_id", id, "shop_id", s == null ? "" : str(s, "shop_id"), "goods_name", g.get("goods_name"),
                "goods_short_name", g.get("goods_short_name"), "goods_image", g.get("goods_image"),
                "price", g.get("shop_price"), "market_price", g.get("market_price"), "sales_volume", str(g, "sales_volume"),
                "goods_number", str(g, "goods_number"), "buy_num", sellers, "commission", commission(shop, g),
                "is_goods", s != null && entry(s, id) != null ? "1" : "0", "goods_hot", g.get("is_hot"),
                "share_url", str(cfg(shop), "goods_page") + (s == null ? "" : str(s, "shop_id")) + "&goods_id=" + id,
                "share_content", g.get("goods_short_name"), "add_time", ShopRoutes.time(added), "added", added,
                "selected", obj("attributeList", new JsonArray(), "goodsImage", g.get("goods_image"),
                        "goodsName", g.get("goods_name"), "shopPrice", g.get("shop_price"), "goodsNumber", str(g, "goods_number")));
    }

    /** The goods the shop sells (type 9: every goods it ever added, newest first), sorted by type. */
    static List<JsonObject> shopGoods(Shop shop, JsonObject s, String type) {
        List<JsonObject> out = new ArrayList<>();
        if ("9".equals(type)) {
            JsonArray h = history(s);
            for (int i = h.size() - 1; i >= 0; i--) out.add(item(shop, s, shop.goods(h.get(i).getAsString()), entry(s, h.get(i).getAsString())));
            return out;
        }
        for (JsonElement e : s.getAsJsonArray("goods")) {
            out.add(item(shop, s, shop.goods(str(e.getAsJsonObject(), "goods_id")), e.getAsJsonObject()));
        }
        sort(out, type);
        return out;
    }

    static void sort(List<JsonObject> list, String type) {
        Comparator<JsonObject> c;
        switch (type) {
            case "2": c = Comparator.comparingDouble((JsonObject o) -> o.get("commission").getAsDouble()).reversed(); break;
            case "5": c = Comparator.comparingDouble((JsonObject o) -> o.get("commission").getAsDouble()); break;
            case "3": c = Comparator.comparingLong((JsonObject o) -> o.get("added").getAsLong()).reversed()
                    .thenComparing((JsonObject o) -> str(o, "goods_id"), Comparator.reverseOrder()); break;
            case "4": c = Comparator.comparingInt((JsonObject o) -> num(str(o, "sales_volume"), 0)).reversed(); break;
            default: return;
        }
        list.sort(c);
    }

    /** Recommended goods (the mall's best) that the shop does not sell yet. */
    static List<JsonObject> recommended(Shop shop, JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : shop.list("goods")) {
            if (str(g, "is_best").equals("1") && entry(s, str(g, "goods_id")) == null) out.add(item(shop, s, g, null));
        }
        return out;
    }

    /** An order's tab, as the app's order states read its status codes. */
    static int orderType(JsonObject o) {
        int os = o.get("order_status").getAsInt(), pay = o.get("pay_status").getAsInt(), ship = o.get("shipping_status").getAsInt();
        if (o.has("return_type")) return 4;
        if ((os == 1 || os == 5) && (ship == 0 || ship == 3 || ship == 5) && pay == 2) return 1;
        if ((os == 0 || os == 1) && pay == 0) return 2;
        if (ship == 1 && pay == 2) return 3;
        if (os == 5 && pay == 2) return 5;
        return 6;
    }
}
