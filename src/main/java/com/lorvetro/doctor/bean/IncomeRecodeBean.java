/*
 * Summarises a doctor's income: balance, order count, order and earned totals, plus a list of
 * per-entry records. All amounts are Strings holding decimal text, so nothing here adds or rounds
 * them. The record list is a public field without accessors.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class IncomeRecodeBean {

	/**
	 * 账号余额 2153.80
	 */
	private String balance;
	/**
	 * 订单数 21
	 */
	private String orderCount;
	/**
	 * 订单总金额 2134.00
	 */
	private String incomeSum;
	/**
	 * 实得总金额 1600.50
	 */
	private String orderTotal;
	/**
	 * 累计收入 2153.80
	 */
	private String incomeTotal;
	
	public List<recodeListData> list;
	
	/**
	 * This is a non-static inner class, so each record holds a hidden reference to its outer bean.
	 * Whoever constructs one, a caller or a deserializer, must supply an enclosing
	 * IncomeRecodeBean instance.
	 */
	public class recodeListData{
		/**
		 * 创建时间  2016-11-22 15:30:53.0
		 */
		private String createDate;
		/**
		 * 描述 收入 + 0.70
		 */
		private String description;
		/**
		 * 0.70
		 */
		private String doctorPartMoney;
		/**
		 * 状态 0.70
		 */
		private String status;
		public String getCreateDate() {
			return createDate;
		}
		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getDoctorPartMoney() {
			return doctorPartMoney;
		}
		public void setDoctorPartMoney(String doctorPartMoney) {
			this.doctorPartMoney = doctorPartMoney;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
	}
	
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public String getIncomeSum() {
		return incomeSum;
	}
	public void setIncomeSum(String incomeSum) {
		this.incomeSum = incomeSum;
	}
	public String getOrderTotal() {
		return orderTotal;
	}
	public void setOrderTotal(String orderTotal) {
		this.orderTotal = orderTotal;
	}
	public String getIncomeTotal() {
		return incomeTotal;
	}
	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}
	
	
}
