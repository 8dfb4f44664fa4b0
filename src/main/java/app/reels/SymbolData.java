/*
 * Pairs an atlas path with a symbol id; only the path has a getter, which SpinReel.getSymbolName
 * reads.
 */
package app.reels;

import kotlin.jvm.internal.Intrinsics;

public class SymbolData {

  private final String atlasPath;
  private final int symbolId;

  public SymbolData(String atlasPath, int symbolId) {
    Intrinsics.checkNotNullParameter(atlasPath, "atlasPath");
    this.atlasPath = atlasPath;
    this.symbolId = symbolId;
  }

  public final String getAtlasPath() {
    return atlasPath;
  }
}
