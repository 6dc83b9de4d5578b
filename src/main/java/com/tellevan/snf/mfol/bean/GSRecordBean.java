/*
 * Stores one record as four strings (date, time, duration and interval) in a LitePal DataSupport
 * model, so an instance can be saved to and queried from the app's SQLite database, and it is
 * Serializable so it can travel in an Intent or Bundle. Since every value is text, any arithmetic
 * on duration or interval needs parsing first.
 */
package com.tellevan.snf.mfol.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GSRecordBean extends DataSupport implements Serializable {
    public String date;

    public String time;

    public String duration;

    public String interval;

    public GSRecordBean() {
    }

    /**
     * Fills all four fields at once; nothing is checked, trimmed or parsed.
     */
    public GSRecordBean(String date, String time, String duration, String interval) {
        this.date = date;
        this.time = time;
        this.duration = duration;
        this.interval = interval;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getInterval() {
        return interval;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
