/*
 * Decrypts the req_info of a WeChat refund notification: Base64 text goes in, and UTF-8 XML comes
 * out, keyed by the merchant key.
 */
package vip.penint.simple.pay.utils.wx;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * @Description 微信退款通知 req_info 解密
 */
public class AESUtil {

    /**
     * @Description Base64 解码后以 AES-256-ECB(PKCS#7) 解密，密钥为商户密钥的小写 MD5
     */
    public static String decryptData(String reqInfo, String mchKey) throws Exception {
        // Java's PKCS5Padding name covers the PKCS#7 padding used with 16-byte AES blocks.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The MD5 hex digest has 32 characters, which gives a 32-byte key and hence AES-256.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DigestUtils.md5Hex(mchKey).getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(reqInfo)), StandardCharsets.UTF_8);
    }
}
