/*
 * Service with no binding interface: onBind returns null, so clients can't bind.
 */
package com.garvirio.gamecommon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
