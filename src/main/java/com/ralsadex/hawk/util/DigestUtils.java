/*
 * Computes MD5 digests of byte arrays, UTF-8 strings and streams, returning raw bytes or hex text
 * from HexCodec. Stream digests go through updateDigest, which also accepts any other
 * MessageDigest.
 */
package com.ralsadex.hawk.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils implements Marker {
    private static final int BUFFER_SIZE = 1024;

    public static MessageDigest newMd5() {
        return getDigest("MD5");
    }

    /**
     * Wraps NoSuchAlgorithmException in an unchecked IllegalArgumentException so callers need no
     * checked handling.
     */
    public static MessageDigest getDigest(String str) {
        try {
            return MessageDigest.getInstance(str);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] digestBytes(byte[] bytes) {
        return newMd5().digest(bytes);
    }

    public static byte[] digestInputStream(InputStream inputStream) throws IOException {
        return digestStream(newMd5(), inputStream);
    }

    /**
     * The string is digested as its UTF-8 bytes, so the same text gives the same digest whatever
     * the platform default charset.
     */
    public static byte[] digestString(String str) {
        return digestBytes(CharsetUtils.getUtf8Bytes(str));
    }

    public static String toHexDigest(byte[] bytes) {
        return HexCodec.encodeHex(digestBytes(bytes));
    }

    public static String hexDigest(InputStream inputStream) throws IOException {
        return HexCodec.encodeHex(digestInputStream(inputStream));
    }

    public static String hexDigestString(String str) {
        return HexCodec.encodeHex(digestString(str));
    }

    private static byte[] digestStream(MessageDigest messageDigest, InputStream inputStream) throws IOException {
        return updateDigest(messageDigest, inputStream).digest();
    }

    public static MessageDigest updateDigest(MessageDigest messageDigest, InputStream inputStream) throws IOException {
        // Reads 1024-byte chunks until read returns -1, and a zero-byte read simply loops again.
        // The stream is left open for the caller to close.
        byte[] bArr = new byte[1024];
        int read = inputStream.read(bArr, 0, 1024);
        while (read > -1) {
            messageDigest.update(bArr, 0, read);
            read = inputStream.read(bArr, 0, 1024);
        }
        return messageDigest;
    }
}
