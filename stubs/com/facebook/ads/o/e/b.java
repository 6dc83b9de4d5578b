package com.facebook.ads.o.e;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's ad-report recorder: notes each step of the flow; a finished hide or
 * report, an AdChoices or a preferences visit leaves a report pending until i() marks it sent.
 */
public class b {
    public enum a { NONE, HIDE, REPORT }

    private final List<String> steps = new ArrayList<>();
    private boolean pending;

    public void a() {
        steps.add("options");
    }

    public void b(String categoryId) {
        steps.add("category:" + categoryId);
    }

    public void c(a action) {
        steps.add("done:" + action);
        pending = true;
    }

    public void d(a action, int depth) {
        steps.add("form:" + action + "@" + depth);
    }

    public void e() {
        steps.add("adchoices");
        pending = true;
    }

    public void f() {
        steps.add("preferences");
        pending = true;
    }

    public String g() {
        return TextUtils.join(",", steps);
    }

    public boolean h() {
        return pending;
    }

    public void i() {
        pending = false;
        steps.clear();
    }
}
