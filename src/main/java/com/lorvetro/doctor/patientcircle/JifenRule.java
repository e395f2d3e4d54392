/*
 * Holds a result whose data member bundles twelve named rule entries, each a DataValue pair of
 * score and experience strings. JifenRule extends ResultInfo and adds only the data field, which
 * is created at construction so it is non-null until replaced. Ten of the entry getters create and
 * store an empty DataValue when their field is null, so callers can read score without a null
 * check. The getters for JIUYIJINGYAN and JIUYIJINGYANUPANDDOWN do not, and return null when those
 * entries were never set. Setters store the given reference as is.
 */
package com.lorvetro.doctor.patientcircle;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

public class JifenRule extends ResultInfo{

/**
 * 积分规则
 */
	@PropertyField(name = "data", negligible = true, nestedClass = JifenRuleData.class)
	public JifenRuleData data=new JifenRuleData();
	
	
		
	
	
	/**
	 * Each entry field stays null until it is set or its lazy getter is first called. Each
	 * annotation pairs a field with an upper-case key of the same spelling.
	 */
	public static class JifenRuleData implements ISubBean{
		@PropertyField(name = "ADOPT", negligible = true, nestedClass = DataValue.class)	
		private DataValue ADOPT;
		@PropertyField(name = "CONSULT", negligible = true, nestedClass = DataValue.class)	
		private DataValue CONSULT;
		@PropertyField(name = "COMMENTPOST", negligible = true, nestedClass = DataValue.class)	
		private DataValue COMMENTPOST;
		@PropertyField(name = "SIGNIN", negligible = true, nestedClass = DataValue.class)	
		private DataValue SIGNIN;
		@PropertyField(name = "SIGNUP", negligible = true, nestedClass = DataValue.class)	
		private DataValue SIGNUP;
		@PropertyField(name = "SENDPOST", negligible = true, nestedClass = DataValue.class)	
		private DataValue SENDPOST;
		@PropertyField(name = "SHARE", negligible = true, nestedClass = DataValue.class)	
		private DataValue SHARE;
		@PropertyField(name = "QUESTION", negligible = true, nestedClass = DataValue.class)	
		private DataValue QUESTION;
		@PropertyField(name = "ANSWER", negligible = true, nestedClass = DataValue.class)	
		private DataValue ANSWER;
		@PropertyField(name = "JIUYIJINGYAN", negligible = true, nestedClass = DataValue.class)	
		private DataValue JIUYIJINGYAN;
		@PropertyField(name = "JIUYIJINGYANUPANDDOWN", negligible = true, nestedClass = DataValue.class)	
		private DataValue JIUYIJINGYANUPANDDOWN;
		@PropertyField(name = "JIEDUREPORT", negligible = true, nestedClass = DataValue.class)	
		private DataValue JIEDUREPORT;
		

		/**
		 * Fills the entry lazily. The first call on a null field stores a new DataValue with empty
		 * score and experience, and later calls return that same instance, so changes made through
		 * it are kept. Passing null to setCONSULT undoes this, and the next call creates a fresh
		 * object again.
		 */
		public DataValue getCONSULT() {
			if (CONSULT==null) {
				CONSULT=new DataValue();
			}
			return CONSULT;
		}

		public void setCONSULT(DataValue cONSULT) {
			CONSULT = cONSULT;
		}

		public DataValue getADOPT() {
			if (ADOPT==null) {
				ADOPT=new DataValue();
			}
			return ADOPT;
		}

		public void setADOPT(DataValue aDOPT) {
			ADOPT = aDOPT;
		}

		public DataValue getCOMMENTPOST() {
			if (COMMENTPOST==null) {
				COMMENTPOST=new DataValue();
			}
			return COMMENTPOST;
		}

		public void setCOMMENTPOST(DataValue cOMMENTPOST) {
			COMMENTPOST = cOMMENTPOST;
		}

		public DataValue getSIGNIN() {
			if (SIGNIN==null) {
				SIGNIN=new DataValue();
			}
			return SIGNIN;
		}

		public void setSIGNIN(DataValue sIGNIN) {
			SIGNIN = sIGNIN;
		}

		public DataValue getSIGNUP() {
			if (SIGNUP==null) {
				SIGNUP=new DataValue();
			}
			return SIGNUP;
		}

		public void setSIGNUP(DataValue sIGNUP) {
			SIGNUP = sIGNUP;
		}

		public DataValue getSENDPOST() {
			if (SENDPOST==null) {
				SENDPOST=new DataValue();
			}
			return SENDPOST;
		}

		public void setSENDPOST(DataValue sENDPOST) {
			SENDPOST = sENDPOST;
		}

		public DataValue getSHARE() {
			if (SHARE==null) {
				SHARE=new DataValue();
			}
			return SHARE;
		}

		public void setSHARE(DataValue sHARE) {
			SHARE = sHARE;
		}

		public DataValue getQUESTION() {
			if (QUESTION==null) {
				QUESTION=new DataValue();
			}
			return QUESTION;
		}

		public void setQUESTION(DataValue qUESTION) {
			QUESTION = qUESTION;
		}

		public DataValue getANSWER() {
			if (ANSWER==null) {
				ANSWER=new DataValue();
			}
			return ANSWER;
		}

		public void setANSWER(DataValue aNSWER) {
			ANSWER = aNSWER;
		}

		public DataValue getJIEDUREPORT() {
			if (JIEDUREPORT==null) {
				JIEDUREPORT=new DataValue();
			}
			return JIEDUREPORT;
		}

		public void setJIEDUREPORT(DataValue jIEDUREPORT) {
			JIEDUREPORT = jIEDUREPORT;
		}
		
		
		/**
		 * Unlike the getters above, this returns the field directly, so it yields null when the
		 * entry was never set. Check for null before reading score.
		 */
		public DataValue getJIUYIJINGYAN() {
			return JIUYIJINGYAN;
		}

		public void setJIUYIJINGYAN(DataValue jIUYIJINGYAN) {
			JIUYIJINGYAN = jIUYIJINGYAN;
		}

		/**
		 * Also returns null when unset, with no empty default.
		 */
		public DataValue getJIUYIJINGYANUPANDDOWN() {
			return JIUYIJINGYANUPANDDOWN;
		}

		public void setJIUYIJINGYANUPANDDOWN(DataValue jIUYIJINGYANUPANDDOWN) {
			JIUYIJINGYANUPANDDOWN = jIUYIJINGYANUPANDDOWN;
		}

		/**
		 * Both strings start out empty, so a DataValue built with the no-argument constructor
		 * reads as "" rather than null.
		 */
		public static class DataValue implements ISubBean{
			@PropertyField(name = "score", negligible = true)
			public String score="";
			@PropertyField(name = "experience", negligible = true)
			public String experience="";
			public DataValue(){
				
			}
			/**
			 * Sets only score, and experience keeps its empty default. For example, new
			 * DataValue("5") gives score "5" and experience "".
			 */
			public DataValue(String score) {
				super();
				this.score = score;
			}
			public DataValue(String score, String experience) {
				super();
				this.score = score;
				this.experience = experience;
			}			
		}		
	}
}
