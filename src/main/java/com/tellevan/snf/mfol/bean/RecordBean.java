/*
 * One dated entry persisted through LitePal's DataSupport: an int date, two integer lists, int
 * mood and vomit values, and weight, temperature, two picture strings and a text note kept as
 * strings. Being Serializable, a whole entry can be passed through an Intent or Bundle.
 */
package com.tellevan.snf.mfol.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RecordBean extends DataSupport implements Serializable {
    /**
     * Held as an int, unlike the string dates of the other models here, so any query on this
     * column must use the same int form the writer used.
     */
    public int date;
    public List<Integer> goodh;
    public List<Integer> symptoms;
    public int mood;
    public int vomit;
    /**
     * Weight and temperature are strings, so callers must parse them before comparing or charting,
     * and a parse can fail on whatever text was stored.
     */
    public String weight;
    public String temperature;
    public String du_pic;
    public String dirary_pic;
    public String dirary;
    public String record_time;

    public int getDate() {
        return date;
    }

    public String getDirary() {
        return dirary;
    }

    public String getDirary_pic() {
        return dirary_pic;
    }

    public String getDu_pic() {
        return du_pic;
    }

    public List<Integer> getGoodh() {
        return goodh;
    }

    public int getMood() {
        return mood;
    }

    public String getRecord_time() {
        return record_time;
    }

    public List<Integer> getSymptoms() {
        return symptoms;
    }

    public String getTemperature() {
        return temperature;
    }

    public int getVomit() {
        return vomit;
    }

    public String getWeight() {
        return weight;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDirary(String dirary) {
        this.dirary = dirary;
    }

    public void setDirary_pic(String dirary_pic) {
        this.dirary_pic = dirary_pic;
    }

    public void setDu_pic(String du_pic) {
        this.du_pic = du_pic;
    }

    /**
     * The list is kept by reference, not copied; a caller that later mutates the list it passed in
     * changes this entry too, and getGoodh hands out that same list.
     */
    public void setGoodh(List<Integer> goodh) {
        this.goodh = goodh;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public void setSymptoms(List<Integer> symptoms) {
        this.symptoms = symptoms;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setVomit(int vomit) {
        this.vomit = vomit;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
