package com.lorvetro.doctor.bean;

import java.io.Serializable;

/**
 * Wallet of the doctor: balance and the bank card for cash withdrawal. Passed to the bank card
 * screen in an Intent, so it is Serializable.
 */
public class MyWalletBean implements Serializable {

	/**
	 * The version is fixed, so the wallet put in an Intent reads back with the same class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The balance is text, which keeps the exact digits sent with no float rounding.
	 */
	private String balance;
	private String bank;
	private String card;
	private String cardholder;
	/** Notice shown on the withdrawal screen. */
	private String prompt;

	public String getBalance() {
		return balance;
	}

	public String getBank() {
		return bank;
	}

	public String getCard() {
		return card;
	}

	public String getCardholder() {
		return cardholder;
	}

	public String getPrompt() {
		return prompt;
	}
}
