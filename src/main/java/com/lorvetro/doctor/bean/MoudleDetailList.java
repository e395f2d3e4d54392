/*
 * Describes one link between a template and an examination: three id strings plus an examine
 * object, which in turn nests its own category object. Both nested types are non-static inner
 * classes. Building one by hand therefore needs an enclosing instance: outer.new ExaMine(), then
 * examine.new ExaMineCategory().
 */
package com.lorvetro.doctor.bean;

public class MoudleDetailList {

	private String associationId;
	/**
	 * This id is independent of examine.getExamineId(), and neither setter updates the other copy.
	 */
	private String examineId;
	private String templateId;

	/**
	 * Public, with no getter or setter, and null until assigned.
	 */
	public ExaMine examine;

	public String getAssociationId() {
		return associationId;
	}

	public void setAssociationId(String associationId) {
		this.associationId = associationId;
	}

	public String getExamineId() {
		return examineId;
	}

	public void setExamineId(String examineId) {
		this.examineId = examineId;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public class ExaMine {

		/**
		 * Stored as a double here, while ExaMineCategory keeps createDate as a String; this class
		 * does no conversion between them.
		 */
		private double createDate;
		private String examineId;
		private String examineName;
		private String medicineCategoryId;

		public double getCreateDate() {
			return createDate;
		}

		public void setCreateDate(double createDate) {
			this.createDate = createDate;
		}

		public String getExamineId() {
			return examineId;
		}

		public void setExamineId(String examineId) {
			this.examineId = examineId;
		}

		public String getExamineName() {
			return examineName;
		}

		public void setExamineName(String examineName) {
			this.examineName = examineName;
		}

		public String getMedicineCategoryId() {
			return medicineCategoryId;
		}

		public void setMedicineCategoryId(String medicineCategoryId) {
			this.medicineCategoryId = medicineCategoryId;
		}
		
		/**
		 * Public and without accessors, like examine above, and null until assigned.
		 */
		public ExaMineCategory examineCategory;
		/**
		 * Category record for the examination. Its id, parentId, levelSeq and levelIndex are plain
		 * Strings, and no method here resolves the parent or checks the level values.
		 */
		public class ExaMineCategory{
			private String createDate;
			private String formatCode;
			private String id;
			private String levelIndex;
			private String levelSeq;
			private String name;
			private String parentId;
			public String getCreateDate() {
				return createDate;
			}
			public void setCreateDate(String createDate) {
				this.createDate = createDate;
			}
			public String getFormatCode() {
				return formatCode;
			}
			public void setFormatCode(String formatCode) {
				this.formatCode = formatCode;
			}
			public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getLevelIndex() {
				return levelIndex;
			}
			public void setLevelIndex(String levelIndex) {
				this.levelIndex = levelIndex;
			}
			public String getLevelSeq() {
				return levelSeq;
			}
			public void setLevelSeq(String levelSeq) {
				this.levelSeq = levelSeq;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
			public String getParentId() {
				return parentId;
			}
			public void setParentId(String parentId) {
				this.parentId = parentId;
			}
			
			
		}
	}
}
