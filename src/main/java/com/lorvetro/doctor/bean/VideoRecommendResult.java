/*
 * Holds one page of recommended videos: paging counters kept as strings and a list of VideoInfo
 * entries, each a flat summary of a video and its doctor.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

/**
 * Unlike VideoDemandDetailsResult, no field carries a PropertyField annotation. pageNo and
 * totalPages are strings, so they need parsing before pages can be compared.
 */
public class VideoRecommendResult extends ResultInfo {

	public String currentResult;
	public List<VideoInfo> list;
	public String pageNo;
	public String pageSize;
	public String totalPages;
	public String totalResults;

	/**
	 * Inner class, so instances need an enclosing VideoRecommendResult.
	 */
	public class VideoInfo {

		public String averageScore;
		public String catagoryId; // - 类型
		public String catagoryName;
		public String doctorAvatarUrl;
		public List<DoctorDepartments> doctorDepartments; // - 科室名字
		public String doctorDescription; // - 对医生的描述
		public String doctorGood; // - 擅长
		public String doctorId; // - 医生id
		public String doctorName; // - 医生名字
		public String doctorPosition; // - 医生职位
		public String hospitalName; // - 医院名字
		public String id; // - 视频id
		public String integral; // - 需要的积分
		public String isBought; // - 是否购买
		public String logo;
		public String miniLogo; // - 封面url
		public String payType; // - 支付类型
		public String readTimes; // - 阅读次数
		public String recommend;// - 是否推荐
		public String rmb; // - 价格
		public String subject; // - 描述
		public String timeLong;
		public String videoSource; // 视频来源

	}

}
