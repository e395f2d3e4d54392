// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk.ext.group;

/**
 * Cached information of a group. The app only passes it on, so it has no members.
 */
public class TIMGroupCacheInfo {
}
