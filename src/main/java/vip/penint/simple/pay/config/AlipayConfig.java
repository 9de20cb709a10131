/*
 * Holds one process-wide Alipay merchant configuration, set through setInstance, and builds a new
 * DefaultAlipayClient from it on each getAlipayClient call, with JSON, UTF-8 and RSA2 signing.
 */
package vip.penint.simple.pay.config;

import com.alipay.api.DefaultAlipayClient;

import lombok.Data;

/**
 * @Description 支付宝配置，由调用方设置一次
 */
@Data
public class AlipayConfig {

    private static AlipayConfig instance;

    private String gatewayUrl;
    private String appId;
    private String privateKey;
    private String alipayPublicKey;

    public static void setInstance(AlipayConfig config) {
        instance = config;
    }

    /**
     * @Return 按调用方设置的配置创建的支付宝客户端
     */
    public static DefaultAlipayClient getAlipayClient() {
        // Throws NullPointerException unless setInstance was first called with a non-null config.
        return new DefaultAlipayClient(instance.getGatewayUrl(), instance.getAppId(), instance.getPrivateKey(),
                "json", "UTF-8", instance.getAlipayPublicKey(), "RSA2");
    }
}
