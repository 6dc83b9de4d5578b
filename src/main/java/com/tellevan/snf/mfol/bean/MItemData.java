package com.tellevan.snf.mfol.bean;

/**
 * One choice of a record grid: its name and its icon resource.
 */
public class MItemData {

    public String name;
    public int resId;

    /**
     * Keeps both values as given; neither is checked.
     */
    public MItemData(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
