// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * One piece of content of a message.
 */
public abstract class TIMElem {

    public abstract TIMElemType getType();
}
