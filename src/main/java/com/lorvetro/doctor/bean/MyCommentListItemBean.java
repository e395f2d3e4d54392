/*
 * One comment entry held as public Strings, including score and createDate, with no parsing or
 * checks.
 */
package com.lorvetro.doctor.bean;

/**
 * 我的评论列表 中的单个元素数据
 */
public class MyCommentListItemBean {
    public String commentId;
    public String createDate;
    public String score;
    public String levelName;
    public String avatarUrl;
    public String content;
    public String nickName;
}
