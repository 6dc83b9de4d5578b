package com.tellevan.snf.mfol.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The beans stored and read back the way RecordActivity, MainFragment1 and the counter screens do. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    private static RecordBean record(int date, int mood) {
        RecordBean r = new RecordBean();
        r.setDate(date);
        r.setMood(mood);
        r.save();
        return r;
    }

    @Test
    public void dayRecordSavedFoundUpdatedAndDeleted() {
        RecordBean r = new RecordBean();
        r.setDate(20240105);
        r.setGoodh(Arrays.asList(1, 3));
        r.setSymptoms(Arrays.asList(12));
        r.setWeight("55.5");
        r.save();
        record(20240106, 2);

        List<RecordBean> found = DataSupport.where("date=" + 20240105).find(RecordBean.class);
        assertEquals(1, found.size());
        RecordBean back = found.get(0);
        assertEquals(Arrays.asList(1, 3), back.getGoodh());
        assertEquals(Arrays.asList(12), back.getSymptoms());
        assertEquals("55.5", back.getWeight());
        assertNull(back.getTemperature());

        // RecordActivity edits the row it found and saves it again: one row, changed.
        back.setMood(4);
        back.save();
        found = DataSupport.where("date=" + 20240105).find(RecordBean.class);
        assertEquals(1, found.size());
        assertEquals(4, found.get(0).getMood());

        found.get(0).delete();
        assertEquals(0, DataSupport.where("date=" + 20240105).find(RecordBean.class).size());
        assertEquals(1, DataSupport.findAll(RecordBean.class).size());
    }

    @Test
    public void recordsOutsidePregnancyRangeDeleted() {
        record(20240101, 1);
        record(20240102, 1);
        record(20240301, 1);
        record(20240302, 1);
        // MainFragment1's clause: up to the pregnancy start, or after today.
        DataSupport.deleteAll(RecordBean.class, "date<=" + 20240101 + " or date>" + 20240301);
        List<RecordBean> left = DataSupport.findAll(RecordBean.class);
        assertEquals(2, left.size());
        assertEquals(20240102, left.get(0).getDate());
        assertEquals(20240301, left.get(1).getDate());
    }

    @Test
    public void counterRecordsListedNewestFirst() {
        new GSRecordBean("2024-01-05", "10:00", "00:40", "05:00").save();
        new GSRecordBean("2024-01-05", "10:05", "00:50", "05:00").save();
        new TDRecordBean("2024-01-05", "09:00", "60:00", 5, 9).save();
        TDRecordBean second = new TDRecordBean("2024-01-06", "09:00", "12:30", 3, 4);
        second.save();

        List<GSRecordBean> gs = DataSupport.order("id desc").find(GSRecordBean.class);
        assertEquals("10:05", gs.get(0).getTime());
        assertEquals("10:00", gs.get(1).getTime());

        List<TDRecordBean> td = DataSupport.order("id desc").find(TDRecordBean.class);
        assertEquals("2024-01-06", td.get(0).getDate());
        assertEquals(4, td.get(0).getClickTimes());
        assertEquals("60:00", td.get(1).getDuration());
        assertEquals(5, td.get(1).getTimes());

        // AllRecordActivity deletes the swiped row, then lists again.
        td.get(0).delete();
        assertEquals(1, DataSupport.order("id desc").find(TDRecordBean.class).size());
    }
}
