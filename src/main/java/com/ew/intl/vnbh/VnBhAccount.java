/*
 * Holds an account name and password pair and persists a list of such pairs as one JSON array
 * string under a single preferences key. saveAccountRecords serializes the list with toJson and
 * writes it, and loadAccountRecords reads the string back and rebuilds the list with
 * parseAccountList. The two sides must agree on the "account" and "password" field names.
 */
package com.ew.intl.vnbh;

import android.text.TextUtils;

import com.ew.intl.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VnBhAccount {

    private String account;
    private String password;

    public VnBhAccount() {
        super();
    }

    public VnBhAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public VnBhAccount setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public VnBhAccount setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Null or empty input gives an empty list. Malformed JSON also gives an empty list, because
     * the JSONArray constructor throws before any record is added. Elements that are not objects
     * are skipped, and a missing field becomes an empty string through optString.
     */
    public static List<VnBhAccount> parseAccountList(String data) {
        List<VnBhAccount> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray jsonRecords = new JSONArray(data);
                for (int i = 0; i < jsonRecords.length(); i++) {
                    JSONObject jsonRecord = jsonRecords.optJSONObject(i);
                    if (jsonRecord == null) {
                        continue;
                    }
                    VnBhAccount accountRecord = new VnBhAccount();
                    accountRecord.setAccount(jsonRecord.optString("account"));
                    accountRecord.setPassword(jsonRecord.optString("password"));
                    list.add(accountRecord);
                }
            } catch (Exception ignore) {
            }
        }
        return list;
    }

    /**
     * Each record becomes an object with "account" and "password" keys, and an empty list yields
     * "[]". Putting a null value removes the key, so a null field is left out and reads back as an
     * empty string.
     */
    public static String toJson(List<VnBhAccount> accountRecords) {
        JSONArray jsonArray = new JSONArray();
        for (VnBhAccount accountRecord : accountRecords) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("account", accountRecord.getAccount());
                jsonObj.put("password", accountRecord.getPassword());
                jsonArray.put(jsonObj);
            } catch (Exception ignore) {
            }
        }
        return jsonArray.toString();
    }

    private final static String KEY_VN_BH_ACCOUNT_RECORDS = "vn_bh_account_records";

    public static List<VnBhAccount> loadAccountRecords() {
        String data = PrefsUtils.getString(KEY_VN_BH_ACCOUNT_RECORDS);
        return parseAccountList(data);
    }

    public static void saveAccountRecords(List<VnBhAccount> accountRecords) {
        PrefsUtils.putString(KEY_VN_BH_ACCOUNT_RECORDS, toJson(accountRecords));
    }

}
