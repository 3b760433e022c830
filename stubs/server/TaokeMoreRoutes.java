// Part of the small working replacement for the shop's servers: the taoke channel's other actions.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
                return obj("result", true, "data", page(same, num(String.valueOf(req.get("page")), 1), num(String.valueOf(req.get("pageSize")), 10)));
            }
            default:
                return obj("result", 0, "msg", "未知的操作: " + action);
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
