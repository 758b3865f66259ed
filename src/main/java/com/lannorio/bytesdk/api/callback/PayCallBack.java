package com.lannorio.bytesdk.api.callback;

import com.lannorio.bytesdk.api.entity.PayInfo;
import com.lannorio.bytesdk.api.entity.PayResult;

/**
 * The game's pay callback: one method for each outcome of a payment.
 */
public interface PayCallBack {
	void onPaySuccess(PayInfo payInfo, PayResult result);

	void onPayFail(PayInfo payInfo, PayResult result);

	void onPayCancel(PayInfo payInfo, PayResult result);

	void onPayProgress(PayInfo payInfo, PayResult result);

	void onPayOthers(PayInfo payInfo, PayResult result);
}
