/*
 * Reads book files that may be wrapped. hasKeyHeader reads just the first four bytes to tell a
 * wrapped file from plain XML. decryptFile reads the whole file, drops the header and XORs the
 * rest with a SHA-256 digest of the book id, repeated every 32 bytes. Callers check the header
 * first, because decryptFile drops the first four bytes without comparing them.
 */
package com.taldaro.crypto;

import android.content.Context;

import com.taldaro.cachestorage.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Book data files (info/content.xml, info/search.xml) may come protected: such a file starts
 * with KEY_HEADER and the rest is XOR-ed with a key derived from the book id (the intent's bid or
 * DownloadRecord.bookId). Files without the header are plain XML and are read directly.
 */
public class FileCipher {

	public static final byte[] KEY_HEADER = "TKH1".getBytes(Charset.forName("US-ASCII"));

	public static boolean hasKeyHeader(Context context, String path) {
		if (path == null || !new File(path).isFile()) {
			return false;
		}

		byte[] head = new byte[KEY_HEADER.length];
		InputStream is = null;
		try {
			is = new FileInputStream(path);
			// Loops because read may return fewer bytes than asked for; a file shorter than the
			// header reaches end of stream and counts as plain.
			int read = 0;
			while (read < head.length) {
				int n = is.read(head, read, head.length - read);
				if (n < 0) {
					return false;
				}
				read += n;
			}
			return Arrays.equals(head, KEY_HEADER);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			IoUtils.closeQuietly(is);
		}
	}

	/**
	 * Returns the plain bytes of a file that has the key header, or null if it cannot be read.
	 */
	public static byte[] decryptFile(Context context, String bookId, String path) {
		byte[] data = IoUtils.readFileBytes(path);
		if (data == null || data.length < KEY_HEADER.length) {
			return null;
		}
		// Copies everything after the header, so a file that is exactly the header yields an empty
		// array, not null.
		return transform(Arrays.copyOfRange(data, KEY_HEADER.length, data.length), bookId);
	}

	/**
	 * XOR with the book's key; applying it twice gives the input back.
	 */
	static byte[] transform(byte[] data, String bookId) {
		byte[] key = getKey(bookId);
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// The index wraps around the digest: with a 32-byte key, data index 32 uses key byte 0
			// again.
			result[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return result;
	}

	private static byte[] getKey(String bookId) {
		// A null id is treated like an empty one.
		byte[] seed = (bookId != null ? bookId : "").getBytes(Charset.forName("UTF-8"));
		try {
			return MessageDigest.getInstance("SHA-256").digest(seed);
		} catch (NoSuchAlgorithmException e) {
			// SHA-256 is required on Java platforms, so this branch only satisfies the checked
			// exception; it keeps key.length above zero for the modulo in transform.
			return seed.length > 0 ? seed : new byte[] { 0 };
		}
	}
}
