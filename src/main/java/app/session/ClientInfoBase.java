package app.session;

import android.text.TextUtils;

class ClientInfoBase implements ClientInfoApi {
	private String packageName;
	private int pid;
	private int uid;


	ClientInfoBase(String packageName, int pid, int uid) {
		this.packageName = packageName;
		this.pid = pid;
		this.uid = uid;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ClientInfoBase)) {
			return false;
		}

		ClientInfoBase that = (ClientInfoBase) other;
		// A negative pid on either side means the pid is unknown, so only package and uid are compared
		if (this.pid >= 0 && that.pid >= 0) {
			return TextUtils.equals(this.packageName, that.packageName)
					&& this.pid == that.pid
					&& this.uid == that.uid;
		}
		return TextUtils.equals(this.packageName, that.packageName) && this.uid == that.uid;
	}

	@Override
	public int hashCode() {
		// Hashes only package and uid, never pid, so objects equal under the unknown-pid rule hash
		// alike.
		return androidx.core.util.ObjectsCompat.hash(packageName, uid);
	}

}
