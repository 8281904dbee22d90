// Stand-in for the mediation ad SDK's reward item: the name and amount asked for on the AdSlot.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final String name;
    private final float amount;

    RewardItem(String name, float amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getRewardName() {
        return name;
    }

    public float getAmount() {
        return amount;
    }
}
