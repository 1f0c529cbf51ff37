/*
 * Holds one saved account name and password pair, and keeps a list of them as a single JSON array
 * string under one preferences key. loadAll reads that string and parseAccounts turns it into
 * records. saveAll turns the whole list back into JSON with toJsonString and overwrites the stored
 * value. A caller therefore edits the list from loadAll and hands the full list to saveAll.
 * Setters return the instance so calls can be chained.
 */
package com.ew.intl.vnbh;

import android.text.TextUtils;

import com.ew.intl.util.PrefsUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRecord {

    private String account;

    private String password;

    public AccountRecord(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public AccountRecord() {
    }

    public String getAccount() {
        return account;
    }

    public AccountRecord setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public AccountRecord setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Null or empty input gives an empty list, and malformed JSON is swallowed by the catch, so
     * this never throws and returns an empty list for unparseable text.
     */
    public static List<AccountRecord> parseAccounts(String str) {
        List<AccountRecord> records = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return records;
        }
        try {
            JSONArray jsArr = new JSONArray(str);
            for (int i = 0; i < jsArr.length(); i++) {
                // Entries that are not objects are skipped, and missing keys read back as empty
                // strings through optString, e.g. [{"account":"a"},5] yields one record with
                // account "a" and password "".
                JSONObject jsObj = jsArr.optJSONObject(i);
                if (jsObj == null) {
                    continue;
                }

                AccountRecord info = new AccountRecord();
                info.setAccount(jsObj.optString("account"));
                info.setPassword(jsObj.optString("password"));
                records.add(info);
            }
        } catch (Exception e) {
            // nothing to do
        }
        return records;
    }

    /**
     * Writes each record as an object with "account" and "password" keys, the shape parseAccounts
     * reads back; a null field drops its key, which later parses as an empty string.
     */
    public static String toJsonString(List<AccountRecord> records) {
        JSONArray jsArr = new JSONArray();
        for (AccountRecord info : records) {
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("account", info.getAccount());
                jsObj.put("password", info.getPassword());
                jsArr.put(jsObj);
            } catch (Exception e) {
                // ignore
            }
        }
        return jsArr.toString();
    }

    public static List<AccountRecord> loadAll() {
        // Same key that saveAll writes, so the two must stay in step.
        String s = PrefsUtils.getString("vn_bh_account_records");
        return parseAccounts(s);
    }

    public static void saveAll(List<AccountRecord> records) {
        PrefsUtils.putString("vn_bh_account_records", toJsonString(records));
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
