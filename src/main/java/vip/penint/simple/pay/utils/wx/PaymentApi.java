/*
 * Wraps a parameter map as WeChat XML, with each value in CDATA, POSTs it to the unified-order
 * URL, and returns the raw answer text.
 */
package vip.penint.simple.pay.utils.wx;

import java.util.Map;

import lombok.SneakyThrows;

import vip.penint.simple.pay.config.APIURLENUMS;
import vip.penint.simple.pay.utils.HttpUtils;

/**
 * @Description 微信支付接口调用
 */
public class PaymentApi {

    /**
     * @Description 统一下单，返回应答 XML
     */
    @SneakyThrows
    public static String pushOrder(Map<String, String> params) {
        StringBuilder xml = new StringBuilder("<xml>");
        // Values go in exactly as given, so the map must already hold nonce_str and sign; a null
        // value is written as the text null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                    .append("]]></").append(entry.getKey()).append('>');
        }
        return HttpUtils.doPost(APIURLENUMS.API_URL_QRCODE.getUrl(), xml.append("</xml>").toString());
    }
}
