/*
 * Fills a native ad layout with a Mintegral campaign and registers it for clicks. bindAd builds
 * the layout from the binder's own adLayout or the fallbackContainer and stores it on adData so
 * release can free it later. It then loads the icon and main image with Glide and writes the
 * title, description and call-to-action text. Finally it passes the clickable views to the
 * campaign's MtgNativeHandler. release frees the stored layout before the base class releases the
 * rest.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.support.ads.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class MintegralNativeAdBinder extends BaseAdBinder<NativeAdUnit, MintegralAdHolder> {


    @Override
    public void release() {
        if (adData !=null&&adData.adView != null) {
            try {
                // Failures while releasing the layout are ignored so that super.release still
                // runs.
                adData.adView.release();
            } catch (Exception ignored) {

            }
        }
        super.release();
    }

    @Override
    protected void bindAd() {
        MintegralNativeLayout adLayout = MintegralNativeLayout.create(this.adLayout != null ? this.adLayout : fallbackContainer);
        // Stored before the null check, so adData.adView is null when no layout could be created.
        adData.adView = adLayout;
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + holder.style.getName());

        if (adLayout == null) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        MtgNativeHandler nativeHandler = adData.handler;
        Campaign campaign = adData.campaign;
        boolean videoEnabled = adData.videoEnabled;
        // The icon request targets iconView directly, letting Glide set the bitmap itself.
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(adLayout.getContext()).asBitmap();
        bitmapRequestBuilder.load(campaign.getIconUrl());
        bitmapRequestBuilder.into(adLayout.iconView);
        setText(adLayout.titleView, campaign.getAppName());
        setText(adLayout.descView, campaign.getAppDesc());
        setText(adLayout.ctaView, campaign.getAdCall());

        List<View> clickableViews = new ArrayList<>();

        // The AdChoices view is hidden unconditionally for this network.
        adLayout.adChoicesView.setVisibility(View.GONE);

        // Main image handling runs only when the layout has a main image view; without one, that
        // view is also left out of the clickable views.
        if (adLayout.mainImageView != null) {
            adLayout.mainImageView.setVisibility(View.VISIBLE);
            AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + campaign.getImageUrl());
            RequestBuilder<Bitmap> mainImageRequestBuilder = Glide.with(adLayout.getContext()).asBitmap();
            mainImageRequestBuilder.load(campaign.getImageUrl());
            // size the main image to the loaded bitmap once it is ready
            mainImageRequestBuilder.listener(new RequestListener<Bitmap>() {

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    AppLog.trace(StringDecoder.decode(""), StringDecoder.decode(""));
                    try {
                        if (adLayout != null && adLayout.mainImageView != null) {
                            // Posting defers the update to the view's message queue. getWidth() is
                            // read when the runnable runs, and the layout params are derived from
                            // that width and the bitmap's width and height.
                            adLayout.mainImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adLayout != null) {
                                        try {
                                            adLayout.mainImageView.setImageBitmap(resource);
                                            adLayout.mainImageView.setLayoutParams(adLayout.createImageLayoutParams(adLayout.mainImageView, adLayout.mainImageView.getWidth(), resource.getWidth(), resource.getHeight()));
                                        } catch (Exception ignored) {

                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                    }
                    // Returning false leaves the result to Glide's normal handling instead of
                    // consuming it.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    AppLog.info(StringDecoder.decode(""), StringDecoder.decode("") + (e != null ? e.getMessage() : null));
                    return false;
                }
            });


            // submit() starts the load without a view target; the listener above is what puts the
            // bitmap on screen.
            mainImageRequestBuilder.submit();
            clickableViews.add(adLayout.mainImageView);
        }
        // The root layout itself is clickable, along with the icon, title, description and
        // call-to-action views.
        clickableViews.add(adLayout);
        clickableViews.add(adLayout.iconView);
        clickableViews.add(adLayout.titleView);
        clickableViews.add(adLayout.descView);

        clickableViews.add(adLayout.ctaView);
        nativeHandler.registerView(adLayout, clickableViews, campaign); //绑定View
    }
}
