/*
 * Serializes zzzh records as id-tagged parcel fields and rebuilds them. writeToParcel writes eight
 * numbered fields inside an object header, and createRecord reads fields up to that header's end,
 * placing each one by its id. Because values are matched by id rather than by position, field
 * order does not matter and ids the reader does not know are passed over. The Parcelable.Creator
 * methods delegate to the typed methods behind their raw Object signatures.
 */
package app.ads.webview;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.common.internal.safeparcel.SafeParcelReader;
import app.ads.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.internal.zzawe;
import com.google.android.gms.internal.zzzh;

public class RecordParcelCreator implements Parcelable.Creator {
    /**
     * Field ids 1-8 must match the cases in createRecord; renumbering or reusing an id silently
     * puts a value into the wrong field for any reader of the other layout.
     */
    public static void writeToParcel(zzzh record, Parcel parcel, int flags) {
        // The start position returned here is passed to finishObjectHeader after the last field,
        // so the header encloses all eight fields.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, record.a);
        SafeParcelWriter.writeParcelable(parcel, 2, record.b, flags, false);
        SafeParcelWriter.writeByteArray(parcel, 3, record.c, false);
        SafeParcelWriter.writeIntArray(parcel, 4, record.d, false);
        SafeParcelWriter.writeStringArray(parcel, 5, record.e, false);
        SafeParcelWriter.writeIntArray(parcel, 6, record.f, false);
        SafeParcelWriter.writeByteArrayArray(parcel, 7, record.g, false);
        SafeParcelWriter.writeBoolean(parcel, 8, record.h);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Builds a single record; fields absent from the parcel keep their defaults (0, null, true).
     */
    public zzzh createRecord(Parcel parcel) {
        // end is the parcel position where this object's fields stop; the loop below reads only
        // while the position is before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intValue = 0;
        zzawe parcelable = null;
        byte[] bytes = null;
        int[] ints = null;
        String[] strings = null;
        int[] moreInts = null;
        byte[][] byteArrays = null;
        // Defaults to true, unlike the other fields, so a parcel without field 8 yields a record
        // with this flag set.
        boolean flag = true;
        // Fields are read by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    parcelable = SafeParcelReader.createParcelable(parcel, header, zzawe.CREATOR);
                    break;
                case 3:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    ints = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    strings = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    moreInts = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 7:
                    byteArrays = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending exactly on end means the last field stopped at the boundary. A position past it,
        // such as 124 when end is 120, means a field ran beyond the object, and parsing fails
        // instead of returning a record.
        if (parcel.dataPosition() == end) {
            return new zzzh(intValue, parcelable, bytes, ints, strings, moreInts, byteArrays, flag);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public zzzh[] newRecordArray(int size) {
        return new zzzh[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a zzzh[] array, so its elements are typed as records even though the signature
        // says Object[].
        return newRecordArray(size);
    }
}
