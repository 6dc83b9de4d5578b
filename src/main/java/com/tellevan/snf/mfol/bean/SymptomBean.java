/*
 * A LitePal DataSupport model for one date's entry in which every value is text (flow, mood, sex,
 * notes and the symptom list), unlike RecordBean's integer codes. Serializable lets an entry be
 * passed between screens.
 */
package com.tellevan.snf.mfol.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SymptomBean extends DataSupport implements Serializable {
    public String date;
    public String flow;
    public String mood;
    public String sex;
    public String notes;
    /**
     * getSymptoms returns this same list and setSymptoms stores the caller's list, so edits made
     * through either side show up in the bean.
     */
    public List<String> symptoms;

    public String getDate() {
        return date;
    }

    public String getFlow() {
        return flow;
    }

    public String getMood() {
        return mood;
    }

    public String getNotes() {
        return notes;
    }

    public String getSex() {
        return sex;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }
}
