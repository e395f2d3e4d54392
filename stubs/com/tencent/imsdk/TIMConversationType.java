// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

public enum TIMConversationType {
    /** Single chat with one user. */
    C2C,
    /** System notices. */
    System
}
