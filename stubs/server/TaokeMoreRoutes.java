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
            case "topicList": {
                // 专题分类（页签）与专题页广告
                List<JsonObject> cates = new ArrayList<>();
                for (JsonObject c : shop.list("taoke_topic_cates")) cates.add(obj("cid", str(c, "cid"), "cate_name", c.get("cate_name")));
                return obj("result", 1, "data", obj("ad_arr", TaokeRoutes.banners(shop, "taoke_topic"), "topic_arr", cates));
            }
            case "getTopiclist": {
                // 一个专题分类下的专题，分页，并带总数
                JsonObject cate = shop.find("taoke_topic_cates", "cid", String.valueOf(req.get("topicCid")));
                List<JsonObject> topics = new ArrayList<>();
                for (JsonObject t : shop.list("taoke.topics")) {
                    if (cate != null && cate.getAsJsonArray("topic_ids").contains(t.get("topic_id"))) {
                        topics.add(obj("topic_id", str(t, "topic_id"), "topic_name", t.get("topic_name"),
                                "topic_img", t.get("topic_img"), "topic_desc", t.get("title")));
                    }
                }
                int size = num(req.get("pageSize"), 10);
                return obj("result", 1, "pageTotal", String.valueOf(topics.size()), "pageSize", size,
                        "data", page(topics, num(req.get("page"), 1), size));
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

    /**
     * A topic's head for its goods list: its info, its template (1 one column for a limited-time
     * topic, 2 two columns) and, as tabs, "全部" and each category its goods belong to.
     */
    static JsonObject topic(Shop shop, String topicId) {
        JsonObject t = shop.find("taoke.topics", "topic_id", String.valueOf(topicId));
        List<JsonObject> cates = new ArrayList<>();
        cates.add(obj("f_cname", "全部", "f_cid", ""));
        for (JsonObject c : shop.list("taoke.cates")) {
            if (!TaokeRoutes.goods(shop, topicId, str(c, "cate_id")).isEmpty()) {
                cates.add(obj("f_cname", c.get("cate_name"), "f_cid", str(c, "cate_id"), "other_image", c.get("cate_img")));
            }
        }
        return obj("cateList", cates, "topic_tmpid", t != null && str(t, "kind").equals("limit") ? 1 : 2,
                "topicInfo", t == null ? null : obj("topic_name", t.get("topic_name"), "topic_img", t.get("topic_img"), "topic_desc", t.get("title")));
    }

    /** A taoke goods as the lists send it, or null. */
    static JsonObject goods(Shop shop, String numIid) {
        for (JsonObject g : TaokeRoutes.goods(shop, null, null)) {
            if (str(g, "num_iid").equals(numIid)) return g;
        }
        return null;
    }
}
