// Part of the small working replacement for the shop's servers: the mall's topics (the markets) and their likes.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;

/** 专题精选: the markets as topics, each with how many users like it and whether this user does. */
class ProjectRoutes {

    static void register(ShopServer server, final Shop shop) {
        server.route("shop/market/index", req -> {
            int userId = num(req.get("user_id"), 0), size = num(req.get("pageSize"), 10);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : shop.list("markets")) {
                String id = str(m, "market_id");
                list.add(obj("market_id", id, "title", m.get("title"), "titles", m.get("titles"), "image", m.get("image"),
                        "likes", GoodsRoutes.followers(shop.followedMarkets, id),
                        "is_likes", GoodsRoutes.followed(shop.followedMarkets, userId, id) ? 1 : 0));
            }
            return obj("totalpage", pages(list.size(), size), "slide", ShopRoutes.ads(shop, "market_banner"),
                    "list", page(list, num(req.get("page"), 1), size));
        });
        // 喜欢与取消：status 2 表示现在喜欢，1 表示已取消
        server.route("shop/market/likes", req -> {
            int userId = num(req.get("user_id"), 0);
            String market = String.valueOf(req.get("market_id"));
            if (shop.user(userId) == null) return obj("result", false, "message", "请先登录");
            if (shop.find("markets", "market_id", market) == null) return obj("result", false, "message", "专题不存在");
            // one state with 我的关注's topics: the user's liked markets, in like order
            List<String> mine = shop.followedMarkets.computeIfAbsent(userId, k -> new ArrayList<>());
            boolean liked = !mine.remove(market);
            if (liked) mine.add(market);
            return obj("result", true, "message", liked ? "已喜欢" : "已取消喜欢", "status", liked ? 2 : 1);
        });
    }
}
