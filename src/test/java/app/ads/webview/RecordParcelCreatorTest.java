/*
 * Checks RecordParcelCreator against the SafeParcel layout. A zzzh written by writeToParcel reads
 * back field for field, nulls and empty arrays included. A parcel holding only a header and field
 * 9 reads back with default values.
 */
package app.ads.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import app.ads.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.internal.zzawe;
import com.google.android.gms.internal.zzzh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A record written and read back through a Parcel, as the ads service's parcel code does. */
@RunWith(RobolectricTestRunner.class)
public class RecordParcelCreatorTest {

    @Test
    public void roundTrip() {
        zzzh record = new zzzh(7, new zzawe("v"), new byte[]{1, 2}, new int[]{3}, new String[]{"s", null},
                null, new byte[][]{{4}, {}}, false);
        Parcel parcel = Parcel.obtain();
        RecordParcelCreator.writeToParcel(record, parcel, 0);
        // Writing leaves the position at the end; reading starts at the current position, so it
        // must be rewound to 0.
        parcel.setDataPosition(0);
        zzzh read = (zzzh) new RecordParcelCreator().createFromParcel(parcel);
        assertEquals(7, read.a);
        assertEquals("v", read.b.value);
        assertArrayEquals(record.c, read.c);
        assertArrayEquals(record.d, read.d);
        assertArrayEquals(record.e, read.e);
        // The null sixth argument comes back as null, not as an empty value.
        assertNull(read.f);
        assertArrayEquals(record.g, read.g);
        assertEquals(false, read.h);
    }

    @Test
    public void missingFieldsTakeDefaults() {
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the header's position, which finishObjectHeader needs in order
        // to write the object's length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 9, 1);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        zzzh read = new RecordParcelCreator().createRecord(parcel);
        // h reads true when absent, even though the round trip wrote false, so its default is
        // true; a defaults to 0.
        assertTrue(read.h);
        assertEquals(0, read.a);
    }
}
