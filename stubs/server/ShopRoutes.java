// Part of the small working replacement for the shop's servers: its API routes.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers each API route that the app calls, computed from the request and the {@link Shop}:
 * the app's own routes here, the mall's in {@link MallRoutes}, the taoke channel's in
 * {@link TaokeRoutes} and the user's in {@link UserRoutes}. Also holds the helpers they share.
 */
class ShopRoutes {

    static void register(ShopServer server, final Shop shop) {
        // 版本检查：最新版本与客户端所带的 version 比较
        server.route("update.php", req -> {
            JsonObject r = shop.seed.getAsJsonObject("release");
            boolean current = r.get("version_name").getAsString().equals(req.get("version"));
            return obj("version_code", r.get("version_code"), "version_name", r.get("version_name"),
                    "apk_name", r.get("apk_name"), "apk_size", r.get("apk_size"), "apk_desc", r.get("apk_desc"),
                    "apk_url", r.get("apk_url"),
                    "version_need_update", !current && r.get("force").getAsBoolean() ? "yes" : "no",
                    "version_need_update_android", r.get("min_version_code"));
        });
        MallRoutes.register(server, shop);
        TaokeRoutes.register(server, shop);
        UserRoutes.register(server, shop);
        OrderRoutes.register(server, shop);
        OrderListRoutes.register(server, shop);
        MobileShopRoutes.register(server, shop);
        QiniuRoutes.register(server, shop);
        AfterSaleRoutes.register(server, shop);
        AccountRoutes.register(server, shop);
        GoodsRoutes.register(server, shop);
        GoodsRoutes.registerSearch(server, shop);
        WalletRoutes.register(server, shop);
        ProjectRoutes.register(server, shop);
        MallScreenRoutes.register(server, shop);
        UserCentreRoutes.register(server, shop);
        CityRoutes.register(server, shop);
        ChannelRoutes.register(server, shop);
    }

    /** A JSON object from key, value pairs; a value may be a JsonElement, String, Number, Boolean, list or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }

    /** The value of a key as text, "" when absent. */
    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    static double dec(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** An amount of money as the app shows it, e.g. "12.50". */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** The 1-based page of a list; an empty list past the end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    /** A seed ad as the app reads it: the ad without its position. */
    static JsonObject ad(JsonObject seedAd) {
        JsonObject a = seedAd.deepCopy();
        a.remove("position");
        return a;
    }

    /** The home popup (index_tan) from the first ad at a position; without one an empty object, which shows none. */
    static JsonObject popup(Shop shop, String position) {
        List<JsonObject> at = shop.ads(position);
        if (at.isEmpty()) return new JsonObject();
        JsonObject a = at.get(0);
        return obj("ad_code", a.get("image"), "ad_name", a.get("ad_name"), "is_type", a.get("is_type"),
                "image", a.get("image"), "urlid", a.get("urlid"));
    }

    static List<JsonObject> ads(Shop shop, String position) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : shop.ads(position)) out.add(ad(a));
        return out;
    }
}
