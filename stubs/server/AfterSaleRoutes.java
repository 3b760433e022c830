// Part of the small working replacement for the shop's servers: the after-sale (return) routes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static server.ShopRoutes.dec;
import static server.ShopRoutes.money;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;

/**
 * After-sale on the goods of paid orders ({@link Shop#returns}): which goods may be applied for,
 * the reasons, the refund for a number of items, the application, the user's applications
 * with their detail, and the return's logistics. An application's refound_status turns "1" when
 * the shop has refunded it, which the shop's back office does (not served here).
 */
class AfterSaleRoutes {

    /** Order states whose goods may be returned: shipped, received or finished. */
    static final List<String> RETURNABLE = Arrays.asList("unreceived", "uncommented", "finished");

    static void register(ShopServer server, final Shop shop) {
        // 可申请售后的商品：该用户已发货、已收货或已完成订单的商品（orderId 只看该订单）；已申请的不可再申请
        server.route("shop/order/orderReturnApply", req -> {
            int userId = num(String.valueOf(req.get("userId")), 0);
            String orderId = req.get("orderId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : shop.orders) {
                if (o.get("user_id").getAsInt() != userId || !RETURNABLE.contains(str(o, "state"))) continue;
                if (orderId != null && !orderId.isEmpty() && !orderId.equals(str(o, "order_id"))) continue;
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject g = shop.goods(str(line, "goods_id"));
                    out.add(obj("rec_id", line.get("rec_id"), "goods_id", line.get("goods_id"), "goods_name", g.get("goods_name"),
                            "goods_image", g.get("goods_image"), "goods_number", line.get("goods_number").getAsString(),
                            "ru_id", o.get("ru_id"), "applyStatus", applied(shop, str(line, "rec_id")) == null ? 1 : 0));
                }
            }
            int size = num(String.valueOf(req.get("pageSize")), 10);
            return obj("totalPage", pages(out.size(), size), "applyList", page(out, num(String.valueOf(req.get("page")), 1), size));
        });

        // 售后原因
        server.route("shop/order/returnCause", req -> shop.list("return_causes"));

        // 退款金额：该商品的单价乘以申请数量
        server.route("shop/order/submitReturnMoney", req -> {
            JsonObject[] found = line(shop, req.get("rec_id"));
            if (found == null) return OrderListRoutes.failure("商品不存在");
            int n = num(String.valueOf(req.get("return_num")), -1);
            if (n < 0 || n > found[1].get("goods_number").getAsInt()) return OrderListRoutes.failure("数量有误");
            return obj("result", true, "money", money(dec(found[1], "goods_price") * n));
        });

        // 提交售后申请
        server.route("shop/order/submitReturn", req -> {
            JsonObject[] found = line(shop, req.get("rec_id"));
            if (found == null || !String.valueOf(found[0].get("user_id").getAsInt()).equals(req.get("userid"))) {
                return OrderListRoutes.failure("商品不存在");
            }
            if (!RETURNABLE.contains(str(found[0], "state"))) return OrderListRoutes.failure("该订单不能申请售后");
            if (applied(shop, str(found[1], "rec_id")) != null) return OrderListRoutes.failure("该商品已申请售后");
            int type = num(String.valueOf(req.get("return_type")), 0);
            if (type < 1 || type > 3) return OrderListRoutes.failure("请选择售后类型");
            if (shop.find("return_causes", "cause_id", String.valueOf(req.get("cause_id"))) == null) {
                return OrderListRoutes.failure("请选择售后原因");
            }
            int n = num(String.valueOf(req.get("return_num")), 0);
            if (n < 1 || n > found[1].get("goods_number").getAsInt()) return OrderListRoutes.failure("数量有误");
            JsonArray images = new JsonArray();
            for (int i = 1; i <= 5; i++) {
                String image = req.get("image" + i);
                if (image != null && !image.isEmpty()) images.add(image);
            }
            String retId = String.valueOf(shop.returns.size() + 1);
            JsonObject r = obj("ret_id", retId, "return_sn", "R" + str(found[0], "order_sn") + retId,
                    "user_id", found[0].get("user_id"), "order_id", found[0].get("order_id"), "rec_id", found[1].get("rec_id"),
                    "return_type", String.valueOf(type), "cause_id", req.get("cause_id"), "return_brief", req.get("return_brief"),
                    "return_num", n, "money", money(dec(found[1], "goods_price") * n), "images", images,
                    "add_time", System.currentTimeMillis(), "agree_apply", "0", "refound_status", "0");
            shop.returns.add(r);
            return obj("result", true, "message", "申请已提交", "rg_id", retId);
        });

