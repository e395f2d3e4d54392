/*
 * Plain holder for an attachment's name, id, URL, local path and download flag.
 */
package com.lorvetro.doctor.bean;

public class LiteratureAttEntity {
	public String attFileName;
	public String attId;
	public String attUrl;
	public boolean isDownload = false;
	public String localpath;

}
