/*
 * Plain data holder with public fields for a chat item's content, extra text, image URI and a
 * flag.
 */
package com.lorvetro.doctor.adapter.viewholder;

public class ChatContent {
    public String extra;
    public String content;
    public boolean isFull;
    public String imageUri;
}
