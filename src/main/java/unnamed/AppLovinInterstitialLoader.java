package unnamed;

/** AppLovin interstitial, served through MAX. */
public class AppLovinInterstitialLoader extends MaxFullLoader {
}
