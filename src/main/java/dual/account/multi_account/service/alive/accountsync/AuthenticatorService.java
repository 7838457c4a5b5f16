/*
 * Bound service that hands the system the binder of a DaemonAuthenticator; onCreate runs before
 * onBind, so the field is set by the time it is read.
 */
package dual.account.multi_account.service.alive.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    private DaemonAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return this.authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        this.authenticator = new DaemonAuthenticator(this);
    }
}
