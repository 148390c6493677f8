package unnamed;

public final class BooleanSerializer implements va {

    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final zg descriptor =
            new zg("kotlin.Boolean", yg.e);

    @Override
    public final void a(JsonEncoder encoder, Object value) {
        boolean bool = (Boolean) value;

        // When atStart is set (a map key slot) the value is quoted, since JSON keys must be
        // strings; otherwise it is written bare.
        if (encoder.atStart) {
            encoder.writeString(String.valueOf(bool));
        } else {
            ((zj) ((e3) encoder.output).b).c(String.valueOf(bool));
        }

    }

    @Override
    public final pj c() {
        return descriptor;
    }
}
