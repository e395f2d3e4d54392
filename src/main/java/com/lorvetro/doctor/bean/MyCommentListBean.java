/*
 * One page of comment items plus paging counters; the counters are public ints that stay 0 until
 * assigned.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * 我的评论 总列表
 */
public class MyCommentListBean {
    public int bottomPageNo;
    public int currentResult;
    public List<MyCommentListItemBean> list;
    public int nextPageNo;
    public int pageNo;
    public int pageSize;
    public int previousPageNo;
    public int totalPages;
    public int totalResults;
    public WhereParametersEntity whereParameters;

    /**
     * Keeps doctorId, pageNo and pageSize as Strings, whereas the outer pageNo and pageSize are
     * ints.
     */
    public class WhereParametersEntity {
        public String doctorId;
        public String pageNo;
        public String pageSize;
    }
}
