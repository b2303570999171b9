// Stand-in for Brigadier's StringReader: a cursor over a command string (errors are IllegalArgumentExceptions).
package com.mojang.brigadier;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public char read() {
		return string.charAt(cursor++);
	}

	public void skip() {
		cursor++;
	}

	public void skipWhitespace() {
		while (canRead() && Character.isWhitespace(peek()))
			skip();
	}

	public void expect(char c) {
		if (!canRead() || peek() != c)
			throw new IllegalArgumentException("Expected '" + c + "' at " + cursor + " in " + string);
		skip();
	}

	/** Reads while the characters may stand in an unquoted word (letters, digits, _ - . +). */
	public String readUnquotedString() {
		int start = cursor;
		// Accepts any Unicode letter or digit; Brigadier allows only ASCII ones.
		while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0))
			skip();
		return string.substring(start, cursor);
	}

	public String readQuotedString() {
		char quote = read();
		StringBuilder out = new StringBuilder();
		while (canRead() && peek() != quote)
			out.append(read() == '\\' ? read() : string.charAt(cursor - 1));
		expect(quote);
		return out.toString();
	}
}
