package app.ads.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.BiConsumer;

/**
 * Stand-in for the ads service's SafeParcel writer. Layout (this stand-in's own): an object is a
 * header id OBJECT_HEADER and its byte length, then its fields; a field is its id, its byte length,
 * then its value. A null value is left out, or written with length 0 when writeNull is set.
 */
public class SafeParcelWriter {
    public static final int OBJECT_HEADER = 0x4f42;

    public static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(OBJECT_HEADER);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - Integer.BYTES);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        write(parcel, id, value, true, Parcel::writeInt);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value, boolean writeNull) {
        write(parcel, id, value, writeNull, Parcel::writeByteArray);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value, boolean writeNull) {
        write(parcel, id, value, writeNull, Parcel::writeIntArray);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value, boolean writeNull) {
        write(parcel, id, value, writeNull, Parcel::writeStringArray);
    }

    public static void writeByteArrayArray(Parcel parcel, int id, byte[][] value, boolean writeNull) {
        write(parcel, id, value, writeNull, (p, arrays) -> {
            p.writeInt(arrays.length);
            for (byte[] bytes : arrays) {
                p.writeByteArray(bytes);
            }
        });
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        write(parcel, id, value, writeNull, (p, v) -> v.writeToParcel(p, flags));
    }

    /**
     * Id and length go out as two ints here; the real writer packs a short length into the header
     * int beside the id.
     */
    private static <T> void write(Parcel parcel, int id, T value, boolean writeNull, BiConsumer<Parcel, T> body) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        if (value != null) {
            body.accept(parcel, value);
        }
        finishObjectHeader(parcel, start);
    }
}
