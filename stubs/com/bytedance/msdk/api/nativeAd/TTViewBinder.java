// Stand-in for the mediation ad SDK's view binder: the ids of a native ad layout's parts.
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    public final int layoutId, titleId, decriptionTextId, mainImageId, iconImageId, callToActionId,
            sourceId, logoLayoutId, mediaViewId;

    private TTViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        decriptionTextId = b.decriptionTextId;
        mainImageId = b.mainImageId;
        iconImageId = b.iconImageId;
        callToActionId = b.callToActionId;
        sourceId = b.sourceId;
        logoLayoutId = b.logoLayoutId;
        mediaViewId = b.mediaViewId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId, decriptionTextId, mainImageId, iconImageId, callToActionId, sourceId,
                logoLayoutId, mediaViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder decriptionTextId(int id) {
            decriptionTextId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder sourceId(int id) {
            sourceId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            logoLayoutId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            mediaViewId = id;
            return this;
        }

        public TTViewBinder build() {
            return new TTViewBinder(this);
        }
    }
}
