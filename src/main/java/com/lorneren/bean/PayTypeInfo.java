/*
 * Wraps each JSON object of a pay-type array without reading its fields. parseList is the only way
 * to build one, and getData hands the object back.
 */
package com.lorneren.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One pay type of the game-action answer's pTypeList, kept as the server sent it. */
public class PayTypeInfo {
    private final JSONObject data;

    private PayTypeInfo(JSONObject data) {
        this.data = data;
    }

    public static List<PayTypeInfo> parseList(JSONArray array) {
        List<PayTypeInfo> list = new ArrayList<>();
        // A null array gives an empty list. Entries that are not JSON objects are skipped, so the
        // list can be shorter than the array.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new PayTypeInfo(item));
                }
            }
        }
        return list;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
