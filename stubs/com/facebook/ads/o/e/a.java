package com.facebook.ads.o.e;

import android.content.Context;

/**
 * Stand-in for the ad SDK's ad-report texts: plain values, and the hide and report categories.
 */
public class a {
    public static String i(Context context) {
        return "隐藏广告";
    }

    public static String j(Context context) {
        return "不再显示这条广告";
    }

    public static c_2 k(Context context) {
        return categories("hide", i(context), "与我无关", "重复出现太多次", "内容令人反感");
    }

    public static String l(Context context) {
        return "举报广告";
    }

    public static String m(Context context) {
        return "这条广告不当或有误导性";
    }

    public static c_2 n(Context context) {
        return categories("report", l(context), "诈骗或误导", "色情或暴力", "其他问题");
    }

    public static String o(Context context) {
        return "管理广告偏好";
    }

    public static String p(Context context) {
        return "已隐藏这条广告";
    }

    public static String q(Context context) {
        return "已举报这条广告";
    }

    public static String r(Context context) {
        return "感谢反馈，我们会据此改进你看到的广告。";
    }

    public static String s(Context context) {
        return "关于广告选择";
    }

    public static String t(Context context) {
        return "https://www.facebook.com/adchoices/";
    }

    public static String u(Context context) {
        return "https://www.facebook.com/ads/preferences/";
    }

    private static c_2 categories(String id, String text, String... choices) {
        c_2 top = new c_2(id, text, null);
        for (int n = 0; n < choices.length; n++) {
            new c_2(id + "_" + (n + 1), choices[n], top);
        }
        return top;
    }
}
