/*
 * Pretty-prints JSON text by breaking lines after opening brackets and commas and before closing
 * brackets, indenting three spaces per nesting level, while copying quoted strings unchanged;
 * existing whitespace is kept.
 */
package de.wellatix.SupportScoreboard.util;

public class JsonFormatter {
	static private String NL = "\n";
	static private String TAB = "   ";

	public static String format(String input) {
		StringBuilder sb = new StringBuilder();
		int tabLevel = 0;
		boolean inString = false;
		boolean escaped = false;
		for(char c : input.toCharArray()) {
			// Inside a string every character is kept as it is; a backslash escapes the next one.
			if(inString) {
				sb.append(c);
				if(escaped) escaped = false;
				else if(c == '\\') escaped = true;
				else if(c == '"') inString = false;
				continue;
			}
			switch(c) {
			case '"':
				inString = true;
				sb.append(c);
				break;
			case '[':
			case '{':
				sb.append(c);
				tabLevel++;
				levelNewLine(sb,tabLevel);
				break;
			case ']':
			case '}':
				// Decrementing first puts the closer level with its opener, so {"a":1} becomes
				// three lines with "a":1 indented once; a negative level indents nothing.
				tabLevel--;
				levelNewLine(sb,tabLevel);
				sb.append(c);
				break;
			case ',':
				sb.append(c);
				levelNewLine(sb,tabLevel);
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString().trim();
	} 

	private static void levelNewLine(StringBuilder sb, int tabLevel) {
		sb.append(NL);
		for(int i=0; i<tabLevel; ++i) 
			sb.append(TAB);
	}
}
