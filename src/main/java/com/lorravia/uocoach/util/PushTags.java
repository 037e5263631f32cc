/*
 * Splits a comma-separated string into a mutable list. For example, "a,b," gives [a, b], because
 * split drops trailing empty pieces.
 */
package com.lorravia.uocoach.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushTags {

	/**
	 * 按逗号拆分推送标签
	 */
	public static List<String> buildTags(String originalText) {
		return new ArrayList<String>(Arrays.asList(originalText.split(",")));
	}
}
