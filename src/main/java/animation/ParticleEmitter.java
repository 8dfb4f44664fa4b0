/*
 * Drives a fixed list of particles through a circular window of active entries that runs from
 * startIndex up to endIndex. Each update call adds delta to the elapsed time. While the elapsed
 * time is below lifetime and more than minStep has passed since the last spawn, update draws the
 * particle at endIndex at the given point and moves endIndex forward. Every particle in the window
 * then gets advance; any particle returning false is hidden and startIndex moves on, wrapping
 * modulo the list size. Particles can ask for the list to be re-sorted by radius through the
 * onSort callback they receive.
 */
package animation;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ParticleEmitter {
    private float elapsedTime;
    private int endIndex;
    private long currentTime;
    private final float finalSize;
    private final float initialSize;
    private float lastSpawnTime;
    private final long lifetime;
    private final float maxStep;
    private final float minStep;
    private final float offsetX;
    private final float offsetY;
    /**
     * Sorting replaces this list with a new sorted one, which reorders entries under the current
     * start and end indices.
     */
    private List<? extends Particle> particles;
    private int startIndex;
    private final float threshold;
    private float velocity;
    private final float spread;
    private final float gravity;

    public static final void access$sortParticles(ParticleEmitter emitter) {
        emitter.sortParticles();
    }

    private final void setEndIndex(int index) {
        this.endIndex = index;
    }

    private final void setStartIndex(int index) {
        this.startIndex = index;
    }

    private final void sortParticles() {
        this.particles = CollectionsKt.sortedWith(this.particles, new ParticleComparator());
    }

    /**
     * Advances the particles in [from, to). Each particle that returns false moves startIndex by
     * exactly one, whatever its own position.
     */
    private final void updateParticles(int from, int to, float delta, float offsetX, float offsetY, Function0<Unit> particleAtDestCallback) {
        for (int index = from; index < to; index++) {
            Function0<Unit> onSort = () -> {
                access$sortParticles(this);
                return Unit.INSTANCE;
            };
            if (!this.particles.get(index).advance(delta, this.currentTime, this.velocity, offsetX, offsetY, this.maxStep, onSort, particleAtDestCallback)) {
                this.particles.get(index).setVisible(false);
                // The modulo wraps startIndex back to 0; for example, with size 10, startIndex 9
                // becomes 0.
                setStartIndex((this.startIndex + 1) % this.particles.size());
            }
        }
    }

    /**
     * threshold is 20% of initialSize, and the starting velocity is -gravity × threshold. For
     * example, initialSize 10 and gravity 120 give threshold 2 and velocity -240. minStep spaces
     * out spawns, and maxStep is passed on to every advance call.
     */
    public ParticleEmitter(float initialSize, float finalSize, long lifetime, float offsetX, float offsetY, float spread, float gravity, List<? extends Particle> listeners) {
        Intrinsics.checkNotNullParameter(listeners, "listeners");
        this.initialSize = initialSize;
        this.finalSize = finalSize;
        this.lifetime = lifetime;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.spread = spread;
        this.gravity = gravity;
        this.particles = listeners;
        this.minStep = 0.025f;
        this.maxStep = 4.0f;
        this.threshold = initialSize * 0.2f;
        this.velocity = -1.0f * (gravity * this.threshold);
    }

    public ParticleEmitter(float initialSize, float finalSize, long lifetime, float offsetX, float offsetY, float spread, float gravity, List list, int mask, DefaultConstructorMarker marker) {
        // Mask bit 32 defaults spread to 20 and bit 64 defaults gravity to 120; the primary
        // constructor then derives velocity from the resulting gravity.
        this(initialSize, finalSize, lifetime, offsetX, offsetY, (mask & 32) != 0 ? 20.0f : spread, (mask & 64) != 0 ? 120.0f : gravity, list);
    }

    public final void update(float x, float y, float delta, long time, Function0<Unit> particleAtDestCallback) {
        Intrinsics.checkNotNullParameter(particleAtDestCallback, "particleAtDestCallback");
        this.elapsedTime += delta;
        this.currentTime = time;
        float elapsed = this.elapsedTime;
        // Spawns need both conditions. With minStep 0.025 and frames of delta 0.016, the frame at
        // 0.016 does not spawn, the one at 0.032 does, and the pattern repeats, so particles
        // appear every second frame.
        if (((float) this.lifetime) > elapsed && elapsed - this.lastSpawnTime > this.minStep) {
            // The isLast flag is true only when endIndex is on the final slot of the list.
            this.particles.get(this.endIndex).draw(x, y, this.endIndex == this.particles.size() - 1, this.spread, this.gravity);
            // endIndex stops at the last slot instead of wrapping, so later spawns draw that final
            // particle again.
            if (this.endIndex + 1 < this.particles.size()) {
                setEndIndex(this.endIndex + 1);
            }
            this.lastSpawnTime = this.elapsedTime;
        }
        int start = this.startIndex;
        int end = this.endIndex;
        // In the unwrapped case only [start, end) advances; the particle at endIndex itself is
        // excluded.
        if (start <= end) {
            updateParticles(start, end, delta, this.offsetX, this.offsetY, particleAtDestCallback);
            return;
        }
        // The active range wraps around the end of the list.
        updateParticles(start, this.particles.size(), delta, this.offsetX, this.offsetY, particleAtDestCallback);
        // The second pass covers slot 0 up to endIndex, excluding endIndex.
        updateParticles(0, this.endIndex, delta, this.offsetX, this.offsetY, particleAtDestCallback);
    }

    /**
     * Contract for pooled particles: a false result from advance makes the emitter hide the
     * particle and move startIndex; getRadius is the sort key.
     */
    public interface Particle {
        boolean advance(float delta, long time, float velocity, float offsetX, float offsetY, float maxStep, Function0<Unit> onSort, Function0<Unit> onArrived);

        float getRadius();

        void draw(float x, float y, boolean isLast, float spread, float gravity);

        void setVisible(boolean visible);
    }
}
