/*
 * Carries one int surplus value that Gson reads from the surplus JSON key; it is zero when the key
 * is absent.
 */
package com.quavedor.touch.http.entity;

import com.google.gson.annotations.SerializedName;

public class SurplusEntiy {

    @SerializedName("surplus")
    private int surplus;

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }
}
