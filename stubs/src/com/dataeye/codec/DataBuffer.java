/*
 * Replacement for the DataEye SDK's read buffer: the reads a stored record needs.
 */
package com.dataeye.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class DataBuffer {

	private final DataInputStream in;

	public DataBuffer(byte[] data) {
		in = new DataInputStream(new ByteArrayInputStream(data));
	}

	public int readInt() throws IOException {
		return in.readInt();
	}

	public String readString() throws IOException {
		return in.readUTF();
	}
}
