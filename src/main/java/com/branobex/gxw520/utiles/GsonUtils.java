package com.branobex.gxw520.utiles;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns the server's JSON answers into beans. A body that cannot be parsed gives null, which the
 * callers check before using the result.
 */
public class GsonUtils {
    private static Gson gson = new Gson();

    /**
     * JSON object -> bean of the given class, or null when the text is not valid for it.
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON array (or any JSON) -> object of the given type, e.g. new TypeToken&lt;ArrayList&lt;AllSort&gt;&gt;(){}.getType();
     * null when the text is not valid for it.
     */
    public static <T> T parseJSONArray(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
