// Stand-in for the ad library's hubs, one loaded ad each: a shown ad is a plain placeholder, a
// solid box in the given colour labelled with its kind, and a click on it closes it.
package com.android.adlibrary.csj;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.adlibrary.util.GetAdHelper;

public class ToutiaoAdHub {
    private final ToutiaoHubCallback callback;
    private boolean loaded;
    private TextView placeholder;

    public ToutiaoAdHub(ToutiaoHubCallback callback) {
        this.callback = callback;
    }

    /** Answers onRenderSuccess, or onError and onRenderError while GetAdHelper.failLoads is set. */
    public boolean load() {
        loaded = !GetAdHelper.failLoads;
        if (loaded) {
            callback.onRenderSuccess();
        } else {
            callback.onError();
            callback.onRenderError();
        }
        return loaded;
    }

    /** Puts the placeholder in container (filling it when fill is set); a click runs onClick. */
    public void show(ViewGroup container, String label, int colour, boolean fill, Runnable onClick) {
        destoryAd();
        placeholder = new TextView(container.getContext());
        placeholder.setText(label);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(colour);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setPadding(40, 40, 40, 40);
        placeholder.setOnClickListener(v -> onClick.run());
        container.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (callback != null) {
            callback.onAdShow();
        }
    }

    /** Shows a loaded ad in container, closed through the callback's onAdClose. */
    public void show(ViewGroup container, String label, int colour) {
        if (loaded) {
            show(container, label, colour, false, callback::onAdClose);
        }
    }

    /** A loaded video plays through once: onAdShow, then onAdClose; otherwise nothing happens. */
    public void playVideo() {
        if (loaded) {
            loaded = false;
            callback.onAdShow();
            callback.onAdClose();
        }
    }

    public void destoryAd() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
