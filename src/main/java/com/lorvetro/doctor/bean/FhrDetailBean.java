/*
 * Wraps a fetal monitor report detail: the status text and a Data part with the mother id, record
 * length, the addresses of the sample data file and the audio, and the report itself.
 */
package com.lorvetro.doctor.bean;

/**
 * Fetal monitor report detail (胎监报告).
 */
public class FhrDetailBean {

	/** "200" on success. */
	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public Data getData() {
		return data;
	}

	public static class Data {

		private String motherId;
		/** Length of the record, as text. */
		private String duration;
		private String fhrDataUrl;
		private String audioUrl;
		public FhrReportBean report;

		public String getMotherId() {
			return motherId;
		}

		public String getDuration() {
			return duration;
		}

		public String getFhrDataUrl() {
			return fhrDataUrl;
		}

		public String getAudioUrl() {
			return audioUrl;
		}
	}
}
