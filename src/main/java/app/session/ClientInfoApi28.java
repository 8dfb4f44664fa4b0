/*
 * Extends ClientInfoBase with a platform RemoteUserInfo. It is built either from package name, pid
 * and uid, or from an existing RemoteUserInfo whose three values also fill the base fields used by
 * equality.
 */
package app.session;

import android.media.session.MediaSessionManager;

final class ClientInfoApi28 extends ClientInfoBase {
    final MediaSessionManager.RemoteUserInfo remoteUserInfo;


    static String packageNameOf(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }


    ClientInfoApi28(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        this.remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    ClientInfoApi28(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        super(remoteUserInfo.getPackageName(), remoteUserInfo.getPid(), remoteUserInfo.getUid());
        this.remoteUserInfo = remoteUserInfo;
    }

}
