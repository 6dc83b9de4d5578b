/*
 * Builds a zzzh from eight values: an int, a zzawe, byte, int and String arrays, a null, a nested
 * byte array and a boolean. It writes the record with RecordParcelCreator.writeToParcel and prints
 * the parcel size and fields a to h. It then reads the record back through createFromParcel and
 * prints it in the same layout, so the two lines can be compared.
 */
package examples;

import android.os.Parcel;

import app.ads.webview.RecordParcelCreator;

import com.google.android.gms.internal.zzawe;
import com.google.android.gms.internal.zzzh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Plays the ads service's part for RecordParcelCreator: writes a record into a Parcel, reads it back
 * through the creator and prints both.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordParcelExample {

    @Test
    public void roundTrip() {
        zzzh record = new zzzh(42, new zzawe("payload"), new byte[]{1, 2, 3}, new int[]{4, 5},
                new String[]{"a", "b"}, null, new byte[][]{{6}, {7, 8}}, false);
        Parcel parcel = Parcel.obtain();
        RecordParcelCreator.writeToParcel(record, parcel, 0);
        System.out.println("wrote " + parcel.dataSize() + " bytes: " + describe(record));
        // Writing leaves the position at the end; without rewinding, reading would start past the
        // data.
        parcel.setDataPosition(0);
        zzzh read = (zzzh) new RecordParcelCreator().createFromParcel(parcel);
        System.out.println("read back:     " + describe(read));
        // The parcel goes back to the pool and must not be used after this.
        parcel.recycle();
    }

    private static String describe(zzzh r) {
        // Arrays.toString prints "null" for the null field, and deepToString is needed for the
        // nested bytes, which toString would print as array identities.
        return r.a + " " + r.b.value + " " + Arrays.toString(r.c) + " " + Arrays.toString(r.d) + " "
                + Arrays.toString(r.e) + " " + Arrays.toString(r.f) + " " + Arrays.deepToString(r.g) + " " + r.h;
    }
}
