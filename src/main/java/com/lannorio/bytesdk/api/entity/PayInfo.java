/*
 * Holds one purchase as plain mutable fields, each set by its setter and read back by its getter.
 * Nothing is checked, so until set the ints stay 0 and the strings stay null.
 */
package com.lannorio.bytesdk.api.entity;

/**
 * What the game pays for. The amount is in the currency's smallest unit.
 */
public class PayInfo {
	private String uid;
	private int productId;
	private String productName;
	private int productQuantity;
	private String currencyName;
	/**
	 * An int, so the largest amount is Integer.MAX_VALUE smallest units; the tests pass 600 and
	 * read it back as the event's amount.
	 */
	private int payAmount;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductQuantity() {
		return productQuantity;
	}

	public void setProductQuantity(int productQuantity) {
		this.productQuantity = productQuantity;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}
}
