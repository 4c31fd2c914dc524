// Stand-in for the Pangle security SDK (SecSDK) interface com.pgl.sys.ces.out.ISdkInfo.
package com.pgl.sys.ces.out;

public interface ISdkInfo {
    String getConnectionInfo();
}
