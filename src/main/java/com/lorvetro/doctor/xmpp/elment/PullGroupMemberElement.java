/*
 * Writes a paged group-member request as an empty groupRoom element with groupId, pageSize and
 * pageNo attributes. The paging values are strings the caller formats, for example pageNo "2" with
 * pageSize "20".
 */
package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**请求返回群组成员 动作：pull*/
public class PullGroupMemberElement extends AbsElement{

	/**属性名{@code}( groupId ) 描述（群id）*/
	public void setGroupId(String groupId) {
		this.addAttribute("groupId", groupId);
	}
	/** pageSize 描述（每次查询数据量）*/
	public void setPageSize(String pageSize) {
		this.addAttribute("pageSize", pageSize);
	}
	/**pageNo 描述（第几页）*/
	 public void setPageNo(String  pageNo) {
		this.addAttribute("pageNo",  pageNo);
	}
	
	@Override
	public void write(XmlWriter w) {
		  try {
	            w.element("groupRoom");
	            writeAttrs(w);
	            w.pop();
	        } catch (IOException e) {
	            throw new SerializationException(e);
	        }
		
	}

}
