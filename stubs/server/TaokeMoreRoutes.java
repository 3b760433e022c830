// Part of the small working replacement for the shop's servers: the taoke channel's other actions.
package server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.ShopRoutes.dec;
import static server.ShopRoutes.money;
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
            case "getTpwd": {
                // 分享：商品的淘口令（用户与商品所定）与带用户的券链接，加上海报图片
                JsonObject g = goods(shop, req.get("num_iids"));
                if (g == null) return obj("result", 0, "msg", "商品不存在");
                String link = str(g, "coupon_click_url") + "&uid=" + num(req.get("userId"), 0);
                String tpwd = Integer.toString(Math.abs(link.hashCode()), 36).toUpperCase();
                JsonObject info = (JsonObject) action(shop, "getTbkGoodsinfo", req);
                return obj("result", 1, "msg", "", "data", obj("title", g.get("title"), "zk_final_price", g.get("zk_final_price"),
                        "coupon_left_amount", g.get("coupon_left_amount"), "model", "￥" + tpwd + "￥", "short_good_url", link,
                        "small_images", info.getAsJsonObject("data").get("small_images")));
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
            case "subOrder": {
                // 录入淘宝订单号领购物奖励：须为 15 到 19 位数字、见于淘客订单报表、且未被录入过
                String sn = String.valueOf(req.get("orderSn")).trim();
                int userId = num(req.get("userId"), 0);
                if (shop.user(userId) == null) return obj("result", 0, "msg", "请先登录");
                if (!sn.matches("[0-9]{15,19}")) return obj("result", 0, "msg", "订单号格式不正确");
                if (shop.find("taoke_orders", "order_sn", sn) == null) return obj("result", 0, "msg", "未查询到该订单，请下单后稍后再试");
                for (JsonObject o : shop.taokeOrders) {
                    if (str(o, "order_sn").equals(sn)) return obj("result", 0, "msg", "该订单已被录入");
                }
                shop.taokeOrders.add(obj("user_id", userId, "order_sn", sn, "time", System.currentTimeMillis()));
                return obj("result", 1, "msg", "订单录入成功，获得1次抽奖机会，结算后返还购物奖励");
            }
            case "getOrderlist": {
                // 已录入的订单，按客户端的状态码（0 全部，1 已付款，2 已失效，3 已结算，即应答的 order_status），
                // 新录入的在前；报表自己的 status 为 1 已付款，2 已结算，3 已失效
                int userId = num(req.get("userId"), 0), status = num(req.get("status"), 0);
                List<JsonObject> orders = new ArrayList<>();
                for (int i = shop.taokeOrders.size() - 1; i >= 0; i--) {
                    JsonObject mine = shop.taokeOrders.get(i);
                    JsonObject o = shop.find("taoke_orders", "order_sn", str(mine, "order_sn"));
                    String code = new String[]{"", "1", "3", "2"}[o.get("status").getAsInt()];
                    if (num(str(mine, "user_id"), 0) != userId || (status != 0 && !code.equals(String.valueOf(status)))) continue;
                    JsonObject g = goods(shop, str(o, "num_iid"));
                    long day = 24L * 3600 * 1000;
                    orders.add(obj("order_sn", str(o, "order_sn"), "title", g.get("title"), "pict_url", g.get("pict_url"),
                            "create_time", ShopRoutes.time(shop.startedAt - o.get("days_ago").getAsInt() * day).substring(0, 10),
                            "balance_time", o.get("status").getAsInt() == 2 ? ShopRoutes.time(shop.startedAt).substring(0, 10) : "",
                            "pay_amount", o.get("pay_amount"), "order_status", code,
                            "user_commission_amount", o.get("status").getAsInt() == 3 ? "0.00" : g.get("commission_amount")));
                }
                int size = num(req.get("pageSize"), 10);
                return obj("result", 1, "pageSize", size, "pageTotal", String.valueOf(orders.size()), "data", page(orders, num(req.get("page"), 1), size));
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

    /**
     * The lucky draw (tbk/activity/lotteryList and lotteryEvent; each order entered gives one
     * draw) and the user's revenue from entered orders (user/index/userGxIncome, userIncomeAnalyse).
     */
    static void register(ShopServer server, final Shop shop) {
        // 分享赚收益：累计与可用购物积分、录入订单的预估佣金、本月收入与本月录入的订单数
        server.route("user/index/userGxIncome", req -> {
            JsonObject u = shop.user(num(req.get("userId"), 0));
            if (u == null) return obj("result", false);
            double estimated = 0;
            for (JsonObject o : income(shop, num(req.get("userId"), 0), null)) estimated += dec(o, "commission");
            return obj("result", true, "data", obj("totalShoppingScore", str(u, "total_shopping_score"),
                    "shoppingScore", str(u, "shopping_score"), "tbkShoppingScore", money(estimated),
                    "month_amount", str(u, "month_amount"), "month_order", String.valueOf(income(shop, num(req.get("userId"), 0), 0).size())));
        });
        // 收益分析：录入订单的佣金按商品分类汇总；type 0 本月、1 上月，缺省为全部
        server.route("user/index/userIncomeAnalyse", req -> {
            int userId = num(req.get("userId"), 0);
            if (shop.user(userId) == null) return obj("result", false);
            Map<String, Double> byCate = new LinkedHashMap<>();
            double total = 0;
            for (JsonObject o : income(shop, userId, req.get("type") == null ? null : num(req.get("type"), 0))) {
                byCate.merge(str(o, "cate_name"), dec(o, "commission"), Double::sum);
                total += dec(o, "commission");
            }
            List<JsonObject> score = new ArrayList<>();
            for (Map.Entry<String, Double> e : byCate.entrySet()) score.add(obj("name", e.getKey(), "score", Double.parseDouble(money(e.getValue()))));
            return obj("result", true, "data", obj("totalShoppingScore", money(total), "score", score));
        });
        // 抽奖页：奖品、他人中奖、剩余次数与我的奖品；未登录的用户无此活动
        server.route("tbk/activity/lotteryList", req -> {
            int userId = num(req.get("userId"), 0);
            if (shop.user(userId) == null) return obj("result", false);
            List<JsonObject> prizes = new ArrayList<>(), others = new ArrayList<>(), mine = new ArrayList<>();
            for (JsonObject p : shop.list("taoke_prizes")) {
                prizes.add(obj("image", p.get("image")));
                int n = 0;
                for (JsonObject d : shop.draws) if (num(str(d, "user_id"), 0) == userId && str(d, "prize_id").equals(str(p, "prize_id"))) n++;
                if (n > 0) mine.add(obj("image", p.get("image"), "prize_name", p.get("prize_name"), "num", String.valueOf(n)));
            }
            for (JsonObject d : shop.draws) {
                if (num(str(d, "user_id"), 0) == userId) continue;
                String phone = str(shop.user(num(str(d, "user_id"), 0)), "telephone");
                others.add(obj("username", phone.substring(0, 3) + "****" + phone.substring(7), "prize_name",
                        shop.find("taoke_prizes", "prize_id", str(d, "prize_id")).get("prize_name")));
            }
            return obj("result", true, "data", obj("prize_list", prizes, "other_prize_list", others,
                    "left_prize_num", String.valueOf(drawsLeft(shop, userId)), "user_prize_list", mine));
        });
        // 抽一次：按奖品权重随机，记下所中奖品
        server.route("tbk/activity/lotteryEvent", req -> {
            int userId = num(req.get("userId"), 0);
            if (shop.user(userId) == null) return obj("result", false, "message", "请先登录");
            if (drawsLeft(shop, userId) <= 0) return obj("result", false, "message", "您的抽奖次数已用完");
            List<JsonObject> prizes = shop.list("taoke_prizes");
            int total = 0;
            for (JsonObject p : prizes) total += p.get("weight").getAsInt();
            int pick = new Random().nextInt(total);
            JsonObject won = prizes.get(0);
            for (JsonObject p : prizes) {
                pick -= p.get("weight").getAsInt();
                if (pick < 0) {
                    won = p;
                    break;
                }
            }
            shop.draws.add(obj("user_id", userId, "prize_id", str(won, "prize_id"), "time", System.currentTimeMillis()));
            return obj("result", true, "image", won.get("image"), "prize_name", won.get("prize_name"));
        });
    }

    /**
     * The user's entered orders that earn (not invalid), each with its commission and category;
     * monthsAgo 0 this month, 1 last month, null any time.
     */
    static List<JsonObject> income(Shop shop, int userId, Integer monthsAgo) {
        List<JsonObject> out = new ArrayList<>();
        YearMonth now = YearMonth.from(Instant.ofEpochMilli(shop.startedAt).atZone(ZoneId.systemDefault()));
        for (JsonObject mine : shop.taokeOrders) {
            JsonObject o = shop.find("taoke_orders", "order_sn", str(mine, "order_sn"));
            if (num(str(mine, "user_id"), 0) != userId || o.get("status").getAsInt() == 3) continue;
            YearMonth made = YearMonth.from(Instant.ofEpochMilli(shop.startedAt).atZone(ZoneId.systemDefault()).minusDays(o.get("days_ago").getAsInt()));
            if (monthsAgo != null && !made.equals(now.minusMonths(monthsAgo))) continue;
            JsonObject seed = shop.find("taoke.goods", "num_iid", str(o, "num_iid"));
            out.add(obj("commission", goods(shop, str(o, "num_iid")).get("commission_amount"),
                    "cate_name", shop.find("taoke.cates", "cate_id", str(seed, "cate_id")).get("cate_name")));
        }
        return out;
    }

    static int drawsLeft(Shop shop, int userId) {
        int left = 0;
        for (JsonObject o : shop.taokeOrders) if (num(str(o, "user_id"), 0) == userId) left++;
        for (JsonObject d : shop.draws) if (num(str(d, "user_id"), 0) == userId) left--;
        return left;
    }

    /** A taoke goods as the lists send it, or null. */
    static JsonObject goods(Shop shop, String numIid) {
        for (JsonObject g : TaokeRoutes.goods(shop, null, null)) {
            if (str(g, "num_iid").equals(numIid)) return g;
        }
        return null;
    }
}