        // 售后记录：该用户的申请，新的在前
        server.route("shop/order/orderReturn", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            List<JsonObject> out = new ArrayList<>();
            for (int i = shop.returns.size() - 1; i >= 0; i--) {
                JsonObject r = shop.returns.get(i);
                if (r.get("user_id").getAsInt() != userId) continue;
                JsonObject[] found = line(shop, str(r, "rec_id"));
                JsonObject g = shop.goods(str(found[1], "goods_id"));
                JsonArray goods = new JsonArray();
                goods.add(obj("goods_image", g.get("goods_image"), "goods_name", g.get("goods_name"),
                        "attributes", found[1].get("attributes"), "rec_id", r.get("rec_id"), "goods_id", g.get("goods_id")));
                out.add(obj("ret_id", r.get("ret_id"), "return_sn", r.get("return_sn"), "return_type", r.get("return_type"),
                        "agree_apply", r.get("agree_apply"), "refound_status", r.get("refound_status"), "order_goods", goods));
            }
            int size = num(String.valueOf(req.get("pageSize")), 10);
            return obj("totalPage", pages(out.size(), size), "all_order_list", page(out, num(String.valueOf(req.get("page")), 1), size));
        });

        // 售后详情：return_status 1 为用户已寄回商品（已填写退货物流），否则 0
        server.route("shop/order/orderReturnDetail", req -> {
            for (JsonObject r : shop.returns) {
                if (!str(r, "ret_id").equals(req.get("ret_id")) || !String.valueOf(r.get("user_id").getAsInt()).equals(req.get("userid"))) continue;
                return obj("result", true, "agree_apply", r.get("agree_apply"), "return_type", r.get("return_type"),
                        "return_status", r.has("invoice_no") ? "1" : "0", "refound_status", r.get("refound_status"), "return_sn", r.get("return_sn"));
            }
            return OrderListRoutes.failure("售后申请不存在");
        });

        // 填写退货物流：物流公司、单号、联系电话和说明存到该用户的售后申请上
        server.route("shop/order/submitReturnLogistics", req -> {
            for (JsonObject r : shop.returns) {
                if (!str(r, "ret_id").equals(req.get("ret_id")) || !String.valueOf(r.get("user_id").getAsInt()).equals(req.get("userid"))) continue;
                String company = OrderRoutes.decode(req.get("name")), number = OrderRoutes.decode(req.get("number"));
                if (company.isEmpty()) return OrderListRoutes.failure("请选择物流公司");
                if (number.isEmpty()) return OrderListRoutes.failure("请填写物流单号");
                r.addProperty("shipping_name", company);
                r.addProperty("invoice_no", number);
                r.addProperty("shipping_tel", OrderRoutes.decode(req.get("tel")));
                r.addProperty("shipping_brief", OrderRoutes.decode(req.get("return_brief")));
                return obj("result", true, "message", "物流信息已提交");
            }
            return OrderListRoutes.failure("售后申请不存在");
        });
    }

    /** The open application for an order line, or null. */
    static JsonObject applied(Shop shop, String recId) {
        for (JsonObject r : shop.returns) {
            if (str(r, "rec_id").equals(recId)) return r;
        }
        return null;
    }

    /** The order and its goods line of that rec_id, or null. */
    static JsonObject[] line(Shop shop, String recId) {
        for (JsonObject o : shop.orders) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                if (str(e.getAsJsonObject(), "rec_id").equals(recId)) return new JsonObject[]{o, e.getAsJsonObject()};
            }
        }
        return null;
    }
}
