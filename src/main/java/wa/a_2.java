package wa;

import android.net.Uri;

import java.util.Map;

import va.l_2;
import va.q_2;
import va.r_2;

/**
 * Stateless singleton; use the shared instance b.
 */
public final class a_2 implements r_2 {
    public static final a_2 b = new a_2();

    private a_2() {
    }

    @Override
    public final l_2[] a() {
        // Returns the array supplied by b_2.d().
        return b_2.d();
    }

    // Delegates to the interface's default implementation.
    @Override
    public l_2[] b(Uri uri, Map map) {
        return q_2.a(this, uri, map);
    }
}
