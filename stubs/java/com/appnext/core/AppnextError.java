/* Plain stand-in for the Appnext ads SDK (an ad service, not rebuilt), under the names the app calls: a load reports success on the main thread; nothing is fetched. */
package com.appnext.core;

public class AppnextError {
    private final String message;

    public AppnextError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
