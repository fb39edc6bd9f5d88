package g6;

import f6.n_2;
import f6.o_2;
import f6.p_2;
import f6.q_2;
import f6.r_2;
import f6.s_2;
import f6.t_2;
import f6.u_2;
import f6.v_2;
import f6.w_2;

import n6.a0_2;

public final class m_2 {
    // Returns the object if it is null or a function of arity 2, else throws
    public static Object a(Object o) {
        int arity;
        boolean matches;

        if (o == null) {
            matches = true;
        } else if (o instanceof x5.a_2) {
            // e_2 reports its own arity and is checked first, so it wins over any fixed interface
            // it also implements.
            if (o instanceof e_2) {
                arity = ((e_2) o).d();
            } else if (o instanceof f6.a_2) {
                arity = 0;
            } else if (o instanceof f6.l_2) {
                arity = 1;
            } else if (o instanceof p_2) {
                arity = 2;
            } else if (o instanceof q_2) {
                arity = 3;
            } else if (o instanceof r_2) {
                arity = 4;
            } else if (o instanceof s_2) {
                arity = 5;
            } else if (o instanceof t_2) {
                arity = 6;
            } else if (o instanceof u_2) {
                arity = 7;
            } else if (o instanceof v_2) {
                arity = 8;
            } else if (o instanceof w_2) {
                arity = 9;
            } else if (o instanceof f6.b_2) {
                arity = 10;
            } else if (o instanceof f6.c_2) {
                arity = 11;
            } else if (o instanceof f6.d_2) {
                arity = 12;
            } else if (o instanceof f6.e_2) {
                arity = 13;
            } else if (o instanceof f6.f_2) {
                arity = 14;
            } else if (o instanceof f6.g_2) {
                arity = 15;
            } else if (o instanceof f6.h_2) {
                arity = 16;
            } else if (o instanceof f6.i_2) {
                arity = 17;
            } else if (o instanceof f6.j_2) {
                arity = 18;
            } else if (o instanceof f6.k_2) {
                arity = 19;
            } else if (o instanceof f6.m_2) {
                arity = 20;
            } else if (o instanceof n_2) {
                arity = 21;
            } else {
                // Unknown function types get -1, which never equals 2.
                arity = o instanceof o_2 ? 22 : -1;
            }
            matches = arity == 2;
        } else {
            matches = false;
        }

        if (matches) {
            return o;
        }

        // Null never reaches here because it always matches. The message names the actual class
        // and the Function2 target.
        String message = androidx.activity.n_2.b(o.getClass().getName(), " cannot be cast to ", "kotlin.jvm.functions.Function2");
        ClassCastException exception = new ClassCastException(message);
        a0_2.h(exception, m_2.class.getName());
        throw exception;
    }
}
