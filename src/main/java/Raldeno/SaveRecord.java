/*
 * Base for saved records tagged with a type id and variant and level bytes. The DataOutputStream
 * save writes all three as single bytes, but loadFlags reads back only variant and level. The type
 * byte must therefore already have been read from the stream.
 */
package Raldeno;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SaveRecord {
	int typeId;
	byte variant;
	byte level;

	public int getTypeId() {
		return typeId;
	}

	public abstract void save(OutputStream outputStream) throws IOException;

	public abstract void load(InputStream inputStream) throws IOException;

	public void save(DataOutputStream outputStream) throws IOException {
		// writeByte keeps only the low 8 bits of typeId.
		outputStream.writeByte(typeId);
		outputStream.writeByte(variant);
		outputStream.writeByte(level);
	}

	public void loadFlags(InputStream inputStream) throws IOException {
		DataInputStream dataInputStream = new DataInputStream(inputStream);
		variant = dataInputStream.readByte();
		level = dataInputStream.readByte();
	}
}
