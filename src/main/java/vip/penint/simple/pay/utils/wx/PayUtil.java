/*
 * Helpers for WeChat Pay requests: random 32-character nonce strings, MD5 signatures over a
 * parameter map through WxJava's SignUtils, and parsing of a flat XML answer into a map from
 * element name to text.
 */
package vip.penint.simple.pay.utils.wx;

import com.github.binarywang.wxpay.util.SignUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import lombok.SneakyThrows;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @Description 微信支付工具
 */
public class PayUtil {

    /**
     * @Description 32 位随机串
     */
    public static String generateUUID() {
        // A UUID has 36 characters; removing its 4 hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * @Description 32 位随机串 nonce_str
     */
    public static String generateNonceStr() {
        return generateUUID();
    }

    /**
     * @Description 微信支付 MD5 签名
     */
    public static String generateSignature(Map<String, String> params, String key) {
        // The null last argument lists no extra parameters to exclude from the signature.
        return SignUtils.createSign(params, "MD5", key, null);
    }

    /**
     * @Description XML 根元素的子元素转为 Map
     */
    @SneakyThrows
    public static Map<String, String> xmlToMap(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refusing DOCTYPE declarations stops the parser from expanding external or recursive
        // entities in an answer.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList nodes = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement().getChildNodes();
        Map<String, String> map = new HashMap<>();
        // Only element children become entries, so the whitespace text between elements is
        // skipped; a repeated name keeps its last value, and a nested element yields the
        // concatenated text of its children.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                map.put(node.getNodeName(), node.getTextContent());
            }
        }
        return map;
    }
}
