package de.wellatix.SupportScoreboard.util;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum {
	/**
	 * Reads the stream to its end, closes it and returns the MD5 of its bytes as 32 lower-case hex
	 * digits.
	 */
	public static String getMD5(InputStream in) {
		try (in) {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				md5.update(buf, 0, len);
			}
			return String.format("%032x", new BigInteger(1, md5.digest()));
		} catch (IOException | NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
