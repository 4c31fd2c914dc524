// Stand-in for the ironSource SDK's own activity com.ironsource.sdk.controller.InterstitialActivity.
package com.ironsource.sdk.controller;

import android.app.Activity;

/**
 * Empty here; the SDK's own activity shows its ads.
 */
public class InterstitialActivity extends Activity {
}
