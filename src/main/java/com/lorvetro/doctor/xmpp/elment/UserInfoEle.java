package com.lorvetro.doctor.xmpp.elment;

import com.quabevik.weixun.xmpp.AbsElement;
import com.quabevik.weixun.xmpp.SerializationException;
import com.quabevik.xml.ObjectMap;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

/**
 * Builds a userInfo element whose attributes come from addAttribute and whose fields are written
 * as child text elements.
 */
public class UserInfoEle extends AbsElement {
	
	/**
	 * Holds the child values keyed by tag name; setting the same key twice keeps only the last
	 * value.
	 */
	private final ObjectMap<String, String> mMap = new ObjectMap<String, String>();
	
	
	/**
	 * Sets an attribute on userInfo itself, not a child element. Each setter returns this so calls
	 * can be chained.
	 */
	public UserInfoEle setXmlns(String xmlns) {
		addAttribute("xmlns",xmlns);
		return this;
	}
	
	
	/**
	 * set the user id for the request user.
	 */
	public UserInfoEle setUserId(String userId) {
		mMap.put("userId", userId);
		return this;
	}
	
	/**
	 *  set the nick name for the user. this is optional.
	 */
	public UserInfoEle setName(String name) {
		mMap.put("name", name);
		return this;
	}
	
	/**
	 * Set the url of head icon for user.this is optional.
	 */
	public UserInfoEle setHeadIconUrl(String headUrl) {
		// Stored under avatar, which is also the child tag written out.
		mMap.put("avatar", headUrl);
		return this;
	}
	
	public UserInfoEle setOther(String other){
		mMap.put("other", other);
		return this;
	}
	
	/**
	 * Children are always written in the order userId, name, avatar, other, whatever order the
	 * setters were called in. With only userId and name set, the output is userInfo holding two
	 * children.
	 */
	@Override
	public void write(XmlWriter writer) {
		try {
			final ObjectMap<String, String> map = mMap;
			{

				writer.element("userInfo");
				writeAttrs(writer);
				// only the values that were set are written as child elements
				String s = map.get("userId");
				if(s!=null)
				writer.element("userId").text(s).pop();
				
				 s = map.get("name");
				if(s!=null)
				writer.element("name").text(s).pop();
				
				 s = map.get("avatar");
				if(s!=null)
				writer.element("avatar").text(s).pop();
				
				s=map.get("other");
				if(s!=null)
					writer.element("other").text(s).pop();
				
				
			}
			writer.pop();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
		
	}

}
