package org.talrelix.util;

/**
 * Tells how many columns East Asian characters take.
 */
public class EastAsianWidth {
	private static final EastAsianWidth instance = new EastAsianWidth();

	private EastAsianWidth() {
	}

	public static EastAsianWidth getInstance() {
		return instance;
	}
}
