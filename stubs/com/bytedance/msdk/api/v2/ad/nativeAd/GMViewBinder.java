/* Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk, not served by Maven Central): called members only. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** The ids of the app's own native layout that the SDK binds. */
public class GMViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int descriptionTextId;
    public final int mainImageId;
    public final int mediaViewId;
    public final int iconImageId;
    public final int callToActionId;

    private GMViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        descriptionTextId = b.descriptionTextId;
        mainImageId = b.mainImageId;
        mediaViewId = b.mediaViewId;
        iconImageId = b.iconImageId;
        callToActionId = b.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int descriptionTextId;
        private int mainImageId;
        private int mediaViewId;
        private int iconImageId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) { titleId = id; return this; }
        public Builder descriptionTextId(int id) { descriptionTextId = id; return this; }
        public Builder mainImageId(int id) { mainImageId = id; return this; }
        public Builder mediaViewIdId(int id) { mediaViewId = id; return this; }
        public Builder iconImageId(int id) { iconImageId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }

        public GMViewBinder build() {
            return new GMViewBinder(this);
        }
    }
}
