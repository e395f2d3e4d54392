/*
 * Holds the list bound to the data key; each MarqueeData gives a photo, a link and a placeholder
 * flag, all read through getters.
 */
package com.lorvetro.doctor.bean;

import com.zalritra.appframework.core.lib.json.ISubBean;
import com.zalritra.appframework.core.lib.json.PropertyField;

import java.util.List;

public class MarqueeResultInfo extends ResultInfoTwo {

	@PropertyField(name = "data", negligible = true, nestedClass = MarqueeData.class)
	List<MarqueeData> MarqueeData;

	public List<MarqueeData> getMarqueeData() {
		return MarqueeData;
	}

	public static class MarqueeData implements ISubBean {
		@PropertyField(name = "photo", negligible = true)
		String photo;
		/**
		 * token=7 on this boolean matches the boolean fields of the letter beans.
		 */
		@PropertyField(name = "placeholder", negligible = true, token = 7)
		boolean placeholder;// 占位图片标识
		@PropertyField(name = "link", negligible = true)
		String link;

		public String getLink() {
			return link;
		}

		public String getPhoto() {
			return photo;
		}

		public boolean getPlaceholder() {
			return placeholder;
		}

		/**
		 * Leaves placeholder out of the printed text.
		 */
		@Override
		public String toString() {
			return "Data [link=" + link + ", photo=" + photo + "]";
		}
	}

}
