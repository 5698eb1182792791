/*
 * Wraps a Date that converts to and from "yyyy-MM-dd HH:mm:ss" text. The no-argument constructor
 * takes the current moment.
 */
package com.sysalio.lib.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date that is kept as text, in the format getString gives.
 */
public class Calendari {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	private Date date;

	public Calendari() {
		date = new Date();
	}

	public Calendari(String text) {
		try {
			date = format().parse(text);
		} catch (ParseException e) {
			// Text in any other format becomes an IllegalArgumentException that carries the text
			// as its message and the parse error as its cause.
			throw new IllegalArgumentException(text, e);
		}
	}

	private static SimpleDateFormat format() {
		// SimpleDateFormat keeps mutable state, so each call builds its own formatter instead of
		// sharing one. Locale.US fixes the digits and symbols used.
		return new SimpleDateFormat(FORMAT, Locale.US);
	}

	public String getString() {
		return format().format(date);
	}

	public Date getDate() {
		return date;
	}
}
