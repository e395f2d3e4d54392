/*
 * Message stanza built on IQElement's attributes. Write emits the message with its attributes,
 * then subject, then body, then the writeExtras hook. Parse first reads attributes and subclass
 * children through IQElement.parse, then copies the body, avatar, name, type and subject texts
 * into fields.
 */
package com.example.test1.xmpp.protocol;

import com.quabevik.xml.SerializationException;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

import java.io.IOException;

//<message to='room@conference.chat.example' type='groupchat'
//		    id='quoi24'>
//		<subject>Let's rock !</subject>
//		<body>
//		    This room has started rocking !
//		    Yeah !
//  		</body>
//		</message>
public class MessageElement extends IQElement{

	/**
	 * Text of the body child, set by setBody, by setmBody and by parse.
	 */
	private String mBody;
	private String mSubject;
	private String mAVATAR;
	private String mName;
	private String mType;
	
	public MessageElement() {
		super();
	}

	public void setBody(String mBody) {
		this.mBody = mBody;
	}

	public void setSubject(String mSubject) {
		this.mSubject = mSubject;
	}
	
	public String getBody(){
		return getAttributeMap().get(Constant.BODY);
	}
	
	public String getSubject(){
		return mSubject;
	}

	@Override
	public void write(XmlWriter writer) {
		try {
			writer.element(Constant.MESSAGE);
			writeAttrs(writer);
			// Subject and body are written on every call, always before any extras.
			writer.element(Constant.SUBJECT,mSubject);
			writer.element(Constant.BODY, mBody);
			writeExtras(writer);
			writer.pop();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	@Override
	protected void writeExtras(XmlWriter writer) {
		
	}
	@Override
	public boolean parse(XmlReader.Element root) {
		// Runs first, so the attributes and the subclass parseChild hook are handled before these
		// fields are filled.
		super.parse(root);
		// Each field changes only if a matching element is found; otherwise its earlier value is
		// kept.
		if(root.getChildByNameRecursive(Constant.BODY) != null){
			mBody = root.getChildByNameRecursive(Constant.BODY).getText();
		}
		if(root.getChildByNameRecursive(Constant.AVATAR) != null){
			mAVATAR = root.getChildByNameRecursive(Constant.AVATAR).getText();
		}
		if(root.getChildByNameRecursive(Constant.NAME) != null){
			mName = root.getChildByNameRecursive(Constant.NAME).getText();
		}
		if(root.getChildByNameRecursive(Constant.TYPE) != null){
			mType = root.getChildByNameRecursive(Constant.TYPE).getText();
		}
		if(root.getChildByNameRecursive(Constant.SUBJECT) != null){
			mSubject = root.getChildByNameRecursive(Constant.SUBJECT).getText();
		}
		return true;
	}



	public String getmBody() {
		return mBody;
	}

	public void setmBody(String mBody) {
		this.mBody = mBody;
	}

	public String getmSubject() {
		return mSubject;
	}

	public void setmSubject(String mSubject) {
		this.mSubject = mSubject;
	}

	public String getmAVATAR() {
		return mAVATAR;
	}

	public void setmAVATAR(String mAVATAR) {
		this.mAVATAR = mAVATAR;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}
	
}
