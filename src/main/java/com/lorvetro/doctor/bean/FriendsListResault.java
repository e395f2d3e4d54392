/*
 * Pairs a public friend list with a request count that has its own getter and setter.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class FriendsListResault {
	public List<FriendsListBean> friends;
	private int countRequest;

	public int getCountRequest() {
		return countRequest;
	}

	public void setCountRequest(int countRequest) {
		this.countRequest = countRequest;
	}
}
