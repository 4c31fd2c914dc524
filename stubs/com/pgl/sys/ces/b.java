// Stand-in for the Pangle security SDK (SecSDK) entry com.pgl.sys.ces.b: no SecSDK runs here, so e() has no instance.
package com.pgl.sys.ces;

import com.pgl.sys.ces.out.ISdkInfo;

public class b {
    public static ISdkInfo e() {
        return null;
    }
}
