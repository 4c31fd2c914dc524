/*
 * Tracks one network attempt from creation to show. The handle records its creation time. start
 * stores the filled builder, its waterfall entry and position, stamps the fill time and links the
 * builder back to this handle. fail and cancel set flags that isLoaded and isReady read.
 * attachView stores the container and slot type that show passes on, and release destroys the
 * builder asynchronously. start must run before show, because show dereferences the builder.
 */
package unnamed;

import android.view.ViewGroup;

import com.common.enum2.Style;

/**
 * One load attempt of a network loader and, once filled, the loaded ad (its AdBuilder) that a
 * slot shows.
 */
public class AdHandle implements Releasable {
    final BaseAdLoader owner;
    /**
     * Set at construction, so load time counts from the attempt's creation, not from start.
     */
    private final long createdAt = System.currentTimeMillis();
    private long startedAt;
    private AdBuilder builder;
    private WaterfallEntry config;
    private int index;
    private boolean failed, cancelled, reusable;
    private ViewGroup container;
    private int slotType;

    AdHandle(BaseAdLoader owner) {
        this.owner = owner;
    }

    public AdBuilder getResponse() {
        return builder;
    }

    /** Milliseconds since the attempt began. */
    long getLoadTime() {
        return System.currentTimeMillis() - createdAt;
    }

    /** Milliseconds since the ad was filled. */
    long getElapsedMs() {
        // Zero until start has stamped startedAt, so a handle that never filled reports 0 ms.
        return startedAt == 0 ? 0 : System.currentTimeMillis() - startedAt;
    }

    long getDurationMs() {
        return getLoadTime();
    }

    /** The network filled: keep its ad, from waterfall position index. */
    void start(WaterfallEntry config, AdBuilder builder, int index) {
        this.config = config;
        this.builder = builder;
        this.index = index;
        this.startedAt = System.currentTimeMillis();
        // Links the builder back to this handle so the builder can reach its attempt.
        builder.setHandle(this);
    }

    String getPlacementInfo() {
        // Joins the entry's string form and the index; for example, index 2 gives text ending in
        // "#2".
        return config + "#" + index;
    }

    void fail() {
        failed = true;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void release() {
        // A handle that never filled has no builder, so releasing it does nothing.
        if (builder != null) {
            builder.destroyAsync();
        }
    }

    void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    public Style getType() {
        return owner.getStyle();
    }

    void attachView(ViewGroup container, int slotType) {
        this.container = container;
        this.slotType = slotType;
    }

    boolean isLoaded() {
        return builder != null && !failed;
    }

    boolean isReady() {
        // Ready needs a fill, no fail, no cancel, and a builder that is non-empty and valid;
        // cancel alone keeps a loaded ad from counting as ready.
        return isLoaded() && !cancelled && !builder.isEmpty() && builder.isValid();
    }

    /** Puts the ad on screen: an in-view ad renders through its binder, a full-screen ad shows itself. */
    void show() {
        // container and slotType come from attachView; until it runs they are null and 0.
        if (builder.listener != null) {
            builder.show(container, slotType);
        } else {
            builder.loadAsync();
        }
    }
}
