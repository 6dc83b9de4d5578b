/*
 * Reads the layout that SafeParcelWriter in this folder writes, where a field's length is a
 * separate int after its id, unlike the library, whose header packs the id and size into one int.
 */
package app.ads.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads service's SafeParcel reader, for SafeParcelWriter's layout: readHeader gives
 * a field's id (getFieldId), the read calls then take its length and value, and leave the parcel
 * at the field's end; a field of length 0 reads as null.
 */
public class SafeParcelReader {
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
        }
    }

    interface Value<T> {
        T read(Parcel parcel);
    }

    /** Checks the object header and gives the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        if (readHeader(parcel) != SafeParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header", parcel);
        }
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        if (length < 0 || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + parcel.dataPosition() + " end=" + end, parcel);
        }
        return end;
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * The header here is the bare id, so it is returned unchanged, whereas the library masks the
     * id out of a packed header.
     */
    public static int getFieldId(int header) {
        return header;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        read(parcel, null);
    }

    public static int readInt(Parcel parcel, int header) {
        return read(parcel, Parcel::readInt);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        return read(parcel, Parcel::createByteArray);
    }

    public static int[] createIntArray(Parcel parcel, int header) {
        return read(parcel, Parcel::createIntArray);
    }

    public static String[] createStringArray(Parcel parcel, int header) {
        return read(parcel, Parcel::createStringArray);
    }

    public static byte[][] createByteArrayArray(Parcel parcel, int header) {
        return read(parcel, p -> {
            byte[][] arrays = new byte[p.readInt()][];
            for (int n = 0; n < arrays.length; n++) {
                arrays[n] = p.createByteArray();
            }
            return arrays;
        });
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return read(parcel, creator::createFromParcel);
    }

    private static <T> T read(Parcel parcel, Value<T> value) {
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        T result = length == 0 || value == null ? null : value.read(parcel);
        parcel.setDataPosition(end);
        return result;
    }
}
