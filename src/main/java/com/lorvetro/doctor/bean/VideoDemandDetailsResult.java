/*
 * Describes the reply for one video's details. It holds the inherited ResultInfo part plus a data
 * object whose public fields are matched to JSON keys by the name in each PropertyField. The data
 * object holds video, price and doctor values as strings. It nests a list of series, each with its
 * own list of attachments, and a list of doctor departments. Every field sets negligible = true,
 * and every nested object or list names its class through nestedClass.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class VideoDemandDetailsResult extends ResultInfo {

	/**
	 * Stays null unless something assigns it, so callers check it before reading any video field.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = VideoDetailsInfo.class)
	public VideoDetailsInfo data;

	/**
	 * Declared as an inner, not static, class, so each instance is tied to an enclosing
	 * VideoDemandDetailsResult instance; the same holds for Series, Atts and DoctorDepartments.
	 */
	public class VideoDetailsInfo implements ISubBean {

		@PropertyField(name = "averageScore", negligible = true)
		public String averageScore;

		@PropertyField(name = "catagoryId", negligible = true)
		public String catagoryId;

		@PropertyField(name = "catagoryName", negligible = true)
		public String catagoryName;

		@PropertyField(name = "collected", negligible = true)
		public String collected; // 用户是否收藏
		@PropertyField(name = "doctorAvatarUrl", negligible = true)
		public String doctorAvatarUrl;// 医生图像地址
		@PropertyField(name = "doctorId", negligible = true)
		public String doctorId; // 医生id

		/**
		 * nestedClass supplies the element type, because a List's generic type argument is erased
		 * at run time.
		 */
		@PropertyField(name = "doctorDepartments", negligible = true, nestedClass = DoctorDepartments.class)
		public List<DoctorDepartments> doctorDepartments;

		@PropertyField(name = "doctorDescription", negligible = true)
		public String doctorDescription;// 医生介绍
		@PropertyField(name = "doctorGender", negligible = true)
		public String doctorGender; // 医生性别
		@PropertyField(name = "doctorGood", negligible = true)
		public String doctorGood;// 擅长

		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName; // 医生名字
		@PropertyField(name = "doctorPosition", negligible = true)
		public String doctorPosition; // 医生职称
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;// 医院名称
		@PropertyField(name = "id", negligible = true)
		public String id; // id
		/**
		 * Counts and prices such as integral, readTimes and rmb are kept as strings, so any
		 * arithmetic needs a parse that can fail on an empty or non-numeric value.
		 */
		@PropertyField(name = "integral", negligible = true)
		public String integral; // 积分

		@PropertyField(name = "introduce", negligible = true)
		public String introduce;// 视频简介
		@PropertyField(name = "isBought", negligible = true)
		public String isBought; // 用户是否购买
		@PropertyField(name = "logo", negligible = true)
		public String logo; // 视频封面
		@PropertyField(name = "miniLogo", negligible = true)
		public String miniLogo;// 视频封面缩略图
		@PropertyField(name = "payType", negligible = true)
		public String payType; // 支付方式
		@PropertyField(name = "readTimes", negligible = true)
		public String readTimes; // 播放次数

		@PropertyField(name = "recommend", negligible = true)
		public String recommend;// 是否推荐
		@PropertyField(name = "rmb", negligible = true)
		public String rmb; // 人民币价格

		/**
		 * Each Series carries its own videoUrl and attachment list, so one detail reply can hold
		 * several video parts.
		 */
		@PropertyField(name = "series", negligible = true, nestedClass = Series.class)
		public List<Series> series; // 系列视频

		@PropertyField(name = "subject", negligible = true)
		public String subject; // 视频内容
		@PropertyField(name = "videoSource", negligible = true)
		public String videoSource; // 视频来源

	}

	public class Series implements ISubBean {

		@PropertyField(name = "atts", negligible = true, nestedClass = Atts.class)
		public List<Atts> atts;
		@PropertyField(name = "notes", negligible = true)
		public String notes; // 视频简介

		@PropertyField(name = "seriesSubject", negligible = true)
		public String seriesSubject;// 视频主题
		/**
		 * sort is a string, so ordering by it as text puts "10" before "2"; parse it first to
		 * order numerically.
		 */
		@PropertyField(name = "sort", negligible = true)
		public String sort; // 排序
		@PropertyField(name = "videoUrl", negligible = true)
		public String videoUrl; // 视频地址

	}

	public class Atts implements ISubBean {

		@PropertyField(name = "attFileName", negligible = true)
		public String attFileName;
		@PropertyField(name = "attId", negligible = true)
		public String attId;
		@PropertyField(name = "attUrl", negligible = true)
		public String attUrl;

	}

	public class DoctorDepartments implements ISubBean {

		@PropertyField(name = "departmentName", negligible = true)
		public String departmentName;

	}

}
