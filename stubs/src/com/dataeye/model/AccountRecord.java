/*
 * Replacement for the DataEye SDK's account record: what the account store keeps of an account.
 * isNew is not stored: it marks an account first seen in this run.
 */
package com.dataeye.model;

import com.dataeye.codec.DataBuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AccountRecord {

	public String accountId = "";
	public boolean isNew;
	public String tag = "";
	public int num;
	public int nicknameModified;
	public int playerLoggedIn;
	public int guest;
	public int tourist;
	public int upgraded;

	public byte[] toBytes() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(accountId);
			out.writeUTF(tag);
			for (int value : new int[] { num, nicknameModified, playerLoggedIn, guest, tourist, upgraded }) {
				out.writeInt(value);
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void readFrom(DataBuffer buffer) throws IOException {
		accountId = buffer.readString();
		tag = buffer.readString();
		num = buffer.readInt();
		nicknameModified = buffer.readInt();
		playerLoggedIn = buffer.readInt();
		guest = buffer.readInt();
		tourist = buffer.readInt();
		upgraded = buffer.readInt();
	}
}
