/*
 * Builds a token as the MD5 digest of the UTF-8 bytes of the input, written as 32 lowercase hex
 * characters.
 */
package smwl.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 奖励令牌：输入的 MD5（32 位小写十六进制）。
 */
public class TokenUtil {
    public static String create(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger read the bytes as a positive number, and %032x pads back
            // the leading zeros the number drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
