/*
 * Stand-in for WeChat Pay's API server (api.mch.weixin.qq.com), which can't be reached here.
 * Not part of the library: compiled with the tests only. An HTTP server on 127.0.0.1 serving one
 * merchant: /pay/unifiedorder and /pay/orderquery, with its own MD5 sign check, and the refund
 * notification WeChat Pay would POST to the merchant's notify_url.
 */
package vip.penint.simple.pay.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WxPayApiStub {

    private final HttpServer server;
    private final String appId;
    private final String mchId;
    private final String key;
    /** out_trade_no -> the order's fields */
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    public WxPayApiStub(int port, String appId, String mchId, String key) throws IOException {
        this.appId = appId;
        this.mchId = mchId;
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay/unifiedorder", exchange -> handle(exchange, true));
        server.createContext("/pay/orderquery", exchange -> handle(exchange, false));
        server.start();
    }

    /** The host to give the API-host setting. */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the stand-in recorded of an order: total_fee, trade_type, trade_state, prepay_id, transaction_id. */
    public Map<String, String> getOrder(String outTradeNo) {
        return orders.get(outTradeNo);
    }

    /** The buyer pays the order. */
    public void pay(String outTradeNo) {
        orders.get(outTradeNo).put("trade_state", "SUCCESS");
    }

    /** The XML WeChat Pay POSTs to notify_url once a refund of the order has succeeded. */
    public String refundNotification(String outTradeNo, int refundFee) throws Exception {
        Map<String, String> order = orders.get(outTradeNo);
        Map<String, String> info = new TreeMap<>();
        info.put("out_trade_no", outTradeNo);
        info.put("transaction_id", order.get("transaction_id"));
        info.put("refund_id", random());
        info.put("out_refund_no", "R" + outTradeNo);
        info.put("total_fee", order.get("total_fee"));
        info.put("refund_fee", String.valueOf(refundFee));
        info.put("settlement_refund_fee", String.valueOf(refundFee));
        info.put("refund_status", "SUCCESS");
        info.put("success_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        info.put("refund_recv_accout", "支付用户零钱");
        info.put("refund_account", "REFUND_SOURCE_RECHARGE_FUNDS");
        info.put("refund_request_source", "API");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DigestUtils.md5Hex(key).getBytes(StandardCharsets.UTF_8), "AES"));
        String reqInfo = Base64.getEncoder().encodeToString(cipher.doFinal(xml("root", info).getBytes(StandardCharsets.UTF_8)));
        Map<String, String> notify = new TreeMap<>();
        notify.put("return_code", "SUCCESS");
        notify.put("appid", appId);
        notify.put("mch_id", mchId);
        notify.put("nonce_str", random());
        notify.put("req_info", reqInfo);
        return xml("xml", notify);
    }

    private void handle(HttpExchange exchange, boolean unifiedOrder) throws IOException {
        Map<String, String> answer = new TreeMap<>();
        try {
            answer = answer(parse(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8)), unifiedOrder);
        } catch (Exception e) {
            answer.put("return_code", "FAIL");
            answer.put("return_msg", "XML格式错误");
        }
        byte[] body = xml("xml", answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * WeChat Pay also rejects an appid or mch_id that does not belong to the merchant, but this
     * stub checks only nonce_str and the MD5 sign.
     */
    private Map<String, String> answer(Map<String, String> request, boolean unifiedOrder) {
        Map<String, String> answer = new TreeMap<>();
        if (request.get("nonce_str") == null || request.get("nonce_str").isEmpty()) {
            return fail(answer, "nonce_str参数缺失");
        }
        if (!sign(request).equals(request.get("sign"))) {
            return fail(answer, "签名错误");
        }
        answer.put("return_code", "SUCCESS");
        answer.put("return_msg", "OK");
        answer.put("appid", appId);
        answer.put("mch_id", mchId);
        answer.put("nonce_str", random());
        String outTradeNo = request.get("out_trade_no");
        // Orders are found only by out_trade_no, so a query that carries just transaction_id gets
        // ORDERNOTEXIST here, whereas WeChat Pay accepts either number.
        Map<String, String> order = orders.get(outTradeNo);
        // A repeated out_trade_no replaces the recorded order and gets a new prepay_id, while
        // WeChat Pay refuses a repeat that has different parameters. total_fee is stored as sent,
        // with no check that it is a whole number of fen, which WeChat Pay requires.
        if (unifiedOrder) {
            order = new ConcurrentHashMap<>();
            order.put("total_fee", request.get("total_fee"));
            order.put("trade_type", request.get("trade_type"));
            order.put("trade_state", "NOTPAY");
            order.put("transaction_id", random());
            orders.put(outTradeNo, order);
            order.put("prepay_id", "wx" + random());
            answer.put("result_code", "SUCCESS");
            answer.put("prepay_id", order.get("prepay_id"));
            answer.put("trade_type", request.get("trade_type"));
        } else if (order == null) {
            answer.put("result_code", "FAIL");
            answer.put("err_code", "ORDERNOTEXIST");
            answer.put("err_code_des", "订单不存在");
        } else {
            answer.put("result_code", "SUCCESS");
            answer.put("out_trade_no", outTradeNo);
            answer.putAll(order);
            answer.remove("prepay_id");
        }
        answer.put("sign", sign(answer));
        return answer;
    }

    private static Map<String, String> fail(Map<String, String> answer, String message) {
        answer.put("return_code", "FAIL");
        answer.put("return_msg", message);
        return answer;
    }

    /** MD5 over the non-empty parameters but sign, sorted by name, then &key=. */
    private String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(params).forEach((name, value) -> {
            if (!"sign".equals(name) && value != null && !value.isEmpty()) {
                text.append(name).append('=').append(value).append('&');
            }
        });
        return DigestUtils.md5Hex(text.append("key=").append(key).toString()).toUpperCase();
    }

    private static Map<String, String> parse(String xml) throws Exception {
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement().getChildNodes();
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                map.put(node.getNodeName(), node.getTextContent().trim());
            }
        }
        return map;
    }

    private static String xml(String root, Map<String, String> fields) {
        StringBuilder xml = new StringBuilder("<").append(root).append('>');
        fields.forEach((name, value) -> xml.append('<').append(name).append("><![CDATA[").append(value).append("]]></").append(name).append('>'));
        return xml.append("</").append(root).append('>').toString();
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
