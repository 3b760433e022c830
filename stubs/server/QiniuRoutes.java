// Part of the small working replacement for the shop's servers: the image store (Qiniu) the app uploads pictures to.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.ShopRoutes.obj;

/**
 * The upload token the shop's API hands out, and the image store's form upload that the Qiniu SDK
 * posts to (its East China hosts, over http): a token is "accessKey:sign:policy", the policy
 * naming the bucket and a deadline and signed with the shop's secret key; an upload with a valid
 * token stores the file under its key in {@link Shop#uploads}.
 */
class QiniuRoutes {

    static final String ACCESS_KEY = "shop-ak";
    static final String BUCKET = "shop-images";
    /** Generated for each server, known only to it. */
    static final String SECRET = UUID.randomUUID().toString();

    static void register(ShopServer server, final Shop shop) {
        // 七牛上传凭证：一小时内有效
        server.route("shop/qiniu/qiniu_token", req -> obj("result", true, "message", "", "uptoken",
                token(System.currentTimeMillis() / 1000 + 3600)));
        // 微店的上传凭证：同一个存储，答在 token 字段
        server.route("Store/Index/qiniu_token", req -> obj("result", true, "msg", "", "token",
                token(System.currentTimeMillis() / 1000 + 3600)));

        ShopServer.Route upload = req -> {
            Map<String, byte[]> form = multipart(req.bytes);
            String token = text(form.get("token")), key = text(form.get("key"));
            if (!valid(token)) throw new IllegalArgumentException("bad token");
            byte[] file = form.get("file");
            if (file == null || key.isEmpty()) throw new IllegalArgumentException("no file");
            shop.uploads.put(key, file);
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) hash.append(String.format("%02x", b));
            return obj("key", key, "hash", hash.toString());
        };
        server.route("upload.qiniup.com/", upload);
        server.route("up.qiniup.com/", upload);
    }

    static String token(long deadline) throws Exception {
        String policy = b64(obj("scope", BUCKET, "deadline", deadline).toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(policy) + ":" + policy;
    }

    /** A token of this store, signed with its key and not past its deadline. */
    static boolean valid(String token) throws Exception {
        String[] p = token.split(":");
        if (p.length != 3 || !p[0].equals(ACCESS_KEY) || !p[1].equals(sign(p[2]))) return false;
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() >= System.currentTimeMillis() / 1000;
    }

    private static String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** The fields of a multipart/form-data body by name; the boundary is read from its first line. */
    static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> out = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int eol = all.indexOf("\r\n");
        if (eol < 0) return out;
        String boundary = "\r\n" + all.substring(0, eol);
        String[] parts = ("\r\n" + all).split(java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            out.put(field, part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1));
        }
        return out;
    }
}
