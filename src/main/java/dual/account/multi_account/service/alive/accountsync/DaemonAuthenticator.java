/*
 * Account authenticator backing the multspace.daemon account type, supporting no user-facing
 * operation: addAccount and confirmCredentials return null, and every other operation throws
 * UnsupportedOperationException. KeepAliveHelper creates its account with addAccountExplicitly,
 * which stores the account directly and does not go through addAccount.
 */
package dual.account.multi_account.service.alive.accountsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

public final class DaemonAuthenticator
        extends AbstractAccountAuthenticator {
    public DaemonAuthenticator(Context context) {
        super(context);
    }

    /**
     * Returns null instead of a result or an intent, so a request to add this account type from
     * outside yields no account.
     */
    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                   String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        return null;
    }

    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                           Account account, Bundle options) {
        return null;
    }

    /**
     * Any caller of editProperties, getAuthToken, getAuthTokenLabel, hasFeatures or
     * updateCredentials gets UnsupportedOperationException; these operations are left
     * unimplemented.
     */
    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                       String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                     Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                    Account account, String[] features) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse,
                                          Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }
}
