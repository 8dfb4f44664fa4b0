/*
 * Orders particles by ascending radius using Kotlin's compareValues on the boxed Float radii;
 * ParticleEmitter sorts its list with this comparator.
 */
package animation;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ParticleComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ParticleEmitter.Particle) first).getRadius(), ((ParticleEmitter.Particle) second).getRadius());
    }
}
