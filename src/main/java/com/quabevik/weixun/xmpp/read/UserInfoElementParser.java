/*
 * Reads a userInfo element into fields: xmlns from the attribute, and name, avatar, type and other
 * from child element text. The getters expose these fields and toString prints them.
 */
package com.quabevik.weixun.xmpp.read;

import com.quabevik.xml.XmlReader;

/**
 * the user info element parser
 */
public class UserInfoElementParser implements IElementParser{
	
	private String name;
	private String xmlns;
	private String avatar;
	private String type;
	private String other;
	
	public String getName() {
		return name;
	}

	public String getXmlns() {
		return xmlns;
	}

	public String getHeadIconUrl(){
		return avatar;
	}
	public String getType() {
		return type;
	}
	public String getOther(){
		return other;
	}
	
	@Override
	public boolean parse(XmlReader.Element root) {
		this.xmlns = root.getAttribute("xmlns");
		// Each child is looked up by name and dereferenced directly, so all four children are
		// expected to be present.
		this.name = root.getChildByName("name").getText();
		this.avatar = root.getChildByName("avatar").getText();
		this.type = root.getChildByName("type").getText();
		this.other = root.getChildByName("other").getText();
		
		return true;
	}
	
	@Override
	public String toString(){
		return "UserInfoElementParser [xmlns=" + xmlns +
				", avatar=" + avatar +
				", type=" + type +
				", other=" + other +
				", name=" + name + "]" ;
	}
}
