// Stand-in for the Yixia VCamera recorder the app creates (MediaRecorderActivity: new f()).
package com.yixia.a;

public class f extends d_2 {
}
