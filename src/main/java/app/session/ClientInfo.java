package app.session;

import android.media.session.MediaSessionManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Objects;

public final class ClientInfo {

	ClientInfoApi impl;

	/**
	 * Constructor with given packageName, pid, and uid.
	 *
	 * @param packageName The package name of a client
	 * @param pid The pid of a client
	 * @param uid The uid of a client
	 */
	public ClientInfo(String packageName, int pid, int uid) {
		// Null and empty package names are rejected before any implementation is built.
		Objects.requireNonNull(packageName, "package shouldn't be null");
		if (TextUtils.isEmpty(packageName)) {
			throw new IllegalArgumentException("packageName should be nonempty");
		}
		// The concrete implementation is picked once here by platform level, and equality and
		// hashing delegate to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			this.impl = new ClientInfoApi28(packageName, pid, uid);
		} else {
			this.impl = new ClientInfoBase(packageName, pid, uid);
		}
	}

	/**
	 * Equality to another client info object.
	 *
	 * @param other Object to be compared to it
	 * @return Equality
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ClientInfo)) {
			return false;
		}
		return this.impl.equals(((ClientInfo) other).impl);
	}

	/**
	 * Gets the hash code.
	 *
	 * @return Hash code
	 */
	@Override
	public int hashCode() {
		return this.impl.hashCode();
	}


	/**
	 * Constructor with given media session manager's remote user info.
	 *
	 * @param remoteUserInfo The media session manager's remote user info
	 */
	public ClientInfo(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
		// The package name is read first so a null or empty one fails here with the same messages
		// as the other constructor.
		String packageName = ClientInfoApi28.packageNameOf(remoteUserInfo);
		Objects.requireNonNull(packageName, "package shouldn't be null");
		if (TextUtils.isEmpty(packageName)) {
			throw new IllegalArgumentException("packageName should be nonempty");
		}
		this.impl = new ClientInfoApi28(remoteUserInfo);
	}

}
