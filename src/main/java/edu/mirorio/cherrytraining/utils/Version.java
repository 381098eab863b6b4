/*
 * Parses dotted version strings into integer parts and orders versions part by part. Printing a
 * version joins its parts with dots again.
 */
package edu.mirorio.cherrytraining.utils;

import java.util.Arrays;

/**
 * A dotted version such as 1.2.3, ordered part by part; a missing part counts as 0.
 */
public class Version implements Comparable<Version> {
	private final int[] _parts;

	public Version(int... parts) {
		_parts = parts;
	}

	public static Version fromString(String version) {
		// Splits on a literal dot after trimming; " 1.2.3 " gives [1, 2, 3], and a non-numeric
		// part throws NumberFormatException.
		String[] strings = version.trim().split("\\.");
		int[] parts = new int[strings.length];
		for (int i = 0; i < strings.length; i++) {
			parts[i] = Integer.parseInt(strings[i]);
		}
		return new Version(parts);
	}

	@Override
	public int compareTo(Version other) {
		// Runs to the longer length, padding the shorter with 0: "1.2" equals "1.2.0", and "1.10"
		// is greater than "1.9" because 10 > 9.
		for (int i = 0; i < Math.max(_parts.length, other._parts.length); i++) {
			int result = Integer.compare(part(i), other.part(i));
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	private int part(int index) {
		return index < _parts.length ? _parts[index] : 0;
	}

	@Override
	public String toString() {
		// Arrays.toString gives "[1, 2, 3]"; removing the brackets and spaces leaves "1,2,3", and
		// the commas become dots: "1.2.3".
		return Arrays.toString(_parts).replaceAll("[\\[\\] ]", "").replace(',', '.');
	}
}
