/*
 * Marker subtype of Disposable that declares no members of its own.
 */
package core.loading;

import common.Disposable;

public interface Fetchable extends Disposable {}
