// Stand-in for the AppLovin MAX reward (not the real SDK): a label and an amount.
package com.applovin.mediation;

public class MaxReward {
    private final String label;
    private final int amount;

    public MaxReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public int getAmount() { return amount; }
}
