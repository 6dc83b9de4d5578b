/*
 * Pairs an int named sky with a double array, held by reference, and is neither a LitePal model
 * nor Serializable.
 */
package com.tellevan.snf.mfol.bean;

public class ZCG {

    public double[] arr;
    public int sky;

    public ZCG(int sky, double[] arr) {
        this.sky = sky;
        this.arr = arr;
    }

    public double[] getArr() {
        return arr;
    }

    public int getSky() {
        return sky;
    }

    public void setArr(double[] arr) {
        this.arr = arr;
    }

    public void setSky(int sky) {
        this.sky = sky;
    }
}
