/*
 * Lists plain strings, each shown as its own text with the shared marking of the chosen entry.
 */
package com.lorvetro.doctor.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Sort orders of the literature list.
 */
public class DocLibExpandAdapter3 extends DocLibExpandAdapter<String> {

    public DocLibExpandAdapter3(Context context, ArrayList<String> datas) {
        super(context, datas);
    }

    @Override
    protected String getLabel(String item) {
        // The string is already the label.
        return item;
    }
}
