/*
 * Writes a pullDialogueArgs element for a paged conversation-list request, with userId, pageSize
 * and pageNo attributes. The paging values are strings the caller formats, for example pageNo "1"
 * with pageSize "20".
 */
package com.lorvetro.doctor.xmpp.elment;

import android.util.Log;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/** 请求返回会话列表（分页）  动作：pull*/
public class PullConversationElement extends AbsElement{

	  public void setUserId(String userId) {
		this.addAttribute("userId",userId);
	}
	  public void setPageSize(String pageSize) {
		  this.addAttribute("pageSize",pageSize);
	}
	  public void setPageNo(String pageNo) {
		  this.addAttribute("pageNo",pageNo);
	}
	
	@Override
	public void write(XmlWriter w) {
		 try {
	            w.element("pullDialogueArgs");
	            writeAttrs(w);
	            // Logs the writer's string form at verbose level under the tag link before the
	            // element is closed.
	            Log.v("link", "write"+w.toString());
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
	}

}
