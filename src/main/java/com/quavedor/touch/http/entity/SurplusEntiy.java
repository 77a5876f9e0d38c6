package com.quavedor.touch.http.entity;

import com.b.a.a.c_2;

/**
 * Single surplus count from the surplus key, 0 until set.
 */
public class SurplusEntiy {

    @c_2(a = "surplus")
    private int surplus;

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }
}
