/*
 * Server reply fields; build makes a message-only reply, with code left 0, for failures detected
 * locally.
 */
package com.quavedor.touch.http;

public class CommonProtocol {
    public int code;
    public String message;
    public String info;

    public static CommonProtocol build(String message) {
        final CommonProtocol result = new CommonProtocol();
        result.message = message;
        return result;
    }
}
