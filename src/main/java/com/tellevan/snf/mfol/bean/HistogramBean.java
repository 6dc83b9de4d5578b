/*
 * A LitePal DataSupport model that pairs a month string with three int counts (cycle, cycleNum and
 * period) and an ovulationFirstDay string, and it is Serializable so it can be passed between
 * components. Unset int fields default to 0, so a zero count cannot be told apart from a value
 * never set.
 */
package com.tellevan.snf.mfol.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class HistogramBean extends DataSupport implements Serializable {
    public String month;
    public int cycle;
    public int cycleNum;
    public int period;
    public String ovulationFirstDay;

    public int getCycle() {
        return cycle;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public String getMonth() {
        return month;
    }

    public String getOvulationFirstDay() {
        return ovulationFirstDay;
    }

    public int getPeriod() {
        return period;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOvulationFirstDay(String ovulationFirstDay) {
        this.ovulationFirstDay = ovulationFirstDay;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
