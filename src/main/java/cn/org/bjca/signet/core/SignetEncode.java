package cn.org.bjca.signet.core;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device key that the SDK's cipher values are kept under: AES from the device id and a random
 * seed that is made once per installation ({@link Signet} sets it up).
 */
public class SignetEncode {
    /**
     * Shared by every instance and call. It is null until init runs, and a later init replaces it.
     */
    private static byte[] key;
    private final Context context;

    public SignetEncode(Context context) {
        this.context = context;
    }

    public static String genRandom() {
        // 16 random bytes give a 24-character Base64 seed.
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        return Base64.encodeToString(seed, Base64.NO_WRAP);
    }

    public static void init(String deviceId, String random) {
        try {
            // SHA-256 gives 32 bytes; the first 16 are kept, so the cipher is AES-128. If deviceId
            // or random changes, every stored value decodes to "".
            key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest((deviceId + random).getBytes("UTF-8")), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] crypt(Context context, int mode, byte[] iv, byte[] data) throws Exception {
        if (key == null) {
            // Signet's constructor is relied on to call init; while key stays null, encode throws
            // and decode returns "".
            new Signet(context);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher.doFinal(data);
    }

    /** The value encrypted (Base64 of IV and cipher text). */
    public static String encode(Context context, String value) {
        try {
            // A fresh IV on every call: reusing one under the same GCM key would expose the data.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            byte[] enc = crypt(context, Cipher.ENCRYPT_MODE, iv, value.getBytes("UTF-8"));
            // Layout is 12 IV bytes, then cipher text with its 16-byte tag. For example "abc"
            // gives 12+3+16 = 31 bytes, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + enc.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value that {@link #encode} kept; "" when it cannot be read under this device key. */
    public static String decode(Context context, String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            // Input shorter than 12 bytes, or a failed tag check, ends in the catch and returns
            // "".
            return new String(crypt(context, Cipher.DECRYPT_MODE, Arrays.copyOf(in, 12),
                    Arrays.copyOfRange(in, 12, in.length)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
