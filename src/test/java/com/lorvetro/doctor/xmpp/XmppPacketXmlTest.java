/*
 * Round-trips XMPP stanzas: packet classes write XML with toXML, XmlReader parses that text, and
 * element classes (GroupChatElement, Group, ChatHistoryElement, GroupListElment) read it back. The
 * tests check that characters needing escapes survive the round trip and that absent subject,
 * sound or user info read back as null. They also check that paging arguments become attributes,
 * that reply JSON is unescaped whether or not an iq wraps the query, and that a repeated
 * group-list parse does not duplicate items.
 */
package com.lorvetro.doctor.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.test1.xmpp.ChatHistoryPacket;
import com.example.test1.xmpp.GroupChatPacket;
import com.example.test1.xmpp.bean.UserInfo;
import com.example.test1.xmpp.protocol.ChatHistoryElement;
import com.example.test1.xmpp.protocol.GroupChatElement;
import com.example.test1.xmpp.util.ElementFactory;
import com.lorvetro.doctor.bean.GroupItemsBean;
import com.lorvetro.doctor.xmpp.elment.Group;
import com.lorvetro.doctor.xmpp.elment.GroupListElment;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;

import java.util.List;

import org.junit.Test;

/** XMPP stanzas as the app writes them (packets) and reads them (elements), through XmlWriter/XmlReader. */
public class XmppPacketXmlTest {

	/**
	 * The avatar URL holds & and the last UserInfo field holds a comma and angle brackets, so the
	 * attribute and text escaping of the user-info extension is exercised; the sound element
	 * carries size 12.
	 */
	private static GroupChatPacket groupMessage(String body) {
		// As GroupChatTask builds it.
		UserInfo info = new UserInfo("http://h/a.png?x=1&y=2", "Dr. Li", "2", "createGroupChat,Room <1>");
		GroupChatPacket packet = new GroupChatPacket(ElementFactory.createUserInfoElement(info),
				ElementFactory.createSoundElement(12));
		GroupChatElement gce = packet.getGroupChatElement();
		gce.setXmlns("jabber:client");
		gce.setId("m-1");
		gce.setFrom("doc1");
		gce.setTo("room9@203.0.113.10");
		gce.setType("groupchat");
		gce.setBody(body);
		gce.setSubject("sound");
		return packet;
	}

	@Test
	public void groupMessageWrittenByPacketIsReadBackByElements() {
		// Holds <, &&, both quote kinds and a newline, all of which must come back unchanged after
		// writing and parsing.
		String body = "a < b && \"c\" > 'd'\n second line";
		String xml = groupMessage(body).toXML().toString();
		XmlReader.Element root = new XmlReader().parse(xml);
		assertEquals("message", root.getName());

		GroupChatElement back = new GroupChatElement();
		back.parse(root);
		assertEquals("m-1", back.getId());
		assertEquals("doc1", back.getFrom());
		assertEquals("room9@203.0.113.10", back.getTo());
		assertEquals("groupchat", back.getType());
		assertEquals("jabber:client", back.getXmlns());
		assertEquals(body, back.getmBody());
		assertEquals("sound", back.getmSubject());
		assertEquals("Dr. Li", back.getmName());
		assertEquals("http://h/a.png?x=1&y=2", back.getmAVATAR());
		// The sound extension's size must survive as the number 12, with its own namespace kept.
		assertEquals(12, back.getSoundElement().getSize());
		assertEquals("sound:extension:size", back.getSoundElement().getXmlns());

		// The chat screens parse incoming messages with Group.
		Group group = new Group();
		group.parse(root);
		assertEquals(body, group.getmBody());
		assertEquals("Dr. Li", group.getmName());
		assertEquals("doc1", group.getFrom());
		// and writing it on, as read, keeps the voice's length
		java.io.StringWriter forwarded = new java.io.StringWriter();
		// Writes the parsed Group out again; the output must still hold the voice size, 12, as a
		// child element.
		group.write(new XmlWriter(forwarded));
		assertTrue(forwarded.toString(), forwarded.toString().contains("<size>12</size>"));

		// Re-serializing the parsed user info gives the same extension as was sent.
		String sent = xml.substring(xml.indexOf("<userInfo"), xml.indexOf("</userInfo>"));
		String again = new GroupChatPacket(back.getUserInfoElement()).toXML().toString();
		assertEquals(sent, again.substring(again.indexOf("<userInfo"), again.indexOf("</userInfo>")));
	}

