package unnamed;

public class SplashAdBinder extends BaseAdBinder<AdBuilder<SplashAdHolder>, SplashAdHolder> {
    @Override
    protected void bindAd() {
        if (adLayout != null) {
            adLayout.setVisibility(0);
            adData.splashHandler.show(adLayout);
        }
    }

    @Override
    public void release() {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(8);
        }
        super.release();
    }
}
