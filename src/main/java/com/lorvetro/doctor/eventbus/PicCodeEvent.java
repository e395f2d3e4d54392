/*
 * Wraps one string payload, possibly null, returned unchanged by getData.
 */
package com.lorvetro.doctor.eventbus;

public class PicCodeEvent {
    String pic = null;

    public PicCodeEvent(String pic) {
        this.pic = pic;
    }


    public String getData() {
        return pic;
    }

}
