package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's constants: the network states and show scenes the app passes.
 */
public class TTAdConstant {
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_4G = 5;
    public static final int NETWORK_STATE_3G = 3;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
