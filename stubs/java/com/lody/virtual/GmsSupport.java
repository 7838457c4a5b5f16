/* Stand-in for the app-clone engine (a host program, not rebuilt): only the members the app calls. */
package com.lody.virtual;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GmsSupport {
    /** Google's own packages, which the engine does not clone. */
    public static final Set<String> GOOGLE = new HashSet<String>(Arrays.asList(
            "com.android.vending", "com.google.android.gms", "com.google.android.gsf",
            "com.google.android.gsf.login", "com.google.android.play.games",
            "com.google.android.backuptransport", "com.google.android.backup"));
}
