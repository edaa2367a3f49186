/*
 * Walks an org.json tree depth first. toMap and toList each cover one level and send every value
 * to convert, which recurses into nested objects and arrays.
 */
package cn.jalsavel.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns org.json values into Map/List, nested ones too. Numbers keep their org.json type and
 * JSONObject.NULL becomes null.
 */
public class JsonConverter {

    public static Map toMap(JSONObject object) {
        // The result is a HashMap, so the JSON key order is not kept.
        Map map = new HashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, convert(object.opt(key)));
        }
        return map;
    }

    public static List toList(JSONArray array) {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(convert(array.opt(i)));
        }
        return list;
    }

    private static Object convert(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // Example: {"a":null,"b":[1,{}]} becomes a map with a mapped to null and b mapped to a
        // list holding 1 and an empty map.
        return value == JSONObject.NULL ? null : value;
    }
}
