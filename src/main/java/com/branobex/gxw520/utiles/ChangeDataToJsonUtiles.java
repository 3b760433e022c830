/*
 * Builds small JSON payloads from string key/value pairs with org.json. The changeNDataToJson
 * methods put every pair into one JSONObject and return its text, and
 * change3AndJsonArrayDataToJson does the same but nests a JSONArray under the fourth key. The
 * changeNDataToJsonArray methods instead wrap each pair in its own one-key object and return the
 * array. If a JSONException is caught, the String methods return null and the array methods return
 * null. No state is kept between calls.
 */
package com.branobex.gxw520.utiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeDataToJsonUtiles {
	/**
	 * 将一个数据封装成json字符串
	 */
	public static String change1DataToJson(String key1, String data1) {
		JSONObject jsonObject = new JSONObject();
		// Stays null unless toString is reached, so a caught JSONException makes the method return
		// null.
		String requestData = null;
		try {
			// In org.json a null value removes the key instead of storing it, so
			// change1DataToJson("a", null) yields {}.
			jsonObject.put(key1, data1);
			requestData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestData;
	}

	/**
	 * 将两个数据封装成json字符串
	 */
	public static String change2DataToJson(String key1, String data1,
			String key2, String data2) {
		JSONObject jsonObject = new JSONObject();
		String requestData = null;
		try {
			jsonObject.put(key1, data1);
			// A repeated key overwrites the earlier pair, so change2DataToJson("a","1","a","2")
			// gives {"a":"2"}.
			jsonObject.put(key2, data2);
			requestData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestData;
	}

	/**
	 * 将三个数据封装成json字符串
	 */
	public static String change3DataToJson(String key1, String data1,
			String key2, String data2, String key3, String data3) {
		JSONObject jsonObject = new JSONObject();
		String requestData = null;
		try {
			jsonObject.put(key1, data1);
			jsonObject.put(key2, data2);
			jsonObject.put(key3, data3);
			// The text is built only after all puts succeed.
			requestData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestData;
	}

	/**
	 * 将四个数据封装成json字符串
	 */
	public static String change4DataToJson(String key1, String data1,
			String key2, String data2, String key3, String data3, String key4,
			String data4) {
		JSONObject jsonObject = new JSONObject();
		String requestData = null;
		try {
			jsonObject.put(key1, data1);
			jsonObject.put(key2, data2);
			jsonObject.put(key3, data3);
			jsonObject.put(key4, data4);
			requestData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestData;
	}

	/**
	 * 将五个数据封装成json字符串
	 */
	public static String change5DataToJson(String key1, String data1,
			String key2, String data2, String key3, String data3, String key4,
			String data4, String key5, String data5) {
		JSONObject jsonObject = new JSONObject();
		String requestData = null;
		try {
			jsonObject.put(key1, data1);
			jsonObject.put(key2, data2);
			jsonObject.put(key3, data3);
			jsonObject.put(key4, data4);
			jsonObject.put(key5, data5);
			requestData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestData;
	}

	/**
	 * 将6个数据封装成json字符串
	 */
	public static String change6DataToJson(String key1, String data1,
			String key2, String data2, String key3, String data3, String key4,
			String data4, String key5, String data5, String key6, String data6) {
		JSONObject jsonObject = new JSONObject();
		String requestData = null;
		try {
			jsonObject.put(key1, data1);
			jsonObject.put(key2, data2);
			jsonObject.put(key3, data3);
			jsonObject.put(key4, data4);
			jsonObject.put(key5, data5);
			jsonObject.put(key6, data6);
			requestData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestData;
	}

	/**
	 * 将3个和一个jsonarray数据封装成json字符串
	 */
	public static String change3AndJsonArrayDataToJson(String key1,
			String data1, String key2, String data2, String key3, String data3,
			String key4, JSONArray jsonarray) {
		JSONObject jsonObject = new JSONObject();
		String requestData = null;
		try {
			jsonObject.put(key1, data1);
			jsonObject.put(key2, data2);
			jsonObject.put(key3, data3);
			// The array is stored as a nested JSON value, not as a string, so the output holds it
			// in brackets, for example {"k1":"v1","k2":"v2","k3":"v3","list":[...]}.
			jsonObject.put(key4, jsonarray);
			requestData = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestData;
	}

	/**
	 * 将一个数据封装成json数组
	 */
	public static JSONArray change1DataToJsonArray(String key1, String data1) {
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(key1, data1);
			// With a null data1 the object is empty and the result is [{}].
			jsonarray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
			// Dropping the partly filled array means callers see null, never a half-built array.
			jsonarray = null;
		}
		return jsonarray;
	}

	/**
	 * 将两个数据分别封装成json对象放入json数组
	 */
	public static JSONArray change2DataToJsonArray(String key1, String data1,
			String key2, String data2) {
		JSONArray jsonarray = new JSONArray();
		// Each pair gets its own object, so change2DataToJsonArray("a","1","b","2") gives
		// [{"a":"1"},{"b":"2"}]. The same key twice makes two elements rather than one overwritten
		// entry.
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		try {
			jsonObject1.put(key1, data1);
			jsonObject2.put(key2, data2);
			jsonarray.put(jsonObject1);
			jsonarray.put(jsonObject2);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonarray = null;
		}
		return jsonarray;
	}

	/**
	 * 将三个数据分别封装成json对象放入json数组
	 */
	public static JSONArray change3DataToJsonArray(String key1, String data1,
			String key2, String data2, String key3, String data3) {
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonObject1 = new JSONObject();
		JSONObject jsonObject2 = new JSONObject();
		JSONObject jsonObject3 = new JSONObject();
		try {
			jsonObject1.put(key1, data1);
			jsonObject2.put(key2, data2);
			jsonObject3.put(key3, data3);
			// Elements are added in argument order, so index 0 always holds key1.
			jsonarray.put(jsonObject1);
			jsonarray.put(jsonObject2);
			jsonarray.put(jsonObject3);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonarray = null;
		}
		return jsonarray;
	}

}
