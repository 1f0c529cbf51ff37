package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ew.intl.util.JsonUtil;
import com.ew.intl.util.LogUtils;
import com.ew.intl.util.StringUtils;
import org.json.JSONObject;

/**
 * Description: 账号信息
 */
public class AccountInfo implements Parcelable {

    private static final String TAG = LogUtils.buildTag("AccountInfo");

    private static final String KEY_OPEN_ID = "OpenId";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_INHERITANCE_CODE = "InheritanceCode";
    private static final String KEY_LAST_LOGIN_METHOD = "LastLoginMethod";

    /**
     * Fields start as empty strings, but the setters and the Parcel constructor can still store
     * null.
     */
    private String openId = "";

    private String username = "";

    private String password = "";

    private String inheritanceCode = "";

    /**
     * 0 is also the fallback fromJson uses when the JSON has no LastLoginMethod key.
     */
    private int lastLoginMethod = 0;

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Key names must match the ones fromJson reads. Returns null instead of throwing if building
     * the object fails, so callers must check the result.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(KEY_OPEN_ID, StringUtils.safeValue(openId));
            json.put(KEY_USERNAME, StringUtils.safeValue(username));
            json.put(KEY_PASSWORD, StringUtils.safeValue(password));
            json.put(KEY_INHERITANCE_CODE, StringUtils.safeValue(inheritanceCode));
            json.put(KEY_LAST_LOGIN_METHOD, lastLoginMethod);
        }catch(Exception ignored){
            json = null;
        }
        return json;
    }

    /**
     * Returns null for empty input or for text that does not parse as a JSON object, rather than
     * throwing.
     */
    public static AccountInfo fromJson(String jsonString) {
        if(StringUtils.isEmpty((CharSequence) jsonString)){
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
        }catch (Exception e){
            return null;
        }
        return fromJson(json);
    }

    /**
     * Returns null for a null object or if any field read throws, so a partly filled instance is
     * never returned.
     */
    public static AccountInfo fromJson(JSONObject json) {
        if(json == null){
            return null;
        }
        AccountInfo accountInfo = null;
        try {
            accountInfo = new AccountInfo();
            accountInfo.setOpenId(JsonUtil.getString(json, KEY_OPEN_ID));
            accountInfo.setUsername(JsonUtil.getString(json, KEY_USERNAME));
            accountInfo.setPassword(JsonUtil.getString(json, KEY_PASSWORD));
            accountInfo.setInheritanceCode(JsonUtil.getString(json, KEY_INHERITANCE_CODE));
            accountInfo.setLastLoginMethod(JsonUtil.getInt(json, KEY_LAST_LOGIN_METHOD, 0));
        }catch(Exception ignored){
            accountInfo = null;
        }
        return accountInfo;
    }

    @Override
    public String toString() {
        return super.toString();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names: this write order must match the read order in
        // AccountInfo(Parcel), or every later value lands in the wrong field.
        dest.writeString(this.openId);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.inheritanceCode);
        dest.writeInt(this.lastLoginMethod);
    }

    public void setLastLoginMethod(int lastLoginMethod) {
        this.lastLoginMethod = lastLoginMethod;
    }

    public void setType(int type) {
        setLastLoginMethod(type);
    }

    public int getLoginType() {
        return getLastLoginMethod();
    }

    /**
     * The name shown for the account.
     */
    public String getAccount() {
        return getUsername();
    }

    public static AccountInfo parse(String jsonString) {
        return fromJson(jsonString);
    }

    public int getLastLoginMethod() {
        return lastLoginMethod;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public AccountInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then the int.
     */
    protected AccountInfo(Parcel in) {
        this.openId = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.inheritanceCode = in.readString();
        this.lastLoginMethod = in.readInt();
    }

    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
