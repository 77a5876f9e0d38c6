package com.quavedor.touch.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * data of /commun/call: the id of the call just created.
 */
public class CallFriendEntity {

    /**
     * Accepts both "matchId" and "match_id". It stays 0 when neither key is present.
     */
    @SerializedName(value = "matchId", alternate = "match_id")
    private int matchId;

    public int getMatchId() { return matchId; }
}
