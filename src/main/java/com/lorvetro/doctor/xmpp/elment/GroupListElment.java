/*
 * Requests the group list and turns the reply into beans. writeExtras writes the query given to
 * the constructor, and parseChild reads the reply's xmlns and builds one GroupItemsBean per child,
 * which getmGroupList returns.
 */
package com.lorvetro.doctor.xmpp.elment;

import com.example.test1.xmpp.protocol.IQElement;
import com.quabevik.xml.XmlReader;
import com.quabevik.xml.XmlWriter;
import com.lorvetro.doctor.bean.GroupItemsBean;

import java.util.ArrayList;

/**
 * 群聊列表
 */
public class GroupListElment extends IQElement {

    private String mQueryXmlns;
    private GroupItemQueryElemnt mElement;
    ArrayList<GroupItemsBean> list = new ArrayList<>();
    private String mMessageJson;


    //接收数据
    public GroupListElment() {
    }

    public GroupListElment(GroupItemQueryElemnt element) {
        mElement = element;
    }

    public String getmQueryXmlns() {
        return mQueryXmlns;
    }
    public ArrayList<GroupItemsBean> getmGroupList(){
        return list;
    }


    @Override
    protected void writeExtras(XmlWriter writer) {
        mElement.write(writer);
    }

    @Override
    protected void parseChild(XmlReader.Element root) {
        mQueryXmlns = root.getAttribute("xmlns", "");
        // Clearing the list first means a second parse replaces the earlier groups instead of
        // adding to them.
        list.clear();
        // Each child yields one bean, with its fields read by name through get. For example, a
        // reply with three children gives three beans in document order.
        for(int i = 0; i < root.getChildCount(); i++){
            GroupItemsBean bean = new GroupItemsBean();
            bean.setCreateUserId(root.getChild(i).get("createUserId"));
            bean.setGroupDesc(root.getChild(i).get("groupDesc"));
            bean.setGroupId(root.getChild(i).get("groupId"));
            bean.setGroupName(root.getChild(i).get("groupName"));
            bean.setGroupType(root.getChild(i).get("groupType"));
            bean.setMemberSize(root.getChild(i).get("memberSize"));
            list.add(bean);
        }
    }

}
