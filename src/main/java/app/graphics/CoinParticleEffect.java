/*
 * Coin particle effect. It cuts a coin sprite sheet into a 54-frame grid atlas, loads emitter
 * definitions from an internal effect file and builds each emitter as a CoinParticleEmitter.
 * Rendering is split in two: renderFirst updates and draws emitter 0 in one call, and renderSecond
 * updates and draws emitter 1. Both do nothing while the effect is inactive, and stop lets the
 * particles already in flight finish.
 */
package app.graphics;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class CoinParticleEffect extends ParticleEffect {
  private final GameAssets assetManager;
  /**
   * Frame count: it sizes the name array and is passed to createGridAtlas together with the grid
   * dimensions 8 and 7, which give 56 cells.
   */
  private final int coinFrameCount = 54;
  private final String[] coinNames;
  private boolean active = true;

  public CoinParticleEffect(float initialX, float initialY, GameAssets assetManager) {
    this.assetManager = assetManager;
    String[] coinNames = new String[this.coinFrameCount];
    // Names run from coin1 to coin54, one per frame and in frame order.
    for (int i = 0; i < this.coinFrameCount; i++) {
      coinNames[i] = "coin" + (i + 1);
    }
    this.coinNames = coinNames;
    TextureAtlas textureAtlas = this.assetManager.createGridAtlas("images/dolar_coin.png", 8, 7, this.coinFrameCount, coinNames);
    FileHandle internal = Gdx.files.internal("data/particles_big_win");
    Intrinsics.checkNotNullExpressionValue(internal, "files.internal(\"data/particles_big_win\")");
    // load rebuilds the emitters and binds their images from this atlas. The position is set
    // afterwards so that it reaches every emitter that was built.
    load(internal, textureAtlas);
    setPosition(initialX, initialY);
  }

  @Override
  public void loadEmitters(FileHandle effectFile) {
    Intrinsics.checkNotNullParameter(effectFile, "effectFile");
    InputStream stream = effectFile.read();
    BufferedReader reader = null;
    // The list is emptied first, so loading again replaces the emitters rather than appending to
    // them.
    getEmitters().clear();
    try {
      reader = new BufferedReader(new InputStreamReader(stream), 512);
      // One emitter is read per block, and at least one is always read. After each block, readLine
      // consumes one line, and end of file stops the loop.
      do {
        getEmitters().add(newEmitter(reader));
      } while (reader.readLine() != null);
    } catch (IOException ex) {
      // IO failures are rethrown unchecked with the file named, and the reader is closed on both
      // paths.
      throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
    } finally {
      StreamUtils.closeQuietly(reader);
    }
  }

  @Override // com.badlogic.gdx.graphics.g2d.ParticleEffect
  protected ParticleEmitter newEmitter(BufferedReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    return new CoinParticleEmitter(reader);
  }

  public final void renderFirst(Batch batch, float delta) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    // While inactive, this neither updates nor draws, so emitter 0's particles hold still.
    if (!active) return;
    if (getEmitters().size > 0) {
      getEmitters().get(0).draw(batch, delta);
    }
  }

  public final void renderSecond(Batch batch, float delta) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    if (!active) return;
    // The count guard makes this a no-op when the effect file defines only one emitter.
    if (getEmitters().size > 1) {
      getEmitters().get(1).update(delta);
      getEmitters().get(1).draw(batch);
    }
  }

  /**
   * Lets the coins already flying finish; no new ones are emitted.
   */
  public final void stop() {
    allowCompletion();
  }

  /**
   * An inactive effect draws nothing until it is made active again.
   */
  public final void setActive(boolean active) {
    this.active = active;
  }

  @Override
  public void load(FileHandle effectFile, TextureAtlas atlas) {
    Intrinsics.checkNotNullParameter(effectFile, "effectFile");
    // super.load runs first. loadEmitters then clears and rebuilds the emitter list, and
    // loadEmitterImages binds atlas regions to the rebuilt emitters.
    super.load(effectFile, atlas);
    loadEmitters(effectFile);
    loadEmitterImages(atlas, null);
  }
}
