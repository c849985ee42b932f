/*
 * Turns request fields into lowercase hexadecimal text and back. encrypt joins its arguments with
 * SEPARATOR and hands the result to encode, which writes two hex digits per UTF-8 byte, and
 * decrypt reverses encode. No key is involved, so decrypt(encode(s)) gives s again for any string
 * s.
 */
package com.taldaro.api;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * The request and reply encoding that the app and the content server share: the cyper_text field
 * of a request (device code, access code and an optional second code) and the download URLs of a
 * reply. The parts are joined with SEPARATOR and written as hexadecimal UTF-8 bytes; decrypt gives
 * the joined text back, or null when the input is no such encoding.
 */
public class CipherHelper {

    public static final String SEPARATOR = "|";

    private static final String HEX = "0123456789abcdef";

    public static String encrypt(String deviceCode, String code) {
        return encode(deviceCode + SEPARATOR + code);
    }

    public static String encrypt(String deviceCode, String code, String vcode) {
        return encode(deviceCode + SEPARATOR + code + SEPARATOR + vcode);
    }

    /** Encodes one plain text, e.g. a download URL on the server side. */
    public static String encode(String plain) {
        try {
            byte[] bytes = plain.getBytes("UTF-8");
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The high nibble is masked after the shift because b is signed: byte 0xC3 is -61,
                // -61 >> 4 is -4, and -4 & 0xf is 12, the digit c, so 0xC3 becomes "c3".
                builder.append(HEX.charAt((b >> 4) & 0xf)).append(HEX.charAt(b & 0xf));
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipherText) {
        // Text of odd length cannot be whole bytes, so it is rejected before any parsing.
        if (cipherText == null || cipherText.length() % 2 != 0) {
            return null;
        }
        // Lowercasing lets uppercase digits such as "4A" decode as well; any other character makes
        // indexOf return -1 and the whole call return null.
        String lower = cipherText.toLowerCase(Locale.US);
        byte[] bytes = new byte[lower.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = HEX.indexOf(lower.charAt(i * 2));
            int low = HEX.indexOf(lower.charAt(i * 2 + 1));
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
