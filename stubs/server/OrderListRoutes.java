// Part of the small working replacement for the shop's servers: the mall orders' routes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

/**
 * The user's mall orders (list by state, detail, cancel, confirm receipt, delete), their
 * logistics and the goods comments. An order in {@link Shop#orders} holds order_id, order_sn,
 * user_id, state, ru_id, add_time (millis), consignee, telephone, address, pay_name,
 * shipping_fee, ship_insure_fee, bonus, surplus, inv_payee, inv_content, invoice_id, goods (rec_id,
 * goods_id, goods_attr_id, attributes, goods_number, goods_price) and, once shipped, invoice_no,
 * shipping_name and shipping_log (time, message).
 */
class OrderListRoutes {

    /** The app's order status code for each state (1 unpaid, 2 unreceived, 3 finished, 4 cancelled, 5 unshipped, 6 uncommented, 7 refund). */
    static final String[] STATES = {"", "unpaid", "unreceived", "finished", "cancelled", "unshipped", "uncommented", "refund"};

    static void register(ShopServer server, final Shop shop) {
        // The seed's orders, with times counted back from the server's start.
        for (JsonObject seed : shop.list("orders")) {
            JsonObject o = seed.deepCopy();
            o.addProperty("add_time", shop.startedAt - o.remove("minutes_ago").getAsLong() * 60000);
            if (o.has("shipping_log")) {
                for (JsonElement e : o.getAsJsonArray("shipping_log")) {
                    JsonObject step = e.getAsJsonObject();
                    step.addProperty("time", shop.startedAt - step.remove("minutes_ago").getAsLong() * 60000);
                }
            }
            shop.orders.add(o);
        }

        // 订单列表：status 0 为全部，其余为该状态；新订单在前，每页 10 条
        server.route("shop/order/orderlist", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            int status = num(String.valueOf(req.get("status")), 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : shop.orders) {
                if (o.get("user_id").getAsInt() != userId || (status != 0 && status(o) != status)) continue;
                out.add(listItem(shop, o));
            }
            out.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            for (JsonObject o : out) o.remove("add_time");
            return obj("totalPage", pages(out.size(), 10), "all_order_list", page(out, num(String.valueOf(req.get("page")), 1), 10));
        });

