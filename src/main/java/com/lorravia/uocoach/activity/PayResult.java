/*
 * Extracts only resultStatus from Alipay's ';'-separated result. The field stays null for empty
 * input or when no segment starts with that key.
 */
package com.lorravia.uocoach.activity;

import android.text.TextUtils;

/**
 * 支付宝返回的结果："resultStatus={9000};result={...};memo={...}"
 */
public class PayResult {

	/** 9000成功 8000确认中 4000失败 6001用户取消 */
	public String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For example, "resultStatus={9000}" gives a prefix length of 14 and the last '}' at index
		// 18, so substring(14, 18) is "9000".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}
}
