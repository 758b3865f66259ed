package com.lannorio.bytesdk.api.entity;

/**
 * The channel's answer to a payment and the SDK's trade number of the order.
 */
public class PayResult {
	private int channelCode;
	private String channelMsg;
	private String byteSDKTradeNo;

	public int getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(int channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelMsg() {
		return channelMsg;
	}

	public void setChannelMsg(String channelMsg) {
		this.channelMsg = channelMsg;
	}

	public String getByteSDKTradeNo() {
		return byteSDKTradeNo;
	}

	public void setByteSDKTradeNo(String byteSDKTradeNo) {
		this.byteSDKTradeNo = byteSDKTradeNo;
	}
}
