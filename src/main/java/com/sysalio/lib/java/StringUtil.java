/*
 * Capitalises the first character, so "hola" becomes "Hola"; null and empty text come back as they
 * are.
 */
package com.sysalio.lib.java;

public class StringUtil {

	public static String firtsCapital(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}
