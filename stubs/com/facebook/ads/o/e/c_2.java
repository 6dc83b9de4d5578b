package com.facebook.ads.o.e;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's report category: an id, the text shown for it, its parent (null at the
 * top) and its sub-choices (none for a final choice).
 */
public class c_2 {
    private final String id;
    private final String text;
    private final c_2 parent;
    private final List<c_2> choices = new ArrayList<>();

    public c_2(String id, String text, c_2 parent) {
        this.id = id;
        this.text = text;
        this.parent = parent;
        if (parent != null) {
            parent.choices.add(this);
        }
    }

    public String a() {
        return id;
    }

    public String c() {
        return text;
    }

    public List<c_2> f() {
        return choices;
    }

    public c_2 g() {
        return parent;
    }
}
