// Stand-in for the mediation ad SDK's Pangle request info: the app id and placement a splash load names.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    final String appId;
    final String placementId;

    public PangleNetworkRequestInfo(String appId, String placementId) {
        this.appId = appId;
        this.placementId = placementId;
    }
}
