/*
 * Loads a localized string table from a resource and looks strings up by key. readTable reads
 * every key, then walks each language block in order, decoding values only for the requested
 * language and reading past the rest. getString scans the keys in order and returns the matching
 * value or the marker NO_STRING_FOUND. The static buffers are shared by all tables, and load
 * records the last loaded language.
 */
package Raldeno;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable {
	private int entryCount;
	private int[] keyCodes;
	private int[] keyFlags;
	private int languageCount;
	private String[] languageNames;
	private Vector values;
	private Vector altValues;
	private Vector keys;
	public static int currentLanguage;
	/**
	 * Shared scratch space of 1024 characters: byteBuffer for single-byte text, shortBuffer for
	 * two-byte units and charBuffer for decoded values.
	 */
	private static char[] charBuffer;
	private static byte[] byteBuffer;
	private static byte[] shortBuffer;

	static {
		currentLanguage = -1;
		charBuffer = new char[1024];
		byteBuffer = new byte[1024];
		shortBuffer = new byte[2048];
	}

	public StringTable() {
		this.keyCodes = null;
		this.keyFlags = null;
	}

	public final int getLanguageCount() {
		return this.languageCount;
	}

	/**
	 * Any failure, including a missing resource, returns null and leaves currentLanguage
	 * unchanged.
	 */
	public static StringTable load(String name, int language) {
		try {
			StringTable stringTable = new StringTable();
			InputStream inputStream = Application.getInstance().getClass().getResourceAsStream(name);
			DataInputStream dataInputStream = new DataInputStream(inputStream);
			stringTable.readTable(dataInputStream, language);
			dataInputStream.close();
			currentLanguage = language;
			return stringTable;
		} catch (Exception ignored) {
		}
		return null;
	}

	public final String getString(int langIndex, String key) {
		try {
			for (int i = 0; i < this.keys.size(); ++i) {
				String stringKey = (String) this.keys.elementAt(i);
				// Exact, case-sensitive match, and the first matching key wins.
				if (stringKey.compareTo(key) != 0) {
					continue;
				}
				return (String) this.values.elementAt(i);
			}
		} catch (Exception ignored) {
		}
		return "NO_STRING_FOUND";
	}

	private void readTable(DataInputStream inputStream, int targetLanguage) throws IOException {
		// The file starts with an entry count, then for each entry an int code, a length-prefixed
		// ASCII key and an int flag word.
		this.entryCount = inputStream.readInt();
		this.keyCodes = new int[this.entryCount];
		this.keys = new Vector();
		this.keyFlags = new int[this.entryCount];
		for (int i = 0; i < this.entryCount; ++i) {
			this.keyCodes[i] = inputStream.readInt();
			String key = readAsciiString(inputStream);
			this.keys.addElement(key);
			this.keyFlags[i] = inputStream.readInt();
		}
		// Next comes the language count, then for each language a name, one value per key and a
		// separately counted list of extra ASCII strings.
		this.languageCount = inputStream.readInt();
		this.languageNames = new String[this.languageCount];
		this.values = null;
		this.altValues = null;
		for (int i = 0; i < this.languageCount; ++i) {
			String languageName = readWideString(inputStream);
			this.languageNames[i] = languageName;
			// values stays null when targetLanguage is outside 0..languageCount−1.
			if (targetLanguage == i) {
				this.values = new Vector();
			}
			for (int j = 0; j < this.entryCount; ++j) {
				if (targetLanguage == i) {
					String stringValue = readCharString(inputStream);
					this.values.addElement(stringValue);
					continue;
				}
				// Skipped values are counted in two-byte units, so a length of 5 skips 10 bytes.
				int skipLen = inputStream.readInt() << 1;
				inputStream.readFully(new byte[skipLen]);
			}
			int filteredCount = inputStream.readInt();
			if (targetLanguage == i) {
				this.altValues = new Vector();
			}
			for (int j = 0; j < filteredCount; ++j) {
				if (targetLanguage == i) {
					String stringValue = readAsciiString(inputStream);
					this.altValues.addElement(stringValue);
					continue;
				}
				// Extra strings are counted in bytes, unlike the values.
				int skipLen = inputStream.readInt();
				inputStream.readFully(new byte[skipLen]);
			}
		}
	}

	private static String readAsciiString(DataInputStream inputStream) throws IOException {
		int length = inputStream.readInt();
		inputStream.readFully(byteBuffer, 0, length);
		return new String(byteBuffer, 0, length);
	}

	/**
	 * Reads length two-byte units and keeps only the second byte of each.
	 */
	private static String readWideString(DataInputStream inputStream) throws IOException {
		int length = inputStream.readInt();
		inputStream.readFully(shortBuffer, 0, length << 1);
		for (int i = 0; i < length; ++i) {
			byteBuffer[i] = shortBuffer[(i << 1) + 1];
		}
		return new String(byteBuffer, 0, length);
	}

	private static String readCharString(DataInputStream inputStream) throws IOException {
		int length = inputStream.readInt();
		for (int i = 0; i < length; ++i) {
			// Each value character is a 16-bit code mapped through Application.charset.decode.
			short code = inputStream.readShort();
			charBuffer[i] = (char) Application.charset.decode(code);
		}
		return new String(charBuffer, 0, length);
	}
}
