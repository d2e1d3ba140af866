/*
 * Serializable bean for one supported bank: its number, its name, and its daily and
 * per-transaction limits, all kept as strings. It can be built empty and filled through setters,
 * or filled at once through the four-argument constructor.
 */
package com.pelratra.openbank.clt.model;

import java.io.Serializable;

public class SupportBank implements Serializable {

	/**
	 * A fixed id keeps earlier serialized copies readable after compatible field changes, instead
	 * of letting Java derive a new id.
	 */
	public static final long serialVersionUID = 4468938223781688757L;

	/** 银行编号 **/
	public String bankNo;

	/** 银行名称 **/
	public String bankName;

	/** 单日限额 **/
	public String dailyLimit;

	/** 单笔限额 **/
	public String singleLimit;


	public SupportBank() {
		super();
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getDailyLimit() {
		return dailyLimit;
	}

	public String getSingleLimit() {
		return singleLimit;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setDailyLimit(String dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public void setSingleLimit(String singleLimit) {
		this.singleLimit = singleLimit;
	}

	@Override
	public String toString() {
		// Each field is wrapped in single quotes, and a null field prints as 'null'.
		return "SupportBank{" +
				"bankNo='" + bankNo + '\'' +
				", bankName='" + bankName + '\'' +
				", dailyLimit='" + dailyLimit + '\'' +
				", singleLimit='" + singleLimit + '\'' +
				'}';
	}

	/**
	 * Fills all four fields in the same order the getters list them.
	 */
	public SupportBank(String bankNo, String bankName, String dailyLimit, String singleLimit) {
		this.bankNo = bankNo;
		this.bankName = bankName;
		this.dailyLimit = dailyLimit;
		this.singleLimit = singleLimit;
	}
}
