/*
 * Mutable holder for a user id, sign, game id, game code and server id, with setters that return
 * the instance for chaining.
 */
package com.ew.intl.vnbh;

public class SdkParams {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * VnBhLoginManager.submitGameInfo passes this constant directly instead of reading it from a
     * holder.
     */
    public static final String DEFAULT_GAME_CODE = "vision_game";

    private String userId;
    private String sign;
    private String gameId;
    /**
     * gameCode starts as the default and only changes through setGameCode; the other fields start
     * as null.
     */
    private String gameCode = DEFAULT_GAME_CODE;
    private String serverId;

    public String getSign() {
        return sign;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getServerId() {
        return serverId;
    }

    public SdkParams setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public SdkParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public SdkParams setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public SdkParams setGameCode(String gameCode) {
        this.gameCode = gameCode;
        return this;
    }

    public SdkParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
