/*
 * Holds a call token string alongside a user id in public fields.
 */
package com.lorvetro.doctor.bean;

public class RyTokenRecev {
	public String callToken;
	public String userId;
}
