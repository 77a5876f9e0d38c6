// Stand-in for robinhood ticker 1.x TickerUtils (obfuscated g); b() = getDefaultNumberList().
package com.robinhood.ticker;

public class g {
    public static char[] b() {
        return "0123456789".toCharArray();
    }
}
