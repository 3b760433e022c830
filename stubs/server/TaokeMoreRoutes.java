// Part of the small working replacement for the shop's servers: the taoke channel's other actions.
package server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ShopRoutes.dec;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.str;

/** The actions of tbk/api/index beyond the home and the goods list (TaokeRoutes hands them here). */
class TaokeMoreRoutes {

    static Object action(Shop shop, String action, ShopServer.Request req) {
        switch (action) {
            case "getTbkGoodsinfo": {
                // 商品详情：列表所算的价格、券与佣金，加上图片与 VIP 分享可得
                JsonObject g = goods(shop, req.get("num_iids"));
                if (g == null) return obj("result", false, "msg", "商品不存在");
                JsonObject seed = shop.find("taoke.goods", "num_iid", str(g, "num_iid"));
                List<String> images = new ArrayList<>();
                for (int i = 1; i <= 3; i++) images.add(str(seed, "pict_url").replace(".png", "_" + i + ".png"));
                g.add("small_images", obj("string", images));
                g.addProperty("share_amount", str(g, "vip_commission_amount"));
                return obj("result", true, "data", g);
            }
            case "getTbkGuesslike": {
                // 猜你喜欢：同类目的其他商品在前，其余按销量
                JsonObject seed = shop.find("taoke.goods", "num_iid", String.valueOf(req.get("num_iids")));
                String cate = seed == null ? "" : str(seed, "cate_id");
                List<JsonObject> same = new ArrayList<>(), other = new ArrayList<>();
                for (JsonObject g : TaokeRoutes.goods(shop, null, null)) {
                    if (seed != null && str(g, "num_iid").equals(str(seed, "num_iid"))) continue;
                    boolean inCate = str(shop.find("taoke.goods", "num_iid", str(g, "num_iid")), "cate_id").equals(cate);
                    (inCate ? same : other).add(g);
                }
                same.addAll(other);
                return obj("result", true, "data", page(same, num(req.get("page"), 1), num(req.get("pageSize"), 10)));
            }
            case "getHotSearch": {
                // 热门搜索：种子词的热度加上本服务器收到的搜索次数，热度高的在前
                Map<String, Integer> heat = new LinkedHashMap<>();
                for (JsonObject w : shop.list("taoke_hot_words")) heat.put(str(w, "keyword"), w.get("heat").getAsInt());
                for (Map.Entry<String, Integer> e : shop.taokeSearches.entrySet()) heat.merge(e.getKey(), e.getValue(), Integer::sum);
                List<JsonObject> words = new ArrayList<>();
                for (Map.Entry<String, Integer> e : heat.entrySet()) words.add(obj("keyword", e.getKey(), "heat", e.getValue()));
                words.sort(Comparator.comparingInt((JsonObject w) -> -w.get("heat").getAsInt()));
                return obj("result", 1, "data", page(words, num(req.get("page"), 1), num(req.get("pageSize"), 10)));
            }
            case "searchTbkGoodslist": {
                // 搜索与分类商品：关键词（客户端已 URL 编码）、分类、仅有券、券后价区间、排序
                String q = decode(req.get("q"));
                if (!q.isEmpty()) shop.taokeSearches.merge(q, 1, Integer::sum);
                List<JsonObject> goods = new ArrayList<>();
                for (JsonObject g : sorted(shop, TaokeRoutes.goods(shop, null, req.get("cateId")), req)) {
                    // 分类进入时 q 为分类名：标题含关键词或属于该名称的分类
                    JsonObject cate = shop.find("taoke.cates", "cate_id", str(shop.find("taoke.goods", "num_iid", str(g, "num_iid")), "cate_id"));
                    if (!q.isEmpty() && !str(g, "title").contains(q) && !str(cate, "cate_name").equals(q)) continue;
                    if ("1".equals(req.get("isChoiceBonusGoods")) && dec(g, "coupon_amount") <= 0) continue;
                    g.add("couponLeftAmount", g.remove("coupon_left_amount"));
                    goods.add(g);
                }
                return obj("result", 1, "is_use", true, "data", page(goods, num(req.get("page"), 1), num(req.get("pageSize"), 10)),
                        "cateList", new ArrayList<>(), "adArr", new ArrayList<>());
            }
            default:
                return obj("result", 0, "msg", "未知的操作: " + action);
        }
    }

    /**
     * The goods within the request's price range (after the coupon: minPrice, maxPrice), in its
     * order: sortType 2 by sales, 3 by price (order 1 rising, 2 falling), else best sellers first.
     */
    static List<JsonObject> sorted(Shop shop, List<JsonObject> goods, ShopServer.Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            double price = dec(g, "coupon_left_amount");
            String min = String.valueOf(req.get("minPrice")), max = String.valueOf(req.get("maxPrice"));
            if (min.matches("[0-9.]+") && price < Double.parseDouble(min)) continue;
            if (max.matches("[0-9.]+") && price > Double.parseDouble(max)) continue;
            out.add(g);
        }
        String type = String.valueOf(req.get("sortType"));
        Comparator<JsonObject> by = type.equals("3") ? Comparator.comparingDouble((JsonObject g) -> dec(g, "coupon_left_amount"))
                : type.equals("2") ? Comparator.comparingDouble((JsonObject g) -> dec(g, "volume")) : null;
        if (by != null) out.sort("2".equals(req.get("order")) ? by.reversed() : by);
        return out;
    }

    static String decode(String text) {
        try {
            return text == null ? "" : URLDecoder.decode(text, "UTF-8").trim();
        } catch (Exception e) {
            return text.trim();
        }
    }

    /** A taoke goods as the lists send it, or null. */
    static JsonObject goods(Shop shop, String numIid) {
        for (JsonObject g : TaokeRoutes.goods(shop, null, null)) {
            if (str(g, "num_iid").equals(numIid)) return g;
        }
        return null;
    }
}
