package plus.sbs.AutoBillPay;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of every request payload and answer: AES/CBC/PKCS5Padding with the key and IV shared
 * with the server, and Base64 as the text form sent in KEY_DATA.
 */
public class Encryptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "AutoBillPayKey16".getBytes(UTF8);
    private static final byte[] IV = "AutoBillPayIv016".getBytes(UTF8);

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF8));
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] decrypt(String text) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
    }
}
