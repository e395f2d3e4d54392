/*
 * Collects paging and conversation parameters as attributes, then writes them as one
 * pullMessageArgs element; an IOException from the writer is rethrown as SerializationException.
 */
package com.quabevik.weixun.xmpp;

import com.quabevik.xml.XmlWriter;

import java.io.IOException;

public class PullMessageElement extends AbsElement{

	public void setUerId(String userId) {
		addAttribute("userId", userId);
	}

	public void setTargetId(String targetId) {
		addAttribute("targetId", targetId);
	}

	public void setChatType(String chatType) {
		addAttribute("chatType", chatType);
	}
	
	/**
	 * Ints are stored as strings, so page 1 becomes the attribute pageNo="1".
	 */
	public void setPageNumber(int pageNo){
		addAttribute("pageNo", pageNo  + "");
	}

	public void setPageSize(int pageSize) {
		addAttribute("pageSize", pageSize +"");
	}

	@Override
	public void write(XmlWriter writer) {
		try {
			writer.element("pullMessageArgs");
			writeAttrs(writer);
			writer.pop();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
}
