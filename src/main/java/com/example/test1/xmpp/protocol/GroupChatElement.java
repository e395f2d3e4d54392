/*
 * Group chat message element that adds a userInfo element and a sound element to the message
 * written by MessageElement. When writing, each part is emitted only if it is set. When parsing,
 * MessageElement.parse reaches parseChild through IQElement.parse, which rebuilds either part only
 * if the incoming XML contains it.
 */
package com.example.test1.xmpp.protocol;

import com.quabevik.weixun.xmpp.UserInfoElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

/**
 * 群聊消息。
 * 
 *
 */
public class GroupChatElement extends MessageElement{
	
	private UserInfoElement mElement;
	private SoundElement mSoundElement;
	public GroupChatElement() {
		super();
	}
	public GroupChatElement(UserInfoElement element) {
		super();
		mElement = element;
	}
	public GroupChatElement(UserInfoElement element,
			SoundElement mSoundElement) {
		super();
		mElement = element;
		this.mSoundElement = mSoundElement;
	}
	public void setmSoundElement(SoundElement mSoundElement) {
		this.mSoundElement = mSoundElement;
	}
	public void setUserInfoElement(UserInfoElement e){
		mElement = e;
	}
	public UserInfoElement getUserInfoElement() {
		return mElement;
	}
	
	public SoundElement getSoundElement() {
		return mSoundElement;
	}
	@Override
	protected void writeExtras(XmlWriter writer) {
		// Both extras are optional, so a text-only message writes just its subject and body.
		if(mElement != null){
			mElement.write(writer);
		}
		if(mSoundElement != null){
			mSoundElement.write(writer);
		}
	}

	@Override
	protected void parseChild(XmlReader.Element root) {
		//userInfo
		XmlReader.Element e = root.getChildByNameRecursive("userInfo");
		if(e != null){
			// This local variable shadows the field and is assigned to it only after all five
			// values have been copied.
			UserInfoElement mElement = new UserInfoElement();
			mElement.setXmlns(e.getAttribute(Constant.XMLNS));
			mElement.setHeadIconUrl(e.getChildByName(Constant.AVATAR).getText());
			mElement.setName(e.getChildByName(Constant.NAME).getText());
			mElement.setOther(e.getChildByName(Constant.OTHER).getText());
			mElement.setType(e.getChildByName(Constant.TYPE).getText());
			this.mElement = mElement;
		}
		
		//sound
		XmlReader.Element soundEle = root.getChildByNameRecursive(Constant.SOUND);
		if(soundEle != null){
			mSoundElement = new SoundElement();
			mSoundElement.setXmlns(soundEle.getAttribute(Constant.XMLNS,""));
			// The size text is converted with Integer.valueOf, so non-numeric text throws
			// NumberFormatException.
			mSoundElement.setSize(Integer.valueOf(soundEle.getChildByName(Constant.SIZE).getText()));
		}
	}
	
	
}
