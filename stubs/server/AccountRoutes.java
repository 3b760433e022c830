// Part of the small working replacement for the shop's servers: the account's routes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static server.ShopRoutes.num;
import static server.ShopRoutes.obj;
import static server.ShopRoutes.page;
import static server.ShopRoutes.pages;
import static server.ShopRoutes.str;
import static server.UserRoutes.failure;

/** SMS codes, registration, logout, the profile, system messages, articles and feedback. */
class AccountRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 短信验证码：发给 mobile（或 user_id 的手机号），服务器把验证码记在 smsCodes 并写进自己的日志
        server.route("user/sms/send", req -> {
            String phone = req.get("mobile");
            if (phone == null) {
                JsonObject u = shop.user(num(String.valueOf(req.get("user_id")), 0));
                phone = u == null ? "" : str(u, "telephone");
            }
            if (!phone.matches("1\\d{10}")) return failure("手机号码格式有误");
            boolean known = shop.find("users", "telephone", phone) != null;
            if ("register".equals(req.get("flag")) && known) return failure("该手机号码已经注册过");
            String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
            shop.smsCodes.put(phone, code);
            // The code is only printed to the server's standard output and never sent to the phone
            // as a text message, so it has to be read from this log.
            System.out.println("[shop-server] SMS to " + phone + ": " + code);
            return obj("result", true, "message", "验证码已发送");
        });

        // 手机号是否已注册：已注册时 result 为 true
        server.route("user/public/checkphone", req -> shop.find("users", "telephone", req.get("tel")) != null
                ? obj("result", true, "message", "该手机号码已经注册过") : obj("result", false, "message", "该手机号码可以注册"));

        // 注册：验证码须是发给该手机号的，密码 6~16 位字母、数字、下划线
        server.route("user/public/register", req -> {
            String phone = String.valueOf(req.get("tel")), pw = String.valueOf(req.get("pw"));
            if (shop.find("users", "telephone", phone) != null) return failure("该手机号码已经注册过");
            if (!pw.matches("\\w{6,16}")) return failure("密码必须是(6~16位字符)且由字母，数字，下划线构成");
            if (!codeMatches(shop, phone, req.get("smscode"))) return failure("验证码错误");
            int id = 1000;
            for (JsonObject u : shop.list("users")) id = Math.max(id, u.get("user_id").getAsInt());
            id++;
            shop.seed.getAsJsonArray("users").add(obj("user_id", id, "telephone", phone, "password", pw,
                    "nickname", "", "avatar", "", "code", "GX" + id, "is_vip", 0, "money", 0, "shopping_score", 0,
                    "total_shopping_score", 0, "month_amount", 0, "sex", 0, "birthday", "", "region_id", 0,
                    "region_name", "", "pay_password", "", "user_style", 0, "store_status", "-1", "shop_id", "0"));
            return obj("result", true, "message", "注册成功");
        });

        // 退出登录：结束该用户的所有会话
        server.route("user/public/logout", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            shop.sessions.values().removeIf(v -> v == userId);
            return obj("result", true, "message", "退出成功");
        });

        // 修改登录密码（已登录）与忘记登录密码：手机号须是该用户的，验证码须是发给它的
        server.route("user/index/editPassWd", req -> setPassword(shop, req, "password", true));
        server.route("user/public/forgetpassword", req -> setPassword(shop, req, "password", false));
        // 首次设置支付密码；修改与忘记支付密码同走 forgetPaypw
        server.route("user/index/editFirstPaypw", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            if (u != null && !str(u, "pay_password").isEmpty()) return failure("支付密码已设置");
            return setPassword(shop, req, "pay_password", true);
        });
        server.route("user/index/forgetPaypw", req -> setPassword(shop, req, "pay_password", true));

        // 换绑手机：新号码未注册，验证码须是发给新号码的
        server.route("user/index/changephone", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            String phone = String.valueOf(req.get("tel"));
            if (u == null) return failure("请先登录");
            if (shop.find("users", "telephone", phone) != null) return failure("该手机号码已经注册过");
            if (!codeMatches(shop, phone, req.get("smscode"))) return failure("验证码错误");
            u.addProperty("telephone", phone);
            return obj("result", true, "message", "绑定成功");
        });

        // 换绑手机前的验证：原手机号的验证码，或支付密码
        server.route("user/public/mobileCheck", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userId")), 0));
            String phone = String.valueOf(req.get("tel"));
            if (u == null || !str(u, "telephone").equals(phone)) return failure("手机号码与账号不符");
            return codeMatches(shop, phone, req.get("smsCode")) ? obj("result", true, "message", "验证成功") : failure("验证码错误");
        });
        server.route("user/index/userPayCheck", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userId")), 0));
            return u != null && !str(u, "pay_password").isEmpty() && str(u, "pay_password").equals(req.get("payPd"))
                    ? obj("result", true, "message", "验证成功") : failure("支付密码错误");
        });

        // 实名认证信息：已认证用户的姓名、证件号与认证时间
        server.route("user/index/userCertInfo", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            JsonObject cert = u == null ? null : u.has("cert") ? u.getAsJsonObject("cert") : shop.find("certs", "user_id", String.valueOf(u.get("user_id")));
            if (cert == null) return failure("未认证");
            return obj("result", true, "time", cert.get("time"), "data", obj("avatar", u.get("avatar"),
                    "gxwUserIfor", obj("name", cert.get("name"), "card", cert.get("card"))));
        });

        // 填写邀请人：邀请码须是另一个用户的，且只能填一次
        server.route("user/index/yaoqingma", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            JsonObject inviter = shop.find("users", "code", String.valueOf(req.get("code")));
            if (u == null) return failure("请先登录");
            if (inviter == null || inviter == u) return failure("邀请码不存在");
            if (u.has("inviter_id")) return failure("您的邀请人已经存在");
            u.add("inviter_id", inviter.get("user_id"));
            return obj("result", true, "message", "添加成功");
        });

        // 邀请链接，与邀请的人（inviter_id 为该用户的用户，每页 10 个）
        server.route("user/index/userinviterlink", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            return u == null ? failure("请先登录") : obj("result", true, "yqm_url", shop.link("invite") + str(u, "code"));
        });
        server.route("user/index/userinviter", req -> {
            String userId = String.valueOf(req.get("userid"));
            List<JsonObject> invited = new ArrayList<>();
            for (JsonObject u : shop.list("users")) {
                if (u.has("inviter_id") && u.get("inviter_id").getAsString().equals(userId)) invited.add(u);
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : page(invited, num(String.valueOf(req.get("pagenum")), 1), 10)) {
                JsonObject store = shop.find("stores", "ru_id", str(u, "shop_id"));
                list.add(obj("userName", str(u, "nickname").isEmpty() ? str(u, "telephone") : str(u, "nickname"),
                        "code", u.get("code"), "isVip", u.get("is_vip"), "storeName", store == null ? "" : str(store, "rz_shopname")));
            }
            return obj("totalpage", pages(invited.size(), 10), "userlist", list);
        });

        // 修改个人资料：昵称、用户名经 URL 编码传来
        server.route("user/index/editProfile", req -> {
            JsonObject u = shop.user(num(String.valueOf(req.get("userid")), 0));
            if (u == null) return failure("用户不存在");
            u.addProperty("nickname", URLDecoder.decode(String.valueOf(req.get("nickname")), "UTF-8"));
            u.addProperty("sex", num(String.valueOf(req.get("sex")), 0));
            u.addProperty("birthday", req.get("birthday"));
            if (req.get("avatar") != null) u.addProperty("avatar", req.get("avatar"));
            return obj("result", true, "message", "修改成功");
        });

        // 系统消息：发给该用户或全体（user_id 0）且未删除的，新的在前；列出即算已读
        server.route("user/index/systemlist", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0);
            List<JsonObject> mine = messages(shop, userId);
            int p = num(String.valueOf(req.get("page")), 1);
            JsonArray record = new JsonArray();
            for (JsonObject m : page(mine, p, 10)) {
                shop.readMessages.computeIfAbsent(userId, k -> new HashSet<>()).add(m.get("id").getAsInt());
                record.add(obj("systemId", m.get("id"), "title", m.get("title"), "content", m.get("content"),
                        "addTime", m.get("add_time")));
            }
            return obj("totalpage", pages(mine.size(), 10), "record", record);
        });
        server.route("user/index/lastmessage", req -> {
            List<JsonObject> mine = messages(shop, num(String.valueOf(req.get("userid")), 0));
            return obj("content", mine.isEmpty() ? "" : str(mine.get(0), "content"));
        });
        server.route("user/index/systemdel", req -> {
            int userId = num(String.valueOf(req.get("userid")), 0), id = num(String.valueOf(req.get("system_id")), 0);
            for (JsonObject m : messages(shop, userId)) {
                if (m.get("id").getAsInt() == id) {
                    shop.deletedMessages.computeIfAbsent(userId, k -> new HashSet<>()).add(id);
                    return obj("result", true, "message", "删除成功");
                }
            }
            return failure("消息不存在");
        });

        // 共享快报：文章列表（时间为秒）与详情（内容为文章页的链接）
        server.route("shop/index/article", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : shop.list("articles")) {
                list.add(obj("articleId", a.get("article_id"), "title", a.get("title"), "addTime", seconds(str(a, "add_time"))));
            }
            return obj("articleList", list, "totalPage", 1);
        });
        server.route("shop/index/articleDetail", req -> {
            JsonObject a = shop.find("articles", "article_id", String.valueOf(req.get("article_id")));
            if (a == null) return failure("文章不存在");
            return obj("title", a.get("title"), "author", "共享网", "addTime", seconds(str(a, "add_time")),
                    "content", "http://h5.shop.example/article/" + a.get("article_id").getAsString());
        });

        // 意见反馈：内容经 URL 编码传来，图片为七牛的链接
        server.route("user/index/addFeedBack", req -> {
            JsonObject sent = req.query();
            sent.addProperty("content", URLDecoder.decode(String.valueOf(req.get("content")), "UTF-8"));
            shop.feedback.add(sent);
            return obj("result", true, "message", "提交成功");
        });
    }

    /** Sets a user's login or pay password after checking the phone and the SMS code sent to it. */
    static JsonObject setPassword(Shop shop, ShopServer.Request req, String field, boolean byUserId) {
        String phone = String.valueOf(req.get("tel")), pw = String.valueOf(req.get("pw"));
        JsonObject u = byUserId ? shop.user(num(String.valueOf(req.get("userid")), 0)) : shop.find("users", "telephone", phone);
        if (u == null || !str(u, "telephone").equals(phone)) return failure("手机号码与账号不符");
        if (!codeMatches(shop, phone, req.get("smscode"))) return failure("验证码错误");
        if (!pw.matches("\\w{6,16}")) return failure("密码必须是(6~16位字符)且由字母，数字，下划线构成");
        u.addProperty(field, pw);
        return obj("result", true, "message", "修改成功");
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    static boolean codeMatches(Shop shop, String phone, String code) {
        if (code == null || !code.equals(shop.smsCodes.get(phone))) return false;
        shop.smsCodes.remove(phone);
        return true;
    }

    /** The messages for a user (to that user or to all), newest first, without the ones the user deleted. */
    static List<JsonObject> messages(Shop shop, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : shop.list("messages")) {
            int to = m.get("user_id").getAsInt(), id = m.get("id").getAsInt();
            if ((to == 0 || to == userId) && !shop.deletedMessages.getOrDefault(userId, new HashSet<>()).contains(id)) out.add(0, m);
        }
        return out;
    }

    static String seconds(String time) throws Exception {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000);
    }
}
