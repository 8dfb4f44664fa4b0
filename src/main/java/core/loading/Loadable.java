/*
 * Disposable type with a nested listener that is handed the Loadable in onLoaded.
 */
package core.loading;

import common.Disposable;

public interface Loadable extends Disposable {
  interface LoadableListener {
    void onLoaded(Loadable loadable);
  }
}
