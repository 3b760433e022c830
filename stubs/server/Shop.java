// Part of the small working replacement for the shop's servers: the catalogue and the state that requests change.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The shop's data: the seed catalogue (stubs/server/seed.json) and, in memory, what requests
 * create and change. Every answer is computed from these.
 */
public class Shop {

    /** The seed catalogue, read fresh for each server. */
    public final JsonObject seed;

    /** When this server started; seed times given as "minutes_ago" or "start_days_ago" count back from here. */
    public final long startedAt = System.currentTimeMillis();

    /** Logged-in sessions: session id -> user id, in login order. */
    public final Map<String, Integer> sessions = new LinkedHashMap<>();

    /** SMS codes sent, by phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();

    /** Cart lines by user id; a line holds rec_id, goods_id, goods_number and spec (the chosen attribute ids, comma-separated). */
    public final Map<Integer, List<JsonObject>> carts = new HashMap<>();

    /** Shipping addresses by user id; each holds address_id, defaultX ("1" for the default), consignee, mobile, region ids and names. */
    public final Map<Integer, List<JsonObject>> addresses = new HashMap<>();

    /**
     * Orders of the mall; each holds user_id and state: "unpaid", "unshipped", "unreceived",
     * "uncommented", "finished", "refund" or "cancelled".
     */
    public final List<JsonObject> orders = new ArrayList<>();

    /**
     * After-sale applications; each holds ret_id, return_sn, user_id, order_id, rec_id, return_type
     * (1 return and refund, 2 exchange, 3 refund only), cause_id, return_brief, return_num, money,
     * images, add_time, agree_apply ("0" waiting, "1" agreed), refound_status and, once the user has
     * sent the goods back, shipping_name, invoice_no, shipping_tel and shipping_brief.
     */
    public final List<JsonObject> returns = new ArrayList<>();

    /** Files uploaded to the image store (Qiniu), by key; served at the image host under that path. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** What each user follows, by user id: goods ids, store ids (ru_id) and market ids
     * (the topics liked), in follow order. */
    public final Map<Integer, List<String>> followedGoods = new HashMap<>(), followedStores = new HashMap<>(),
            followedMarkets = new HashMap<>();

    /** Ids of the system messages each user has read, by user id. */
    public final Map<Integer, Set<Integer>> readMessages = new HashMap<>();

    /** Ids of the system messages each user has deleted, by user id. */
    public final Map<Integer, Set<Integer>> deletedMessages = new HashMap<>();

    /** Feedback the users sent, as the app sent it (userid, content, images). */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Taoke keywords searched, with how often. */
    public final Map<String, Integer> taokeSearches = new HashMap<>();

    /** Taobao order numbers that users entered to claim points; each holds user_id, order_sn, state, time. */
    public final List<JsonObject> taokeOrders = new ArrayList<>();

    /** Lucky draws made, each with user_id, prize_id, time. */
    public final List<JsonObject> draws = new ArrayList<>();

    Shop(JsonObject seed) {
        this.seed = seed;
    }

    /** The seed list of that name, e.g. "goods" or "users"; under "taoke" for "taoke.goods". */
    public List<JsonObject> list(String name) {
        JsonObject from = seed;
        if (name.startsWith("taoke.")) {
            from = seed.getAsJsonObject("taoke");
            name = name.substring(6);
        }
        List<JsonObject> out = new ArrayList<>();
        if (from.has(name)) {
            for (JsonElement e : from.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first entry of a seed list whose key holds the value, or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    public JsonObject user(int userId) {
        return find("users", "user_id", String.valueOf(userId));
    }

    public JsonObject goods(String goodsId) {
        return find("goods", "goods_id", goodsId);
    }

    /** The ads placed at a position (banner, navigation, popup, ...), in seed order. */
    public List<JsonObject> ads(String position) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : list("ads")) {
            if (ad.get("position").getAsString().equals(position)) out.add(ad);
        }
        return out;
    }

    /** A link from the seed's "links". */
    public String link(String name) {
        return seed.getAsJsonObject("links").get(name).getAsString();
    }

    /** The user's latest session id, or "" when the user has not logged in. */
    public String sessionOf(int userId) {
        String last = "";
        for (Map.Entry<String, Integer> e : sessions.entrySet()) {
            if (e.getValue() == userId) last = e.getKey();
        }
        return last;
    }

    /**
     * Reads stubs/server/seed.json and then each stubs/server/seed-*.json (one per area of the shop),
     * in name order: a list under a key already read is extended, any other key is added.
     */
    static Shop fromSeed() throws IOException {
        JsonObject seed = new JsonObject();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get("stubs/server"), "seed*.json")) {
            for (Path p : dir) files.add(p);
        }
        // seed.json first, then the areas' files by name.
        files.sort(Comparator.comparing(p -> p.getFileName().toString().replace(".json", "")));
        for (Path p : files) {
            String text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (seed.has(e.getKey()) && seed.get(e.getKey()).isJsonArray() && e.getValue().isJsonArray()) {
                    seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return new Shop(seed);
    }
}
