/*
 * Accepts exactly 11 digits: a 1, then 3 to 9, then nine more digits. For example, 13800138000
 * passes and 12800138000 fails.
 */
package com.lorravia.uocoach.util;

import java.util.regex.Pattern;

public class PhoneValidator {

	/**
	 * 验证是否为11位大陆手机号
	 */
	public static boolean isMobileNumber(String mobiles) {
		return Pattern.compile("^1[3-9]\\d{9}$").matcher(mobiles).matches();
	}
}
