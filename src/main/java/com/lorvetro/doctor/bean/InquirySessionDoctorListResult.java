/*
 * Maps a response that lists consultation sessions, each carrying ids, doctor and hospital
 * details, the last message and the session status. Each @PropertyField names the JSON key for its
 * field. nestedClass names SessionDoctorInfo as the element type of the data array. Every mapped
 * field is marked negligible. mRedDot is the only field with no annotation.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

/**
 * ----------------------------------------------------- 
 *
 * Description: 诊室补充信息实体类
 *---------------------------------------------------------
 */

public class InquirySessionDoctorListResult  extends ResultInfo {
	
	/**
	 * nestedClass supplies the element type, which the binding cannot read from the field itself
	 * because generic list types are erased at runtime.
	 */
	@PropertyField(name = "data", nestedClass = SessionDoctorInfo.class, negligible = true)
	public List<SessionDoctorInfo> data;

		
	/**
	 * Declared static, so entries can be created without an enclosing result instance.
	 */
	public static class SessionDoctorInfo implements ISubBean {

		@PropertyField(name = "sessionId", negligible = true)
		public String sessionId;
		
		@PropertyField(name = "roomId", negligible = true)
		public String roomId;
		
		@PropertyField(name = "doctorName",  negligible = true)
		public String doctorName;
		 
		/**
		 * 头像
		 */
		@PropertyField(name = "avatarUrl",  negligible = true)
		public String avatarUrl;
		
		/**
		 * 科室
		 */
		@PropertyField(name = "office",  negligible = true)
		public String office;
		
		/**
		 * 职称
		 */
		@PropertyField(name = "zxType",  negligible = true)
		public String zxType; 
		
		/**
		 * doctorId
		 */
		@PropertyField(name = "doctorId",  negligible = true)
		public String doctorId;
		
		/**
		 * hospitalName
		 */
		@PropertyField(name = "hospitalName",  negligible = true)
		public String hospitalName;
		
		/**
		 * hospitalId
		 */
		@PropertyField(name = "hospitalId",  negligible = true)
		public String hospitalId;
		
		/**
		 * 关闭时间
		 */
		@PropertyField(name = "zxCloseTime",  negligible = true)
		public String zxCloseTime;
		
		/**
		 * avgScore
		 */
		@PropertyField(name = "avgScore",  negligible = true)
		public String avgScore;	
		
		/**
		 *  doctor gender
		 */
		@PropertyField(name = "docGender",  negligible = true)
		public String gender;
		
		/**
		 *  zxId
		 */
		@PropertyField(name = "str1",  negligible = true)
		public String str1;	

		/**
		 *  对话id
		 */
		@PropertyField(name = "dialogueId",  negligible = true)
		public String dialogueId;
		
		/**
		 *  最后一条聊天消息时间
		 */
		@PropertyField(name = "lastTime",  negligible = true)
		public String lastTime;
		
		/**
		 *  最后一条聊天消息
		 */
		@PropertyField(name = "lastMessage",  negligible = true)
		public String lastMessage;
		
		/**
		 *  创建时间
		 */
		@PropertyField(name = "createDate",  negligible = true)
		public String createDate;
		

		/**
		 *  会话状态
		 */
		@PropertyField(name = "sessionStatus",  negligible = true)
		public String sessionStatus;
		
		@PropertyField(name = "units",  negligible = true)
		public String units;
		
		@PropertyField(name = "good",  negligible = true)
		public String good;

		@PropertyField(name = "patientName",  negligible = true)
		public String  patientName;
		public boolean	 mRedDot = false; 
		
		@PropertyField(name = "orderId",  negligible = true)
		public String orderId;
	}


}
