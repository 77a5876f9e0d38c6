// Stand-in for the other Yixia VCamera recorder kind (the app only tests instanceof g).
package com.yixia.a;

public class g extends d_2 {
}
