// Stand-in for the JPush SDK (cn.jpush.android; the served jiguang SDK lacks setAlias(Context, String, TagAliasCallback)): only the members the app calls; it talks to no server.
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of setting an alias or tags: code 0 is success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
