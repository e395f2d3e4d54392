/*
 * Maps a response carrying one group-chat session's details: room, session and order ids, hospital
 * and doctor info, the patient and the status. Unlike the list result, data is a single nested
 * SessionMessage object rather than a list. Each public field is bound to the JSON key named in
 * its annotation.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

/**
 * ----------------------------------------------------- 
 *
 * Description: 群聊信息
 *---------------------------------------------------------
 */

public class InquirySessionDoctorMessageResult extends ResultInfo {
	
	/**
	 * nestedClass tells the binding which type to build for this single object.
	 */
	@PropertyField(name = "data", negligible = true, nestedClass = SessionMessage.class)
	public SessionMessage data;

	
	public static class SessionMessage implements ISubBean {

		@PropertyField(name = "roomId", negligible = true)
		public String roomId;
		
		@PropertyField(name = "sessionId", negligible = true)
		public String sessionId;
		
		@PropertyField(name = "orderId", negligible = true)
		public String orderId;
		
		@PropertyField(name = "hospitalId", negligible = true)
		public String hospitalId;
		
		@PropertyField(name = "hospitalName", negligible = true)
		public String hospitalName;
		
		/**
		 * 科室
		 */
		@PropertyField(name = "office", negligible = true)
		public String office;
		
		@PropertyField(name = "doctorId", negligible = true)
		public String  doctorId;
		
		/**
		 * The key is spelled patientsId, plural. Field and key must match the response's spelling
		 * for the value to be found.
		 */
		@PropertyField(name = "patientsId", negligible = true)
		public String patientsId;
		
		@PropertyField(name = "doctorName", negligible = true)
		public String doctorName;
		
		@PropertyField(name = "sessionStatus", negligible = true)
		public String sessionStatus;
		
		@PropertyField(name = "avatarUrl", negligible = true)
		public String  avatarUrl;
		
		@PropertyField(name = "avgScore", negligible = true)
		public String  avgScore;

		
		@PropertyField(name = "patientName", negligible = true)
		public String patientName;
		
		@PropertyField(name = "createDate", negligible = true)
		public String createDate;
		
	}
}
