/*
 * Public-field holder for one pulled message: id, type, content, name, group id, other and url,
 * all strings.
 */
package com.lorvetro.doctor.xmpp;

/**
 * 拉取的消息
 */
public class PullMsgEntity {
    public String id;
    public String type;
    public String content;
    public String name;
    public String groupid;
    public String other;
    public String url;
}
