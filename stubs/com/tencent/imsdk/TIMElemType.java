// Stand-in for the Tencent IM SDK (TIM, com.tencent.imsdk; not served whole by a registry): only the members the app calls.
package com.tencent.imsdk;

/**
 * Kind of content of a message element.
 */
public enum TIMElemType {
    Text,
    Image,
    Sound,
    Video,
    File,
    Face,
    Location
}
