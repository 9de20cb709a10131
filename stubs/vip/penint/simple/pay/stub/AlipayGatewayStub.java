/*
 * Stand-in for Alipay's open-API gateway (openapi.alipay.com/gateway.do), which can't be reached here.
 * Not part of the library: compiled with the tests only. An HTTP server on 127.0.0.1 that answers
 * alipay.trade.query for the orders added to it, signing each answer (SHA256withRSA) with its own key.
 */
package vip.penint.simple.pay.stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.IOUtils;

public class AlipayGatewayStub {

    private final HttpServer server;
    private final KeyPair keyPair;
    /** out_trade_no -> the order's fields */
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    public AlipayGatewayStub(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gateway.do", this::handle);
        server.start();
    }

    /** The gateway URL to give AlipayConfig. */
    public String getGatewayUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway.do";
    }

    /** Alipay's public key (Base64 X.509) to give AlipayConfig. */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an order awaiting payment; returns its trade_no. */
    public String addOrder(String outTradeNo, String totalAmount) {
        Map<String, String> order = new ConcurrentHashMap<>();
        order.put("out_trade_no", outTradeNo);
        order.put("trade_no", "2026" + Math.abs(outTradeNo.hashCode()));
        order.put("total_amount", totalAmount);
        order.put("trade_status", "WAIT_BUYER_PAY");
        orders.put(outTradeNo, order);
        return order.get("trade_no");
    }

    /** The buyer pays the order. */
    public void pay(String outTradeNo) {
        orders.get(outTradeNo).put("trade_status", "TRADE_SUCCESS");
    }

    /**
     * Answers every request as alipay.trade.query. Alipay's gateway checks the method, app_id and
     * RSA2 request signature, but this stub reads only biz_content and ignores all other
     * parameters, including sign.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        decode(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8), params);
        Map<String, String> response = new LinkedHashMap<>();
        Map<String, String> biz = JSON.parseObject(params.getOrDefault("biz_content", "{}"), Map.class);
        Map<String, String> order = orders.values().stream()
                .filter(o -> o.get("out_trade_no").equals(biz.get("out_trade_no")) || o.get("trade_no").equals(biz.get("trade_no")))
                .findFirst().orElse(null);
        if (order == null) {
            response.put("code", "40004");
            response.put("msg", "Business Failed");
            response.put("sub_code", "ACQ.TRADE_NOT_EXIST");
            response.put("sub_msg", "交易不存在");
        } else {
            response.put("code", "10000");
            response.put("msg", "Success");
            response.putAll(order);
        }
        String content = JSON.toJSONString(response);
        String body;
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            body = "{\"alipay_trade_query_response\":" + content + ",\"sign\":\""
                    + Base64.getEncoder().encodeToString(signature.sign()) + "\"}";
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decode(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
    }
}
