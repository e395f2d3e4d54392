/*
 * Builds a userInfo element. The namespace goes through the attribute mechanism, while name,
 * avatar, type and other are kept in a map and written as text child elements. Setters return the
 * same instance so calls can be chained.
 */
package com.quabevik.weixun.xmpp;

import com.quabevik.xml.ObjectMap;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

public class UserInfoElement extends AbsElement {

	public final static String USER_INFO = "userInfo";
	public final static String NAME = "name";
	public final static String AVATAR = "avatar";
	public final static String TYPE = "type";
	public final static String OTHER = "other";

	private final ObjectMap<String, String> mMap = new ObjectMap<String, String>();


	public UserInfoElement setXmlns(String xmlns){
		addAttribute("xmlns",xmlns);
		return this;
	}
	public UserInfoElement setName(String name){
		mMap.put(NAME, name);
		return this;
	}
	public UserInfoElement setHeadIconUrl(String headUrl) {
		mMap.put(AVATAR, headUrl);
		return UserInfoElement.this;
	}
	public UserInfoElement setType(String type)	{
		mMap.put(TYPE, type);
		return this;
	}
	public UserInfoElement setOther(String other) {
		mMap.put("other", other);
		return this;
	}

	@Override
	public void write(XmlWriter writer) {
		try {
			ObjectMap<String, String> map = mMap;
			writer.element(USER_INFO);
			writeAttrs(writer);

			// Children are emitted in the fixed order name, avatar, type, other, whatever order
			// the setters ran in, and a child whose lookup yields null is skipped.
			String v_name = map.get(NAME);
			if (v_name != null) {
				writer.element(NAME).text(v_name).pop();
			}
			String v_avatar = map.get(AVATAR);
			if (v_avatar != null) {
				writer.element(AVATAR).text(v_avatar).pop();
			}
			String 	v_type = map.get(TYPE);
			if (v_type!= null) {
				writer.element(TYPE).text(v_type).pop();
			}
			String 	v_other = map.get(OTHER);
			if (v_other != null) {
				writer.element(OTHER).text(v_other).pop();
			}
			
			// Closes userInfo after its children; an IOException becomes SerializationException.
			writer.pop();
		} catch (IOException e) {
			throw new SerializationException(e);
		}

	}

}
