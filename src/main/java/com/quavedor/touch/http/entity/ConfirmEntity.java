/*
 * Carries one int confirm value behind a plain getter and setter.
 */
package com.quavedor.touch.http.entity;

public class ConfirmEntity {

    private int confirm;

    public int getConfirm() {
        return confirm;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }
}