        // 订单详情
        server.route("shop/order/orderDetail", req -> {
            JsonObject o = order(shop, req.get("userid"), req.get("order_id"));
            if (o == null) return failure("订单不存在");
            int status = status(o);
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = shop.goods(str(line, "goods_id"));
                goods.add(obj("goodsId", line.get("goods_id"), "goodsName", g.get("goods_name"), "goodsImage", g.get("goods_image"),
                        "attrId", line.get("goods_attr_id"), "attributes", line.get("attributes"), "price", line.get("goods_price"),
                        "discountPrice", "0", "num", line.get("goods_number").getAsString()));
            }
            return obj("result", true, "orderId", o.get("order_id"), "orderSn", o.get("order_sn"),
                    "shopName", shopName(shop, o), "status", status, "isConfirm", status == 2 ? 1 : 0,
                    "applyStatus", status == 2 || status == 3 || status == 6 ? 1 : 0,
                    "money", money(total(o)), "needMoney", money(total(o) - dec(o, "surplus")),
                    "consignee", o.get("consignee"), "telephone", o.get("telephone"), "shippingAddress", o.get("address"),
                    "addTime", time(o.get("add_time").getAsLong()), "payName", o.get("pay_name"),
                    "goodsAmount", money(goodsAmount(o)), "shippingFee", o.get("shipping_fee"), "bonus", o.get("bonus"),
                    "ship_insure_fee", money(dec(o, "ship_insure_fee")), "discount", "0.00", "balance", money(dec(o, "surplus")), "surplus", o.get("surplus"),
                    "orderGoods", goods, "invPayee", str(o, "inv_payee"), "invContent", str(o, "inv_content"),
                    "invoice_id", str(o, "invoice_id"), "isFlagship", "0",
                    "invoiceNo", str(o, "invoice_no"), "shippingName", str(o, "shipping_name"),
                    "shoppingResult", obj("score_value", status == 1 ? "0" : String.valueOf((int) total(o)), "save_value", "0", "donation_value", "0"));
        });

        // 取消订单：只有待付款的订单可取消
        server.route("shop/order/ordercancel", req -> change(shop, req, "unpaid", "cancelled", "订单已取消", "该订单不能取消"));

        // 确认收货：只有已发货待收货的订单可确认，之后待评价
        server.route("shop/order/affirmreceived", req -> change(shop, req, "unreceived", "uncommented", "确认收货成功", "该订单不能确认收货"));

        // 删除订单：已完成或已取消的订单
        server.route("shop/order/orderDel", req -> {
            JsonObject o = order(shop, req.get("userid"), req.get("order_id"));
            if (o == null) return failure("订单不存在");
            if (deletable(o) == 0) return failure("该订单不能删除");
            shop.orders.remove(o);
            return obj("result", true, "message", "订单已删除");
        });

        // 物流跟踪：按运单号 nu 找订单，返回其物流记录
        server.route("shop/order/express", req -> {
            String nu = String.valueOf(req.get("nu"));
            for (JsonObject o : shop.orders) {
                if (!nu.equals(str(o, "invoice_no"))) continue;
                JsonArray info = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("shipping_log")) {
                    JsonObject step = e.getAsJsonObject();
                    info.add(obj("time", time(step.get("time").getAsLong()), "message", step.get("message")));
                }
                JsonArray list = new JsonArray();
                list.add(obj("express_name", o.get("shipping_name"), "order_id", nu, "information", info));
                return obj("result", true, "eList", list);
            }
            return obj("result", false, "eList", new JsonArray());
        });

        // 待评价订单的商品（recId 为空时为全部商品）
        server.route("shop/order/comment", req -> {
            JsonObject o = byId(shop, req.get("orderId"));
            if (o == null) return failure("订单不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject line = e.getAsJsonObject();
                String recId = String.valueOf(req.get("recId"));
                if (line.has("comment") || !(recId.isEmpty() || "null".equals(recId) || recId.equals(str(line, "rec_id")))) continue;
                JsonObject g = shop.goods(str(line, "goods_id"));
                list.add(obj("goods_image", g.get("goods_image"), "goods_name", g.get("goods_name"), "attributes", line.get("attributes"),
                        "rec_id", line.get("rec_id"), "goods_id", line.get("goods_id"), "goods_attr_id", line.get("goods_attr_id")));
            }
            return obj("shopId", o.get("ru_id"), "list", list);
        });

        // 发表评价：commentList 为每件商品的评分、内容和图片；全部评价后订单完成
        server.route("shop/order/addcomment", req -> {
            JsonObject o = order(shop, req.get("userId"), req.get("orderId"));
            if (o == null) return failure("订单不存在");
            if (!"uncommented".equals(str(o, "state"))) return failure("该订单不能评价");
            JsonArray comments = JsonParser.parseString(String.valueOf(req.get("commentList"))).getAsJsonArray();
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "content").isEmpty()) return failure("请填写评论内容");
            }
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                for (JsonElement l : o.getAsJsonArray("goods")) {
                    JsonObject line = l.getAsJsonObject();
                    if (!str(line, "rec_id").equals(str(c, "recId"))) continue;
                    c.addProperty("rank_server", String.valueOf(req.get("rankServer")));
                    c.addProperty("rank_delivery", String.valueOf(req.get("rankDelivery")));
                    c.addProperty("time", System.currentTimeMillis());
                    line.add("comment", c);
                }
            }
            boolean all = true;
            for (JsonElement l : o.getAsJsonArray("goods")) all &= l.getAsJsonObject().has("comment");
            if (all) o.addProperty("state", "finished");
            return obj("result", true, "message", "评价成功");
        });

        // 该用户待评价的商品（评价成功页的“继续评价”）
        server.route("shop/order/commentList", req -> {
            int userId = num(String.valueOf(req.get("userid")), num(String.valueOf(req.get("userId")), 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : shop.orders) {
                if (o.get("user_id").getAsInt() != userId || !"uncommented".equals(str(o, "state"))) continue;
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject line = e.getAsJsonObject();
                    if (line.has("comment")) continue;
                    JsonObject g = shop.goods(str(line, "goods_id"));
                    out.add(obj("goods_image", g.get("goods_image"), "goods_name", g.get("goods_name"),
                            "order_id", o.get("order_id"), "rec_id", line.get("rec_id")));
                }
            }
            return obj("totalPage", pages(out.size(), 10), "order_list", page(out, num(String.valueOf(req.get("page")), 1), 10));
        });
    }

    static int status(JsonObject o) {
        for (int i = 1; i < STATES.length; i++) {
            if (STATES[i].equals(str(o, "state"))) return i;
        }
        return 0;
    }

    static int deletable(JsonObject o) {
        return status(o) == 3 || status(o) == 4 ? 1 : 0;
    }

    /** The user's order of that id, or null. */
    static JsonObject order(Shop shop, String userId, String orderId) {
        JsonObject o = byId(shop, orderId);
        return o != null && String.valueOf(o.get("user_id").getAsInt()).equals(userId) ? o : null;
    }

    static JsonObject byId(Shop shop, String orderId) {
        for (JsonObject o : shop.orders) {
            if (str(o, "order_id").equals(orderId)) return o;
        }
        return null;
    }

    private static JsonObject change(Shop shop, ShopServer.Request req, String from, String to, String done, String refused) {
        JsonObject o = order(shop, req.get("userid"), req.get("order_id"));
        if (o == null) return failure("订单不存在");
        if (!from.equals(str(o, "state"))) return failure(refused);
        o.addProperty("state", to);
        return obj("result", true, "message", done);
    }

    static double goodsAmount(JsonObject o) {
        double sum = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            sum += dec(line, "goods_price") * line.get("goods_number").getAsInt();
        }
        return sum;
    }

    /** What the order costs: goods and shipping less the coupon. */
    static double total(JsonObject o) {
        return goodsAmount(o) + dec(o, "shipping_fee") + dec(o, "ship_insure_fee") - dec(o, "bonus");
    }

    static String shopName(Shop shop, JsonObject o) {
        JsonObject store = shop.find("stores", "ru_id", str(o, "ru_id"));
        return store == null ? "自营" : str(store, "rz_shopname");
    }

    private static JsonObject listItem(Shop shop, JsonObject o) {
        int status = status(o);
        JsonArray goods = new JsonArray();
        int count = 0;
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = shop.goods(str(line, "goods_id"));
            count += line.get("goods_number").getAsInt();
            goods.add(obj("goods_image", g.get("goods_image"), "goods_name", g.get("goods_name"), "attributes", line.get("attributes"),
                    "rec_id", line.get("rec_id"), "goods_id", line.get("goods_id"), "goods_attr_id", line.get("goods_attr_id")));
        }
        return obj("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "shop_name", shopName(shop, o),
                "ru_id", o.get("ru_id"), "status", status, "isConfirm", status == 2 ? 1 : 0, "delete_yes", deletable(o),
                "order_goods_num", String.valueOf(count), "order_goods", goods,
                "need_money", money(total(o) - dec(o, "surplus")), "money_paid", money(total(o)),
                "is_ship_insure", dec(o, "ship_insure_fee") > 0 ? "1" : "0", "is_flagship", "0", "invoice_no", str(o, "invoice_no"),
                "shipping_name", str(o, "shipping_name"), "inv_content", str(o, "inv_content"), "inv_payee", str(o, "inv_payee"),
                "invoice_id", str(o, "invoice_id"),
                "add_time", o.get("add_time"));
    }

    static JsonObject failure(String message) {
        return obj("result", false, "message", message);
    }
}
