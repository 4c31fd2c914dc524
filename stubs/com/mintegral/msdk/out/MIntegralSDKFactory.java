// Stand-in for the Mintegral ("MTG") SDK com.mintegral.msdk.out.MIntegralSDKFactory: hands out the one SDK object.
package com.mintegral.msdk.out;

public class MIntegralSDKFactory {
    private static final MIntegralSDK sdk = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return sdk;
    }
}
