/*
 * Holds a list of topic categories, annotated with the name "data", and flattens it into separate
 * arrays of names and ids. Both array methods walk the list in the same order, so index i of the
 * names array and index i of the ids array describe the same entry. Both return null when the list
 * was never set.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.io.Serializable;
import java.util.List;

public class CircleCategoryResult extends ResultInfoTwo implements Serializable {

	private static final long serialVersionUID = 6200255147313620852L;

	@PropertyField(name = "data", nestedClass = CircleCategoryData.class)
	private List<CircleCategoryData> datas;

	public List<CircleCategoryData> getCircleCategories() {
		return datas;
	}

	/**
	 * 获取话题组名
	 * 
	 * @return
	 */
	public String[] getCirCategoryNames() {
		if (datas == null) {
			return null;
		}
		// An empty list yields a zero-length array rather than null; two entries yield a length-2
		// array.
		int size = datas.size();
		String[] cirCategoryNames = new String[size];
		for (int i = 0; i < size; ++i) {
			String tempName = datas.get(i).categoryName;
			cirCategoryNames[i] = tempName;
		}

		return cirCategoryNames;
	}

	/**
	 * 获取话题组Id
	 * 
	 * @return
	 */
	public String[] getCirCategoryId() {
		if (datas == null) {
			return null;
		}
		int size = datas.size();
		// An entry whose categoryId is null leaves a null slot at its index.
		String[] cirCategoryId = new String[size];
		for (int i = 0; i < size; ++i) {
			String tempId = datas.get(i).categoryId;
			cirCategoryId[i] = tempId;
		}

		return cirCategoryId;
	}

	/**
	 * Also Serializable, so entries can travel inside the serializable outer result.
	 */
	public static class CircleCategoryData implements ISubBean, Serializable {

		private static final long serialVersionUID = -6186937242231060040L;
		@PropertyField(name = "categoryId")
		String categoryId;

		@PropertyField(name = "categoryName")
		String categoryName;

		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public String getCategoryName() {
			return categoryName;
		}

	}

}
