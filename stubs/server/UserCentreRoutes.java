// Part of the small working replacement for the shop's servers: the account's operations centre, real-name applications and identity check.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.str;
import static server.UserRoutes.failure;

/** The operations centre (the user's region), the real-name application with its pictures, and the identity check by bank card. */
class UserCentreRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 运营中心：只能设一次，regionid 为区县
        server.route("user/index/operations", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            if (u == null) return failure("用户不存在");
            if (!str(u, "region_name").isEmpty()) return failure("运营中心地址已经存在");
            String name = districtName(shop, String.valueOf(req.get("regionid")));
            if (name == null) return failure("请选择地址");
            u.addProperty("region_id", num(req.get("regionid"), 0));
            u.addProperty("region_name", name);
            return obj("result", true, "message", "修改成功");
        });

        // 实名认证申请：姓名、身份证号与三张已上传的证件照；提交后待审核（user_style 1）
        server.route("user/index/useraccountcert", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            if (u == null) return failure("用户不存在");
            if (u.get("user_style").getAsInt() == 2) return failure("您已通过实名认证");
            if (u.get("user_style").getAsInt() == 1) return failure("实名认证审核中");
            String name = str(req.query(), "truename").trim(), card = str(req.query(), "cardid");
            if (name.isEmpty()) return failure("请输入真实姓名");
            if (!card.matches("\\d{17}[\\dXx]")) return failure("身份证号格式出错");
            JsonObject apply = obj("name", name, "card", card,
                    "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            for (int i = 1; i <= 3; i++) {
                String url = str(req.query(), "image" + i);
                if (!url.startsWith("http://") || !shop.uploads.containsKey(url.replaceFirst("^http://[^/]+/", ""))) {
                    return failure("请上传证件照片");
                }
                apply.addProperty("image" + i, url);
            }
            u.add("cert_apply", apply);
            u.addProperty("user_style", 1);
            return obj("result", true, "message", "提交成功，请等待审核");
        });

        // 身份验证：所选银行卡须是本人的且卡号相符，身份证号须与实名认证一致
        server.route("user/index/userBankCert", req -> {
            String userId = String.valueOf(req.get("userId"));
            JsonObject card = shop.find("bank_cards", "id", String.valueOf(req.get("bankId")));
            if (card == null || !str(card, "user_id").equals(userId) || !str(card, "bank_card").equals(req.get("bankCode"))) {
                return failure("银行卡号有误");
            }
            JsonObject cert = shop.find("certs", "user_id", userId);
            if (cert == null || !str(cert, "card").equalsIgnoreCase(String.valueOf(req.get("idCard")))) return failure("身份证号与实名认证不符");
            return obj("result", true, "message", "验证成功");
        });
    }

    /** "广西 桂林市 秀峰区" for a district id of the seed's regions, or null. */
    static String districtName(Shop shop, String districtId) {
        for (JsonElement p : shop.seed.getAsJsonArray("regions")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("district")) {
                    if (str(d.getAsJsonObject(), "regionId").equals(districtId)) {
                        return str(p.getAsJsonObject(), "regionName") + " " + str(c.getAsJsonObject(), "regionName") + " " + str(d.getAsJsonObject(), "regionName");
                    }
                }
            }
        }
        return null;
    }
}
