/*
 * Writes a groupRoom element holding the userId attribute for a query of the rooms that user can
 * see. It logs the writer before closing the element.
 */
package com.lorvetro.doctor.xmpp.elment;

import android.util.Log;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**向服务器推送查询自己可见的聊天室讨论室*/
public class PullGroupItemElement extends AbsElement{
	
	private String userId;
	public void setUserId(String userId) {
		this.addAttribute("userId",userId);
	}
	
	@Override
	public void write(XmlWriter w) {
		try{
			w.element("groupRoom");
			this.writeAttrs(w);
			Log.v("link", "write"+w.toString());
			w.pop();
		}catch (IOException e){
			throw new SerializationException(e);

		}
		
	}

}
