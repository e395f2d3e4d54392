/*
 * Static helpers that build message extension elements. The user-info element gets the fixed
 * namespace "user:extension:info" and always takes the head icon URL and name, while other and
 * type are copied only when they are non-null.
 */
package com.example.test1.xmpp.util;

import com.example.test1.xmpp.bean.UserInfo;
import com.example.test1.xmpp.protocol.SoundElement;
import com.quabevik.weixun.xmpp.UserInfoElement;

public class ElementFactory {


    public static UserInfoElement createUserInfoElement(UserInfo userInfo){
        UserInfoElement uie = new UserInfoElement();
        uie.setXmlns("user:extension:info");
        uie.setHeadIconUrl(userInfo.getHeadIconUrl());
        uie.setName(userInfo.getName());
        // The null checks mean these two setters are never called with null.
        if(userInfo.getOther()!=null)
        uie.setOther(userInfo.getOther());
        if(userInfo.getType()!=null)
        uie.setType(userInfo.getType());
        return uie;
    }

    public static SoundElement createSoundElement(Integer sSize){
        SoundElement sele = new SoundElement();
        sele.setSize(sSize);
        return sele;
    }
}
