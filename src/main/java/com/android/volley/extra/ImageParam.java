/*
 * Holds display options for an image: a round size with a Round or Circle shape, plus default and
 * error drawable resource ids set through chainable setters.
 */
package com.android.volley.extra;

public class ImageParam {
	public int defaultImageResId;
	public int errorImageResId;
	public float roundSize;
	public Type type = Type.Round;
	
	public static enum Type{
		Round(1),
		Circle(2);		
		final int value;
		
		private Type(int value){
			this.value = value;
		}
	}
	
	/**
	 * The field starts as Round, but this only constructor overwrites it with the argument, so
	 * passing null leaves type null.
	 */
	public ImageParam(float roundSize,Type type){
		this.roundSize = roundSize;
		this.type = type;
	}
	
	/**
	 * 设置显示的默认图片
	 * 
	 * @param defaultImageId
	 *            参数类型为图片id
	 */
	public ImageParam setDefaultImageResId(int defaultImageId) {
		this.defaultImageResId = defaultImageId;
		return this;
	}

	/**
	 * 设置出错时显示的图片
	 * 
	 * @param errorImageId
	 *            参数类型为图片id
	 */
	public ImageParam setErrorImageResId(int errorImageId) {
		this.errorImageResId = errorImageId;
		return this;
	}
	
	
}