	@Test
	public void messageWithoutSubjectOrSoundReadsAsNull() {
		// Only the name is set, and no sound element or subject is added.
		UserInfo info = new UserInfo();
		info.setName("n");
		GroupChatPacket packet = new GroupChatPacket(ElementFactory.createUserInfoElement(info));
		packet.getGroupChatElement().setBody("hi");
		Group group = new Group();
		group.parse(new XmlReader().parse(packet.toXML().toString()));
		assertEquals("hi", group.getmBody());
		assertNull(group.getmSubject());
		assertNull(group.getmAVATAR());
		// Unlike the subject and avatar, which read as null, an unset from reads as the empty
		// string.
		assertEquals("", group.getFrom());
	}

	@Test
	public void groupMessageWithoutUserInfoIsReadBack() {
		// A null user info must still give a packet that serializes and parses, with
		// getUserInfoElement returning null.
		GroupChatPacket packet = new GroupChatPacket(null);
		packet.getGroupChatElement().setBody("hi");
		GroupChatElement back = new GroupChatElement();
		back.parse(new XmlReader().parse(packet.toXML().toString()));
		assertEquals("hi", back.getmBody());
		assertNull(back.getUserInfoElement());
	}

	@Test
	public void historyRequestCarriesPagingArgsAndReplyJsonIsRead() {
		// The page number 3 and page size 20 are ints here but come out as attribute strings, "3"
		// and "20".
		ChatHistoryPacket chp = new ChatHistoryPacket(new PullMessageInfo("u1", "room9", "2", 3, 20).toElement());
		chp.setId("q-7");
		chp.setType("get");
		XmlReader.Element iq = new XmlReader().parse(chp.toXML().toString());
		assertEquals("iq", iq.getName());
		assertEquals("q-7", iq.getAttribute("id"));
		assertEquals("get", iq.getAttribute("type"));
		XmlReader.Element query = iq.getChildByName("query");
		assertEquals("imcrm:message:messagelist", query.getAttribute("xmlns"));
		XmlReader.Element args = query.getChildByName("pullMessageArgs");
		assertEquals("u1", args.getAttribute("userId"));
		assertEquals("room9", args.getAttribute("targetId"));
		assertEquals("2", args.getAttribute("chatType"));
		assertEquals("3", args.getAttribute("pageNo"));
		assertEquals("20", args.getAttribute("pageSize"));

		// The provider hands over the query element itself, or an iq around it.
		String json = "{\"pageSize\":20,\"list\":[{\"body\":\"a < b & c\"}]}";
		// The JSON inside messagesJson is entity-escaped once: &quot; becomes ", &lt; becomes <
		// and &amp; becomes &, which must give exactly the json string above.
		String reply = "<query xmlns=\"imcrm:message:messagelist\"><messagesJson>"
				+ "{&quot;pageSize&quot;:20,&quot;list&quot;:[{&quot;body&quot;:&quot;a &lt; b &amp; c&quot;}]}"
				+ "</messagesJson></query>";
		// The same checks run on the bare query element and on an iq that wraps it.
		for (String xml : new String[] {reply, "<iq type='result' id='q-7'>" + reply + "</iq>"}) {
			ChatHistoryElement che = new ChatHistoryElement();
			che.parse(new XmlReader().parse(xml));
			assertEquals(json, che.getMessageJson());
			assertEquals("imcrm:message:messagelist", che.getQueryXmlns());
		}
	}

	@Test
	public void groupListReplyGivesOneBeanPerItemAndDoesNotPileUp() {
		// Item fields may come as attributes or as child elements.
		String reply = "<query xmlns='imcrm:group:grouproomlist'>"
				+ "<groupRoom groupId='g1' groupName='A &amp; B' groupDesc='' groupType='1' createUserId='u1' memberSize='3'/>"
				+ "<groupRoom><groupId>g2</groupId><groupName>C</groupName><groupDesc/><groupType>2</groupType>"
				+ "<createUserId>u2</createUserId><memberSize>10</memberSize></groupRoom></query>";
		GroupListElment gle = new GroupListElment();
		gle.parse(new XmlReader().parse(reply));
		// The second parse on the same element must replace the list, not append to it: two items
		// give size 2, not 4.
		gle.parse(new XmlReader().parse(reply));
		List<GroupItemsBean> list = gle.getmGroupList();
		assertEquals(2, list.size());
	}
}
