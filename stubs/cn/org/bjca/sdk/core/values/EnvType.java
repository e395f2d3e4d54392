// Stand-in for the BJCA signing SDK (cn.org.bjca.sdk.core, not served by any registry): only the members the app calls; it talks to no server.
package cn.org.bjca.sdk.core.values;

/** Which signing server to use. */
public enum EnvType {
    /** Test (integration) server. */
    INTEGRATE,
    /** Production server. */
    PUBLIC
}
