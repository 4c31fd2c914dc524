/*
 * Wraps an ad object of type AD with its placement id, style, tag and an optional AdViewBinder
 * that does the real loading and rendering. Loading, showing and destroying are posted to the main
 * thread through ThreadUtil. When a binder is set it is bound to this builder before each load or
 * render; otherwise onLoad is called directly. Destroying releases the binder and then drops both
 * the binder and the ad reference, after which isEmpty returns true.
 */
package unnamed;

import android.view.ViewGroup;

import com.common.enum2.Style;
import com.support.ads.StringDecoder;

public abstract class AdBuilder<AD>{

    public String placementId;
    public AdViewBinder listener;

    public AdHandle handle;
    public Object tag = null;

    public Style style;

    public AD adInstance;

    public AdBuilder(AD ad) {
        adInstance = ad;
    }

    public final AdBuilder<AD> setPlacementId(String placementId){
        this.placementId = placementId;
        return this;
    }

    public String getPlacementId() {
        return placementId;
    }

    public final void loadAsync() {
        ThreadUtil.runOnMain(this::loadAd);
    }

    /**
     * Runs on the main thread. Exceptions from onLoad are logged and printed rather than
     * propagated, but exceptions thrown in the binder path are not caught here.
     */
    private void loadAd() {
        if (listener != null) {
            listener.bind(this);
            listener.load();
        } else {// 直接载入广告
            try {
                onLoad();
            } catch (Exception e) {
                AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public void onLoad() {
    }

    /**
     * The binder must be released before clearReferences, because clearReferences nulls the
     * listener field.
     */
    public final void destroyNow() {
        if (listener != null) {
            listener.release();
        }
        clearReferences();
    }

    private void destroyOnMain() {
        destroyNow();
    }

    public void destroyAsync() {
        ThreadUtil.runOnMain(this::destroyOnMain);
    }

    protected void clearReferences() {
        AppLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        listener = null;
        adInstance = null;
    }

    public final boolean isEmpty() {
        return adInstance == null;
    }

    /**
     * 设置广告渲染的样式
     * @param style 广告样式
     * @return AdBuilder
     */
    public final AdBuilder<AD> setStyle(Style style){
        this.style = style;
        return this;
    }

    public final void setHandle(AdHandle handle) {
        this.handle = handle;
    }

    public AdBuilder<AD> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isValid() {
        return true;
    }

    private void renderInto(ViewGroup view, int align) {
        listener.bind(this);
        listener.render(view, align);
    }

    /**
     * Returns without posting anything when no binder is set. Otherwise the container and
     * alignment are passed unchanged to the binder on the main thread.
     */
    public void show(ViewGroup view, int align) {
        if (listener == null) {
            return;
        }
        ThreadUtil.runOnMain(() -> renderInto(view, align));
    }
}
