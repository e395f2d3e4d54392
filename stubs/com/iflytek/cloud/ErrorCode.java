// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): only the members the app calls; it has no speech engine and talks to no server.
package com.iflytek.cloud;

/** Result codes of the speech stand-in. */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Recognition needs the cloud engine, which this stand-in cannot reach. */
    public static final int ERROR_NO_NETWORK = 20001;
}
