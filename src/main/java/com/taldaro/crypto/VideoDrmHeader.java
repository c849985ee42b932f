/*
 * Toggles a 32-byte XOR mask over the start of a video file in place. encryptHeader and
 * decryptHeader both go through transform, which reads the header and builds the masked form from
 * getKey. It rewrites the header only when the direction matches what isPlainHeader says about the
 * current bytes. The key depends only on the package name, so one app always produces the same
 * mask.
 */
package com.taldaro.crypto;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Protects a local video by XOR-ing its first HEADER_SIZE bytes with a key derived from the app's
 * package name, so the file does not play outside the app. encryptHeader runs after a video is
 * downloaded or unzipped (and again when the player or DrmCleaner is done with it); decryptHeader
 * runs before the player opens the file.
 *
 * Both calls are safe to repeat: a header counts as plain when it starts like a video container
 * (ISO box type at byte 4, RIFF, OggS or EBML). Every key byte has its high bit set, so an
 * encrypted header never looks plain, and a file of another kind is left alone.
 */
public class VideoDrmHeader {

	public static final int HEADER_SIZE = 32;

	public static void encryptHeader(Context context, String path) {
		transform(context, path, true);
	}

	public static void decryptHeader(Context context, String path) {
		transform(context, path, false);
	}

	private static void transform(Context context, String path, boolean encrypt) {
		if (path == null || !new File(path).isFile()) {
			return;
		}

		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(path, "rw");
			// Files shorter than the header are never touched, so xor and isPlainHeader always see
			// 32 bytes.
			if (file.length() < HEADER_SIZE) {
				return;
			}

			byte[] header = new byte[HEADER_SIZE];
			file.readFully(header);

			byte[] key = getKey(context);
			byte[] other = xor(header, key);

			boolean plain = isPlainHeader(header);
			// Decrypting also requires the unmasked bytes to look plain, so a file that is plain
			// in neither form stays as it is.
			boolean change = encrypt ? plain : (!plain && isPlainHeader(other));

			if (change) {
				file.seek(0);
				file.write(other);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	static byte[] getKey(Context context) {
		String seed = context != null ? context.getPackageName() : "";
		byte[] digest;
		try {
			// SHA-256 yields exactly 32 bytes, one for each header byte.
			digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(Charset.forName("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			// Without SHA-256, the raw seed bytes serve as the digest and repeat cyclically below.
			digest = seed.getBytes(Charset.forName("UTF-8"));
		}

		byte[] key = new byte[HEADER_SIZE];
		for (int i = 0; i < HEADER_SIZE; i++) {
			// i % digest.length repeats a shorter digest. A 10-byte seed fills key positions 10 to
			// 19 with bytes 0 to 9 again.
			byte b = digest.length > 0 ? digest[i % digest.length] : 0;
			key[i] = (byte) (b | 0x80);
		}
		return key;
	}

	private static byte[] xor(byte[] header, byte[] key) {
		byte[] result = new byte[header.length];
		for (int i = 0; i < header.length; i++) {
			result[i] = (byte) (header[i] ^ key[i % key.length]);
		}
		return result;
	}

	/**
	 * mp4/3gp start with an ISO box whose type (bytes 4-7) is four printable characters; avi
	 * starts with "RIFF", ogm with "OggS" and mkv with the EBML id 1A 45 DF A3.
	 */
	static boolean isPlainHeader(byte[] header) {
		if (startsWith(header, 'R', 'I', 'F', 'F') || startsWith(header, 'O', 'g', 'g', 'S')
				|| startsWith(header, 0x1A, 0x45, 0xDF, 0xA3)) {
			return true;
		}
		for (int i = 4; i < 8; i++) {
			// Java bytes are signed, so any byte of 0x80 or more is negative here and fails the
			// printable test.
			if (header[i] < 0x20 || header[i] > 0x7E) {
				return false;
			}
		}
		return true;
	}

	private static boolean startsWith(byte[] header, int b0, int b1, int b2, int b3) {
		// Masking with 0xFF compares the unsigned value, which the 0xDF and 0xA3 checks need.
		return (header[0] & 0xFF) == b0 && (header[1] & 0xFF) == b1 && (header[2] & 0xFF) == b2
				&& (header[3] & 0xFF) == b3;
	}
}
