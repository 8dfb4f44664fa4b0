/*
 * A single ExtractorsFactory, reachable only as b since the constructor is private, whose
 * no-argument createExtractors returns the array from b_2.d(); the Uri overload uses the ExoPlayer
 * default, which calls that no-argument method.
 */
package wa;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class a_2 implements ExtractorsFactory {
    public static final a_2 b = new a_2();

    private a_2() {
    }

    @Override
    public final Extractor[] createExtractors() {
        return b_2.d();
    }

    // Delegates to the interface's default implementation.
    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
