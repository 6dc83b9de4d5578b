package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's privacy controller: the app answers what the SDK may use; the
 * stand-in reads nothing private, so it never asks.
 */
public interface TTCustomController {
    boolean isCanUseLocation();

    boolean isCanUsePhoneState();

    boolean isCanUseWriteExternal();
}
