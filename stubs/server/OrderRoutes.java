// Part of the small working replacement for the shop's servers: cart, addresses, checkout and payment.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ShopRoutes.dec;
import static server.ShopRoutes.money;
import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.str;
import static server.ShopRoutes.time;

/**
 * The cart (lines in {@link Shop#carts}: rec_id, goods_id, goods_number, spec, is_check), the
 * shipping addresses, the order page and its totals, placing an order (into {@link Shop#orders},
 * paid from the balance where asked) and starting a third-party payment. Rules from the seed's
 * "order_rules": shipping is charged per shop under the free-shipping amount.
 */
class OrderRoutes {

    static void register(ShopServer server, final Shop shop) {
        final Map<Integer, List<JsonObject>> addresses = shop.addresses;
        final Map<String, Integer> sold = new HashMap<>();
        final int[] ids = {0, 0, 0, 0};
        final JsonObject rules = shop.seed.getAsJsonObject("order_rules");

        // 加入购物车：同一商品同一规格合并数量；立即购买（isBuyNow 1）时该行数量就是所买数量
        server.route("shop/order/addToCart", req -> {
            int userId = num(req.get("userid"), 0);
            JsonObject g = shop.goods(String.valueOf(req.get("goods_id")));
            if (shop.user(userId) == null) return fail("请先登录");
            if (g == null) return fail("商品已下架");
            int number = num(req.get("number"), 1);
            String spec = req.get("spec") == null ? "" : req.get("spec");
            List<JsonObject> cart = shop.carts.computeIfAbsent(userId, k -> new ArrayList<>());
            JsonObject line = null;
            for (JsonObject l : cart) {
                if (str(l, "goods_id").equals(str(g, "goods_id")) && str(l, "spec").equals(spec)) line = l;
            }
            int total = number + (line == null || "1".equals(req.get("isBuyNow")) ? 0 : line.get("goods_number").getAsInt());
            if (total > stock(shop, sold, g)) return fail("库存不足");
            if (line == null) {
                line = obj("rec_id", String.valueOf(++ids[0]), "goods_id", str(g, "goods_id"), "spec", spec);
                cart.add(line);
            }
            line.addProperty("goods_number", total);
            line.addProperty("is_check", "1");
            return obj("result", true, "message", "添加购物车成功", "rec_id", str(line, "rec_id"));
        });

        // 购物车：有效商品按店铺分组；已选件数与已选金额
        server.route("shop/order/cartList", req -> {
            int userId = num(req.get("userid"), 0);
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            int checkNum = 0, all = 0;
            double totalMoney = 0;
            Map<String, Double> checkedByShop = new HashMap<>();
            for (JsonObject l : shop.carts.getOrDefault(userId, new ArrayList<>())) {
                JsonObject g = shop.goods(str(l, "goods_id"));
                if (g == null || stock(shop, sold, g) <= 0) continue;
                String shopId = str(g, "ru_id");
                JsonObject s = shops.computeIfAbsent(shopId, k -> obj("shop_id", k, "shop_name", shopName(shop, k), "goods_list", new JsonArray()));
                boolean checked = str(l, "is_check").equals("1");
                int n = l.get("goods_number").getAsInt();
                double price = GoodsRoutes.price(shop, g, str(l, "spec"));
                all++;
                if (checked) {
                    checkNum++;
                    totalMoney += n * price;
                    checkedByShop.merge(shopId, n * price, Double::sum);
                }
                s.getAsJsonArray("goods_list").add(obj("rec_id", str(l, "rec_id"), "goods_id", str(g, "goods_id"),
                        "goods_name", g.get("goods_name"), "goods_thumb", g.get("goods_image"), "goods_attr", attrs(shop, l),
                        "show_price", money(price), "tbc_total_price", 0, "number", String.valueOf(stock(shop, sold, g)),
                        "goods_number", String.valueOf(n), "promoteName", "", "store_shop_name", "", "is_check", str(l, "is_check")));
            }
            for (JsonObject s : shops.values()) {
                double sub = checkedByShop.getOrDefault(str(s, "shop_id"), 0.0);
                double diff = dec(rules, "free_shipping_over") - sub;
                s.add("shipping", obj("shipIsDiff", sub > 0 && diff > 0 ? 1 : 0, "shipDiffFee", sub > 0 && diff > 0 ? Double.parseDouble(money(diff)) : 0));
            }
            return obj("isCheck", all > 0 && checkNum == all ? 1 : 0, "checkNum", checkNum,
                    "totalMoney", money(totalMoney), "cartList", new ArrayList<>(shops.values()));
        });

        // 失效商品：已下架（1）或已售完（2）的购物车行
        server.route("shop/order/cartInvalidList", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : shop.carts.getOrDefault(num(req.get("userId"), 0), new ArrayList<>())) {
                JsonObject g = shop.goods(str(l, "goods_id"));
                if (g != null && stock(shop, sold, g) > 0) continue;
                out.add(obj("rec_id", str(l, "rec_id"), "goods_id", str(l, "goods_id"), "goods_attr", attrs(shop, l),
                        "goods_name", g == null ? "" : g.get("goods_name"), "goods_thumb", g == null ? "" : g.get("goods_image"),
                        "price", g == null ? "" : money(GoodsRoutes.price(shop, g, str(l, "spec"))), "goodsStatus", g == null ? 1 : 2));
            }
            return obj("invalidList", out);
        });

        // 改数量：不少于 1，不多于库存
        server.route("shop/order/cartGoodsNumber", req -> {
            JsonObject l = line(shop, num(req.get("userid"), 0), req.get("rec_id"));
            int n = num(req.get("number"), 0);
            if (l == null) return fail("购物车中没有该商品");
            if (n < 1) return fail("商品数量不能少于1件");
            if (n > stock(shop, sold, shop.goods(str(l, "goods_id")))) return fail("库存不足");
            l.addProperty("goods_number", n);
            return obj("result", true, "message", "修改成功");
        });

        // 勾选：recId 为逗号分隔的一行或多行
        server.route("shop/order/cartCheck", req -> {
            int userId = num(req.get("userId"), 0);
            for (String rec : String.valueOf(req.get("recId")).split(",")) {
                JsonObject l = line(shop, userId, rec);
                if (l != null) l.addProperty("is_check", "1".equals(req.get("isCheck")) ? "1" : "0");
            }
            return obj("result", true, "message", "");
        });

        // 删除购物车行：rec_id 逗号分隔
        server.route("shop/order/delCartGoods", req -> {
            List<String> recs = Arrays.asList(String.valueOf(req.get("rec_id")).split(","));
            List<JsonObject> cart = shop.carts.getOrDefault(num(req.get("userid"), 0), new ArrayList<>());
            int before = cart.size();
            cart.removeIf(l -> recs.contains(str(l, "rec_id")));
            return cart.size() < before ? obj("result", true, "message", "删除成功") : fail("请选择要删除的商品");
        });

        // 省份；带 parent 时为该省的市（含区县与街道）
        server.route("shop/index/region", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : shop.seed.getAsJsonArray("regions")) {
                JsonObject p = e.getAsJsonObject();
                if (req.get("parent") == null) out.add(obj("regionId", p.get("regionId"), "regionName", p.get("regionName")));
                else if (str(p, "regionId").equals(req.get("parent"))) out = p.getAsJsonArray("city");
            }
            return obj("regions", out);
        });

        // 收货地址列表
        server.route("user/index/addresslist", req ->
                obj("addresslist", addresses.getOrDefault(num(req.get("userid"), 0), new ArrayList<>())));

        // 新建或修改地址（带 address_id 时修改）；type 1 设为默认，第一个地址总是默认
        server.route("user/index/addaddress", req -> {
            int userId = num(req.get("userid"), 0);
            String[] ids4 = {req.get("province_region_id"), req.get("city_region_id"), req.get("district_region_id"), req.get("town_region_id")};
            String region = regionName(shop, ids4);
            String addr = decode(req.get("address")), consignee = decode(req.get("consignee")), mobile = req.get("mobile");
            if (shop.user(userId) == null) return fail("请先登录");
            if (region == null) return fail("请选择地址");
            if (addr.isEmpty() || consignee.isEmpty()) return fail("请填写完整的收货信息");
            if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号码格式有误");
            List<JsonObject> list = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
            JsonObject a = find(list, req.get("address_id"));
            if (req.get("address_id") != null && a == null) return fail("地址不存在");
            if (a == null) {
                a = obj("address_id", String.valueOf(++ids[1]), "defaultX", "0");
                list.add(a);
            }
            a.addProperty("province", ids4[0]);
            a.addProperty("city", ids4[1]);
            a.addProperty("district", ids4[2]);
            a.addProperty("town", ids4[3]);
            a.addProperty("address_region", region);
            a.addProperty("address_addr", addr);
            a.addProperty("consignee", consignee);
            a.addProperty("mobile", mobile);
            if ("1".equals(req.get("type")) || list.size() == 1) makeDefault(list, a);
            return obj("result", true, "message", "保存成功");
        });

        // 删除地址；删去默认地址时第一个剩下的成为默认
        server.route("user/index/addressdrop", req -> {
            List<JsonObject> list = addresses.getOrDefault(num(req.get("userid"), 0), new ArrayList<>());
            JsonObject a = find(list, req.get("address_id"));
            if (a == null) return fail("地址不存在");
            list.remove(a);
            if (str(a, "defaultX").equals("1") && !list.isEmpty()) makeDefault(list, list.get(0));
            return obj("result", true, "message", "删除成功");
        });

        // 设为默认地址
        server.route("user/index/ajaxmakeaddress", req -> {
            List<JsonObject> list = addresses.getOrDefault(num(req.get("userid"), 0), new ArrayList<>());
            JsonObject a = find(list, req.get("address_id"));
            if (a == null) return fail("地址不存在");
            makeDefault(list, a);
            return obj("result", true, "message", "设置成功");
        });

        // 确认订单页：所选购物车行按店铺分组、收货地址（所给的，否则默认的）、各项金额
        server.route("shop/order/orderPage", req -> {
            int userId = num(req.get("userid"), 0);
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject l : lines(shop, userId, req.get("rec_id"))) {
                JsonObject g = shop.goods(str(l, "goods_id"));
                JsonObject s = shops.computeIfAbsent(str(g, "ru_id"), k -> obj("shop_id", k, "goods_list", new JsonArray()));
                s.getAsJsonArray("goods_list").add(obj("number", String.valueOf(stock(shop, sold, g)), "goods_thumb", g.get("goods_image"),
                        "goods_name", g.get("goods_name"), "goods_attr", attrs(shop, l), "price", money(GoodsRoutes.price(shop, g, str(l, "spec"))),
                        "goods_number", str(l, "goods_number")));
            }
            JsonObject a = address(addresses.getOrDefault(userId, new ArrayList<>()), req.get("addr_id"));
            double[] t = totals(shop, rules, lines(shop, userId, req.get("rec_id")), true);
            JsonObject user = shop.user(userId);
            int usable = 0;
            for (JsonObject b : bonuses(shop, userId)) if (bonus(shop, userId, str(b, "bonus_id"), t[0]) > 0) usable++;
            return obj("shipping_fee", money(t[1]), "bonusNum", usable, "shop", new ArrayList<>(shops.values()),
                    "inv_content_list", rules.get("inv_content_list"),
                    "address_info", a == null ? new JsonObject() : obj("address_id", str(a, "address_id"), "consignee", str(a, "consignee"),
                            "telephone", str(a, "mobile"), "shipping_address", str(a, "address_region") + str(a, "address_addr")),
                    "goods_amount", money(t[0]), "order_amount", money(t[0] + t[1] + t[2]),
                    "user_money", user == null ? 0 : dec(user, "money"),
                    "shipTotalFee", t[3] > 0 ? money(t[3]) : "", "shipInsureFee", dec(rules, "ship_insure_fee"));
        });

        // 重新计算应付：运费险、余额抵扣
        server.route("shop/order/orderMoneyCount", req -> {
            int userId = num(req.get("userId"), 0);
            List<JsonObject> ls = lines(shop, userId, req.get("recId"));
            if (ls.isEmpty()) return fail("请选择商品");
            double[] t = totals(shop, rules, ls, "1".equals(req.get("isShipInsure")));
            double coupon = bonus(shop, userId, req.get("bonusId"), t[0]);
            if (coupon < 0) return fail("该优惠券不能用于此订单");
            double total = t[0] + t[1] + t[2] - coupon;
            double balance = "1".equals(req.get("isBalance")) ? Math.min(dec(shop.user(userId), "money"), total) : 0;
            return obj("result", true, "message", "", "bonusMoney", money(coupon), "shippingFee", money(t[1]), "shipInsureFee", t[2],
                    "surplusResult", 0, "balanceResult", Double.parseDouble(money(balance)), "orderAmount", money(total - balance));
        });

        // 下单：检查地址与库存，扣余额（需支付密码），生成订单并从购物车移去这些商品
        server.route("shop/order/done", req -> {
            int userId = num(req.get("userid"), 0);
            JsonObject user = shop.user(userId);
            List<JsonObject> ls = lines(shop, userId, req.get("rec_id"));
            JsonObject a = address(addresses.getOrDefault(userId, new ArrayList<>()), req.get("addr_id"));
            if (user == null) return fail("请先登录");
            if (ls.isEmpty()) return fail("请选择商品");
            if (a == null) return fail("请添加收货地址");
            List<String> inStock = new ArrayList<>();
            JsonObject short_ = null;
            for (JsonObject l : ls) {
                if (l.get("goods_number").getAsInt() > stock(shop, sold, shop.goods(str(l, "goods_id")))) short_ = l;
                else inStock.add(str(l, "rec_id"));
            }
            if (short_ != null) {
                JsonObject g = shop.goods(str(short_, "goods_id"));
                return obj("result", false, "message", "下单失败101", "not_cart_id", str(short_, "rec_id"), "cart_id", String.join(",", inStock),
                        "goods_name", g.get("goods_name"), "goods_number", String.valueOf(stock(shop, sold, g)), "goods_thumb", g.get("goods_image"));
            }
            double[] t = totals(shop, rules, ls, "1".equals(req.get("is_ship_insure")));
            double coupon = bonus(shop, userId, req.get("bonus_id"), t[0]);
            if (coupon < 0) return fail("该优惠券不能用于此订单");
            double total = t[0] + t[1] + t[2] - coupon;
            double balance = Math.min(Math.min(dec(req.query(), "balance"), dec(user, "money")), total);
            if (balance > 0) {
                if (str(user, "pay_password").isEmpty()) return fail("请先设置支付密码");
                if (!str(user, "pay_password").equals(req.get("paypw"))) return fail("支付密码错误");
                user.addProperty("money", Double.parseDouble(money(dec(user, "money") - balance)));
            }
            JsonArray goods = new JsonArray();
            for (JsonObject l : ls) {
                JsonObject g = shop.goods(str(l, "goods_id"));
                sold.merge(str(g, "goods_id"), l.get("goods_number").getAsInt(), Integer::sum);
                goods.add(obj("rec_id", l.get("rec_id"), "goods_id", g.get("goods_id"), "goods_attr_id", str(l, "spec"),
                        "attributes", attrs(shop, l), "goods_number", l.get("goods_number").getAsInt(),
                        "goods_price", money(GoodsRoutes.price(shop, g, str(l, "spec")))));
            }
            shop.carts.get(userId).removeAll(ls);
            // A new id above every order held or ever placed here, so that none repeats after a delete.
            for (JsonObject o : shop.orders) ids[3] = Math.max(ids[3], num(str(o, "order_id"), 0));
            String id = String.valueOf(++ids[3]);
            if (coupon > 0) shop.find("user_bonus", "bonus_id", req.get("bonus_id")).addProperty("order_id", id);
            String sn = time(System.currentTimeMillis()).replaceAll("\\D", "") + id;
            double need = Double.parseDouble(money(total - balance));
            JsonObject order = obj("order_id", id, "order_sn", sn, "user_id", userId, "state", need > 0 ? "unpaid" : "unshipped",
                    "add_time", System.currentTimeMillis(), "ru_id", str(shop.goods(str(ls.get(0), "goods_id")), "ru_id"), "shop_name", shopName(shop, str(shop.goods(str(ls.get(0), "goods_id")), "ru_id")),
                    "goods", goods, "goods_amount", money(t[0]), "shipping_fee", money(t[1]), "ship_insure_fee", money(t[2]),
                    "balance", money(balance), "surplus", money(balance), "bonus", money(coupon), "order_amount", money(total), "need_money", money(need),
                    "consignee", str(a, "consignee"), "telephone", str(a, "mobile"),
                    "address", str(a, "address_region") + str(a, "address_addr"),
                    "inv_payee", str(req.query(), "inv_payee"), "inv_content", str(req.query(), "inv_content"),
                    "invoice_id", str(req.query(), "invoice_id"), "pay_name", need > 0 ? "" : "余额支付");
            shop.orders.add(order);
            return obj("result", true, "message", "下单成功", "info", obj("ondersn", Arrays.asList(sn), "order_id", id,
                    "need_money", money(need), "payondersn", sn, "surplus", 0, "money", money(total)));
        });

        // 用户保存的单位发票（inv_type 0 普通、1 增值税专用），没有时 invoice 为 null
        final List<JsonObject> invoices = new ArrayList<>();
        server.route("shop/order/orderInvoice", req -> {
            JsonObject found = null;
            for (JsonObject i : invoices) {
                if (str(i, "user_id").equals(req.get("user_id")) && str(i, "inv_type").equals(req.get("inv_type"))) found = i;
            }
            return obj("result", true, "invoice", found);
        });

        // 保存单位发票：单位名称与纳税人识别号必填；专用发票还要注册电话、开户行与账户；同一类型只存一张
        server.route("shop/order/editOrderInvoice", req -> {
            JsonObject q = req.query();
            boolean special = "1".equals(str(q, "inv_type"));
            if (shop.user(num(str(q, "user_id"), 0)) == null) return fail("请先登录");
            if (decode(str(q, "inv_payee")).isEmpty()) return fail("请填写单位名称");
            if (str(q, "tax_code").isEmpty()) return fail("请填写纳税人识别号");
            if (special && (str(q, "inv_payee_tel").isEmpty() || str(q, "co_bank").isEmpty() || str(q, "co_bank_account").isEmpty())) {
                return fail("请填写完整的单位信息");
            }
            invoices.removeIf(i -> str(i, "user_id").equals(str(q, "user_id")) && str(i, "inv_type").equals(str(q, "inv_type")));
            JsonObject inv = q.deepCopy();
            for (String k : new String[]{"inv_payee", "co_reg_address", "co_bank"}) if (inv.has(k)) inv.addProperty(k, decode(str(inv, k)));
            inv.addProperty("invoice_id", String.valueOf(++ids[2]));
            inv.addProperty("add_time", time(System.currentTimeMillis()));
            invoices.add(inv);
            return obj("result", true, "message", "保存成功", "invoice_id", str(inv, "invoice_id"));
        });

        // 下单可用的优惠券（未用、未过期且商品金额达到门槛）与不可用的；user_money 为代金券余额
        server.route("user/index/myBonusListxin", req -> {
            int userId = num(req.get("user_id"), 0);
            double amount = dec(req.query(), "money");
            JsonArray can = new JsonArray(), cannot = new JsonArray();
            for (JsonObject b : bonuses(shop, userId)) {
                JsonObject t = shop.find("bonus_types", "type_id", str(b, "type_id"));
                JsonObject item = obj("bonus_id", str(b, "bonus_id"), "type_name", t.get("type_name"), "type_money", t.get("type_money"),
                        "remark", t.get("remark"), "gettype", t.get("gettype"), "use_start_date", String.valueOf(WalletRoutes.start(shop, t) / 1000),
                        "use_end_date", String.valueOf(WalletRoutes.end(shop, t) / 1000));
                (amount >= dec(t, "min_goods_amount") ? can : cannot).add(item);
            }
            JsonObject user = shop.user(userId);
            return obj("user_money", user == null ? 0 : dec(user, "voucher"), "bonus_list", can, "false_bonus_list", cannot);
        });

        // 支付方式
        server.route("shop/order/paymentList", req -> shop.seed.getAsJsonArray("payments"));

        // 发起第三方支付：未付款的订单（isRecharge 1 为充值单）得到交给支付宝（9）或微信（15）的支付参数
        server.route("shop/order/goPay", req -> {
            boolean recharge = "1".equals(req.get("isRecharge"));
            JsonObject o = recharge ? shop.find("recharges", "id", String.valueOf(req.get("orderId"))) : null;
            if (!recharge) for (JsonObject x : shop.orders) if (str(x, "order_id").equals(req.get("orderId"))) o = x;
            JsonObject pay = null;
            for (JsonElement e : shop.seed.getAsJsonArray("payments")) if (str(e.getAsJsonObject(), "pay_id").equals(req.get("payId"))) pay = e.getAsJsonObject();
            if (o == null) return fail("订单不存在");
            if (pay == null) return fail("不支持该支付方式");
            if (!str(o, "state").equals("unpaid")) return fail("订单已支付");
            String nonce = Long.toHexString(System.nanoTime());
            // In this stub the prepay_id is built from the order number and the sign is just the
            // nonce, whereas WeChat Pay issues the prepay_id from its own order request and
            // expects a sign computed over the parameters with the merchant key.
            return obj("result", true, "message", "", "data", obj("thirdPayResult", obj("mch_id", "shop", "prepay_id", "wx" + str(o, "order_sn"),
                    "nonce_str", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", nonce,
                    "scalar", "out_trade_no=" + str(o, "order_sn") + "&total_amount=" + str(o, recharge ? "amount" : "need_money") + "&subject=" + (recharge ? "充值" : str(o, "shop_name")))));
        });
    }

    static JsonObject fail(String message) {
        return obj("result", false, "message", message);
    }

    /** Goods left to sell: the seed's stock less what orders took. */
    static int stock(Shop shop, Map<String, Integer> sold, JsonObject g) {
        return g == null ? 0 : g.get("goods_number").getAsInt() - sold.getOrDefault(str(g, "goods_id"), 0);
    }

    static String shopName(Shop shop, String ruId) {
        JsonObject s = shop.find("stores", "ru_id", ruId);
        return s == null ? "自营" : str(s, "rz_shopname");
    }

    /** The names of a cart line's chosen attributes. */
    static String attrs(Shop shop, JsonObject line) {
        return GoodsRoutes.names(shop, str(line, "goods_id"), str(line, "spec"));
    }

    static JsonObject line(Shop shop, int userId, String recId) {
        for (JsonObject l : shop.carts.getOrDefault(userId, new ArrayList<>())) if (str(l, "rec_id").equals(recId)) return l;
        return null;
    }

    /** The cart lines of a comma-separated rec_id list whose goods still exist. */
    static List<JsonObject> lines(Shop shop, int userId, String recIds) {
        List<JsonObject> out = new ArrayList<>();
        for (String rec : String.valueOf(recIds).split(",")) {
            JsonObject l = line(shop, userId, rec);
            if (l != null && shop.goods(str(l, "goods_id")) != null) out.add(l);
        }
        return out;
    }

    /** Goods amount, shipping (per shop under the free amount), insurance, and what is still short of free shipping. */
    static double[] totals(Shop shop, JsonObject rules, List<JsonObject> ls, boolean insure) {
        Map<String, Double> byShop = new LinkedHashMap<>();
        for (JsonObject l : ls) {
            JsonObject g = shop.goods(str(l, "goods_id"));
            byShop.merge(str(g, "ru_id"), l.get("goods_number").getAsInt() * GoodsRoutes.price(shop, g, str(l, "spec")), Double::sum);
        }
        double goods = 0, shipping = 0, short_ = 0, over = dec(rules, "free_shipping_over");
        for (double sub : byShop.values()) {
            goods += sub;
            if (sub < over) {
                shipping += dec(rules, "shipping_fee");
                short_ += over - sub;
            }
        }
        return new double[]{goods, shipping, insure && !ls.isEmpty() ? dec(rules, "ship_insure_fee") : 0, short_};
    }

    /** The user's coupons not yet used on an order. */
    static List<JsonObject> bonuses(Shop shop, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : shop.list("user_bonus")) {
            JsonObject t = shop.find("bonus_types", "type_id", str(b, "type_id"));
            if (b.get("user_id").getAsInt() == userId && !b.has("order_id") && WalletRoutes.end(shop, t) >= System.currentTimeMillis()) out.add(b);
        }
        return out;
    }

    /** What the coupon takes off goods of that amount: 0 for none asked, -1 when it is not the user's, used, or under its threshold. */
    static double bonus(Shop shop, int userId, String bonusId, double goodsAmount) {
        if (bonusId == null || bonusId.isEmpty()) return 0;
        for (JsonObject b : bonuses(shop, userId)) {
            JsonObject t = shop.find("bonus_types", "type_id", str(b, "type_id"));
            if (str(b, "bonus_id").equals(bonusId) && goodsAmount >= dec(t, "min_goods_amount")) return dec(t, "type_money");
        }
        return -1;
    }

    static JsonObject find(List<JsonObject> list, String addressId) {
        for (JsonObject a : list) if (str(a, "address_id").equals(addressId)) return a;
        return null;
    }

    /** The address asked for, else the default one. */
    static JsonObject address(List<JsonObject> list, String addressId) {
        JsonObject a = find(list, addressId);
        if (a != null) return a;
        for (JsonObject x : list) if (str(x, "defaultX").equals("1")) return x;
        return null;
    }

    static void makeDefault(List<JsonObject> list, JsonObject a) {
        for (JsonObject x : list) x.addProperty("defaultX", x == a ? "1" : "0");
    }

    static JsonObject order(Shop shop, int userId, String orderId) {
        for (JsonObject o : shop.orders) {
            if (str(o, "order_id").equals(orderId) && o.get("user_id").getAsInt() == userId) return o;
        }
        return null;
    }

    /** "广西 南宁市 青秀区 南湖街道" from province, city, district and town ids; null unless province and city are known. */
    static String regionName(Shop shop, String[] ids) {
        List<String> names = new ArrayList<>();
        JsonArray level = shop.seed.getAsJsonArray("regions");
        String[] children = {"city", "district", "town"};
        for (int i = 0; i < 4 && level != null; i++) {
            JsonObject hit = null;
            for (JsonElement e : level) if (str(e.getAsJsonObject(), "regionId").equals(ids[i])) hit = e.getAsJsonObject();
            if (hit == null) break;
            names.add(str(hit, "regionName"));
            level = i < 3 ? hit.getAsJsonArray(children[i]) : null;
        }
        return names.size() < 2 ? null : String.join(" ", names);
    }

    static String decode(String v) {
        try {
            return v == null ? "" : URLDecoder.decode(v, "UTF-8").trim();
        } catch (Exception e) {
            return v.trim();
        }
    }
}
