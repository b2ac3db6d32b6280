/*
 * Bound service that builds an Authenticator in onCreate and returns its binder from onBind. The
 * Service lifecycle runs onCreate before onBind, so the field is set by then.
 */
package com.cynelin.android.component.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
