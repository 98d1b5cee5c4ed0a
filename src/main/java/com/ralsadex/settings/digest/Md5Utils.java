/*
 * Computes the MD5 digest of an input stream, either as raw bytes or as hex text through
 * HexEncoder. Both public entry points create a fresh MD5 MessageDigest, feed it the whole stream
 * in 1024-byte chunks and then finish it. getDigest turns a missing algorithm into an
 * IllegalArgumentException.
 */
package com.ralsadex.settings.digest;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The stream is read until read returns -1 and is not closed here, so closing it is the caller's
 * job. Calling digest() also resets the MessageDigest, so a digest from createMd5 can be reused
 * after each call.
 */
public class Md5Utils {    private static byte[] digestStream(MessageDigest digest, InputStream in) throws IOException {        updateDigestFromStream(digest, in);        return digest.digest();    }    public static String md5Hex(InputStream in) throws IOException {        byte[] digest = digestStream(createMd5(), in);        return HexEncoder.toHex(digest);    }    public static byte[] md5Bytes(InputStream in) throws IOException {        return digestStream(createMd5(), in);    }    public static MessageDigest createMd5() {        return getDigest("MD5");    }    public static MessageDigest getDigest(String input) {        try {            return MessageDigest.getInstance(input);        } catch (NoSuchAlgorithmException e) {            throw new IllegalArgumentException(e);        }    }    public static MessageDigest updateDigest(MessageDigest digest, byte[] input) {        digest.update(input);        return digest;    }    public static MessageDigest updateDigestFromStream(MessageDigest digest, InputStream data) throws IOException {        byte[] buffer = new byte[1024];        int read = data.read(buffer, 0, 1024);        while (read > -1) {            digest.update(buffer, 0, read);            read = data.read(buffer, 0, 1024);        }        return digest;    }}
