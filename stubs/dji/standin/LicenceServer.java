/*
 * Stand-in for the maker's licence server, which can't be had: it refuses every app, so no
 * permission level is ever granted through it.
 */
package dji.standin;

import dji.sdk.api.DJIDrone;

public class LicenceServer {

    /** The app's level (0 none, 1 basic, 2 ground station) or a refusal: always the refusal. */
    public static int check(String app) {
        return DJIDrone.PERMISSION_REFUSED;
    }
}
