package com.mob.pushsdk.codec;

/** Reads the push node's packets: [type][length, 2 bytes big-endian][body]. */
public class PacketCodec {

	public static int toInt(byte b) {
		return b & 0xff;
	}

	public static int readLength(byte[] bytes, int offset) {
		return (toInt(bytes[offset]) << 8) | toInt(bytes[offset + 1]);
	}
}
