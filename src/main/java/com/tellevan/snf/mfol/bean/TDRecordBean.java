package com.tellevan.snf.mfol.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * LitePal persisted fetal-movement session: date and start time as text, duration as "mm:ss",
 * with the counted movements (times) and the taps (clickTimes).
 */
public class TDRecordBean extends DataSupport implements Serializable {

    public String date;
    public String time;
    /**
     * Stored as "mm:ss" text, so sorting or adding durations needs parsing first.
     */
    public String duration;
    public int times;
    public int clickTimes;

    /**
     * LitePal needs a no-argument constructor to build the rows it reads back.
     */
    public TDRecordBean() {
    }

    public TDRecordBean(String date, String time, String duration, int times, int clickTimes) {
        this.date = date;
        this.time = time;
        this.duration = duration;
        this.times = times;
        this.clickTimes = clickTimes;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public int getTimes() {
        return times;
    }

    public int getClickTimes() {
        return clickTimes;
    }
}
