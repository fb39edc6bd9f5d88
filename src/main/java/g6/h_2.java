package g6;

import java.util.Objects;

import n6.a0_2;

public class h_2 extends i_2 implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        // Only works when this is a q6.i_2.b; any other subclass throws ClassCastException.
        return a0_2.f(((q6.i_2.b) this).e);
    }

    public h_2(Object o) {
        super(o);
    }

    @Override
    public final k6.a_2 a() {
        // Returns itself, so i_2 treats this object as its own reflected form.
        Objects.requireNonNull(k_2.a);
        return this;
    }
}
