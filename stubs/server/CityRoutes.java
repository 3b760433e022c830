// Part of the small working replacement for the shop's servers: the static city list file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.ShopRoutes.obj;
import static server.ShopRoutes.str;

/**
 * The city list that the older city screen reads from the static host: the seed's cities, the hot
 * ones apart, and all of them ordered by pinyin so that each initial's cities stand together.
 */
class CityRoutes {

    static void register(ShopServer server, final Shop shop) {
        server.route("static.example/city.json", req -> {
            JsonArray hot = new JsonArray();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : shop.seed.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject city = obj("name", str(c, "name"), "pinyin", str(c, "pinyin"));
                if (c.get("hot").getAsBoolean()) hot.add(city);
                all.add(city);
            }
            all.sort(Comparator.comparing(c -> str(c, "pinyin")));
            return obj("hotcity", hot, "allcity", all);
        });
    }
}
