/*
 * Wraps a single text value set once by the constructor; there is no setter.
 */
package com.lorvetro.doctor.bean;

public class RepiyBean {
	
	
	String news;
	
	public RepiyBean(String news){
		
		this.news = news;
		
	}
	
	
	public String getNews(){
		return news;
	}

}
