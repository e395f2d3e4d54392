package com.lorvetro.doctor.utils;

import com.lorvetro.doctor.bean.FriendsListBean;

import java.util.Comparator;

/**
 * Orders friends by their index letter: "@" first, "#" (no letter) last, the letters A-Z between.
 */
public class PinyinComparator implements Comparator<FriendsListBean> {

    @Override
    public int compare(FriendsListBean o1, FriendsListBean o2) {
        String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (s1.equals(s2)) {
            return 0;
        }
        if ("@".equals(s1) || "#".equals(s2)) {
            return -1;
        }
        if ("#".equals(s1) || "@".equals(s2)) {
            return 1;
        }
        return s1.compareTo(s2);
    }
}
