/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.List;

/**
 * One loaded native ad. A self-rendered ad is drawn by the app into its own layout and registered;
 * an express ad renders its own view. Either counts as shown once its view is on a window, and a
 * tap on a registered view (or the express view) is a click.
 */
public class GMNativeAd extends GMBaseAd {
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    public static final int INTERACTION_TYPE_BROWSER = 3;

    private final boolean express;
    private final int imageMode;
    private final String title;
    private final String description;
    private final String actionText;
    private final int interactionType;
    private final boolean dislike;
    private GMNativeAdListener listener;
    private Activity dislikeActivity;
    private GMDislikeCallback dislikeCallback;
    private View expressView;

    /** The ad the stand-in's network serves: self-rendered, one large image, opens a page. */
    public GMNativeAd(Context context, String adUnitId) {
        // Every ad here carries these same fixed fields; real ads carry the network's own.
        this(context, adUnitId, false, IMAGE_MODE_LARGE_IMG, "Ad " + adUnitId, "Sponsored", null,
                INTERACTION_TYPE_BROWSER, true);
    }

    public GMNativeAd(Context context, String adUnitId, boolean express, int imageMode, String title,
                      String description, String actionText, int interactionType, boolean dislike) {
        super(context, adUnitId);
        this.express = express;
        this.imageMode = imageMode;
        this.title = title;
        this.description = description;
        this.actionText = actionText;
        this.interactionType = interactionType;
        this.dislike = dislike;
        markLoaded();
    }

    public boolean isExpressAd() { return express; }
    public int getAdImageMode() { return imageMode; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getActionText() { return actionText; }
    public int getInteractionType() { return interactionType; }
    public boolean hasDislike() { return dislike; }

    /** The stand-in fetches no art, so there is no image or icon address. */
    public String getImageUrl() { return null; }
    public String getIconUrl() { return null; }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return dislike && activity != null ? new GMAdDislike(activity) : null;
    }

    /** For an express ad: its close mark opens the dislike dialog with this callback. */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, GMViewBinder binder) {
        for (View view : clickViews) {
            if (view != null) view.setOnClickListener(v -> click());
        }
        View media = binder.mediaViewId != 0 ? container.findViewById(binder.mediaViewId) : null;
        // A text label fills the media view, where the real SDK plays the ad's video.
        if (media instanceof ViewGroup) {
            ((ViewGroup) media).addView(label("VIDEO", 0xFF333333), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showWhenAttached(container);
    }

    public View getExpressView() {
        return expressView;
    }

    /** Only an express ad renders; its view is ready when onRenderSuccess comes. */
    public void render() {
        if (!express) return;
        later(() -> {
            LinearLayout view = new LinearLayout(context);
            TextView text = label(title, 0xFF1E3A5F);
            text.setOnClickListener(v -> click());
            view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (dislike) {
                TextView close = label("×", 0xFF666666);
                close.setOnClickListener(v -> {
                    GMAdDislike dialog = getDislikeDialog(dislikeActivity);
                    if (dialog == null) return;
                    dialog.setDislikeCallback(dislikeCallback);
                    dialog.showDislikeDialog();
                });
                view.addView(close);
            }
            expressView = view;
            if (listener instanceof GMNativeExpressAdListener) {
                float widthDp = context.getResources().getDisplayMetrics().widthPixels
                        / context.getResources().getDisplayMetrics().density;
                ((GMNativeExpressAdListener) listener).onRenderSuccess(widthDp, -2f);
            }
            showWhenAttached(view);
        });
    }

    private TextView label(String text, int background) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private void click() {
        if (listener != null) listener.onAdClick();
    }

    private void showWhenAttached(View view) {
        if (view.isAttachedToWindow()) {
            later(this::shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                later(GMNativeAd.this::shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void shown() {
        markShown();
        if (listener != null) listener.onAdShow();
    }
}
