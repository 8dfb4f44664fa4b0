package app.graphics;

import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * An emitter that draws particles newest first, counting down from its visible count.
 */
public final class CoinParticleEmitter extends ParticleEmitter {
  private int visibleCount = getActiveCount();

  public CoinParticleEmitter(BufferedReader reader) throws IOException {
    super(reader);
    Intrinsics.checkNotNullParameter(reader, "reader");
  }

  @Override // com.badlogic.gdx.graphics.g2d.ParticleEmitter
  public void reset() {
    super.reset();
    // The visible count is taken again after each reset or count change and before each draw so
    // drawing never runs past the live particles.
    this.visibleCount = getActiveCount();
  }

  @Override // com.badlogic.gdx.graphics.g2d.ParticleEmitter
  public void setMaxParticleCount(int value) {
    super.setMaxParticleCount(value);
    this.visibleCount = getActiveCount();
  }

  @Override // com.badlogic.gdx.graphics.g2d.ParticleEmitter
  public void draw(Batch batch) {
    if (batch != null) {
      // 770 and 771 are the GL source alpha and one minus source alpha blend factors.
      batch.setBlendFunction(770, 771);
      Particle[] particles = getParticles();
      this.visibleCount = getActiveCount();
      for (int i = this.visibleCount - 1; i >= 0; i--) {
        particles[i].draw(batch);
      }
    }
  }
}
