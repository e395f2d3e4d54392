/*
 * Writes one element for a delete-conversation request with userId and dialogueIds attributes,
 * logging the writer's contents before closing it.
 */
package com.lorvetro.doctor.xmpp.elment;

import android.util.Log;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**pull动作  请求删除会话*/
public class PullDelConverstationElement extends AbsElement{
	public void setUserId(String userId) {
		this.addAttribute("userId",userId);
	}

	/**
	 * All target ids travel in this one dialogueIds string, so joining several ids is up to the
	 * caller.
	 */
	public void setDialogueIds(String dialogueIds) {
		this.addAttribute("dialogueIds",dialogueIds);
	}

	@Override
	public void write(XmlWriter w) {
		 try {
	            w.element("dialogue ");
	            writeAttrs(w);
	            Log.v("link", "write"+w.toString());
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
		
	}

}
