/*
 * Pairs an id with one image attachment's file details.
 */
package com.lorvetro.doctor.bean;

public class PicBean {

	public String id;
	
	/**
	 * Non-static inner class, so creating one needs an enclosing PicBean instance.
	 */
	public class ImgObj{
		public String attachmentId;
		public String fileName;
		public String saveAddr;
		public String fileSize;
		public String fileSuffix;
		public String attachmentType;
		public String webAddr;
		public String miniImageUrl;
	} 
	
	public ImgObj imgObj;
	
	
}
