package com.facebook.ads;

/**
 * Stand-in for the ad SDK's ad error: a code and a message; d is the cache error.
 */
public class b {
    public static final b d = new b(2002, "缓存广告素材失败");

    public final int code;
    public final String message;

    public b(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static b d(int code) {
        return new b(code, "广告错误 " + code);
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
