/*
 * Holds two user flags, eu and hadFp, and exports them as string-valued map entries.
 */
package com.lorneren.openapi;

import java.util.HashMap;

//record some status of this user
public class UserStatus {

    private boolean eu;
    private boolean hadFp;

    public UserStatus() {
    }

    public UserStatus(final boolean eu, final boolean hadFp) {
        this.eu = eu;
        this.hadFp = hadFp;
    }

    public boolean isEu() {
        return eu;
    }

    public boolean isHadFp() {
        return hadFp;
    }

    public void setEu(boolean eu) {
        this.eu = eu;
    }

    public void setHadFp(boolean hadFp) {
        this.hadFp = hadFp;
    }

    /**
     * Builds a new map on each call, with keys isEu and hadFp holding "true" or "false".
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("isEu", String.valueOf(eu));
        map.put("hadFp", String.valueOf(hadFp));
        return map;
    }
}
