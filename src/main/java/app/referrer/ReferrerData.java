package app.referrer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/** Holds the key/value parameters of the install referrer.
 */
public final class ReferrerData {
	@NotNull
	private final Map<String, String> params = new LinkedHashMap<>();

	@NotNull
	public final Map<String, String> getParams() {
		return this.params;
	}
}
