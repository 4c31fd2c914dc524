package unnamed;

public class ContainerViewController extends AdViewController<AdResultImpl, SplashAdHolder> {
    @Override
    protected void onShow() {
        if (container != null) {
            container.setVisibility(0);
            holder.splashHandler.show(container);
        }
    }

    @Override
    public void onHide() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(8);
        }
        super.onHide();
    }
}
