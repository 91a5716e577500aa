package dji.midware.data.params.P3;

/** One flight-controller parameter: its name, address (index or hash), type and size in bytes, and its last value. */
public class ParamInfo {

    public enum TypeId {
        INT08U, INT16U, INT32U, INT64U, INT08S, INT16S, INT32S, INT64S, FLOAT, DOUBLE, BYTE
    }

    /** The parameter's name. */
    public String name;
    public int index;
    public long hash;
    public TypeId typeId;
    public int size;
    public Number value;
    /** The range the aircraft accepts; null: any value of the type. */
    public Number min;
    public Number max;

    public ParamInfo(String name, int index, TypeId typeId, int size, Number value) {
        this.name = name;
        this.index = index;
        this.typeId = typeId;
        this.size = size;
        this.value = value;
        // This is the name's hash as an unsigned 32-bit value: a hashCode of -1 gives 4294967295.
        // A null name throws.
        this.hash = name.hashCode() & 0xffffffffL;
    }

    /** Whether the aircraft accepts this value for the parameter. */
    public boolean isCorrect(Number value) {
        // Compares as double, and a null bound leaves that side open.
        return (min == null || value.doubleValue() >= min.doubleValue())
                && (max == null || value.doubleValue() <= max.doubleValue());
    }
}
