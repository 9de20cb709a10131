/*
 * Holds one process-wide WeChat Pay merchant configuration; setInstance replaces it and accepts
 * null, which WxPayStrategiesTest sets so the strategies fall back to WXJsApiPayConfig.
 */
package vip.penint.simple.pay.config;

import lombok.Data;

/**
 * @Description 微信支付商户配置，由调用方设置一次
 */
@Data
public class WXPayConfig {

    private static WXPayConfig instance;

    private String appId;
    private String mchId;
    private String mchKey;

    /**
     * @Return 调用方设置的配置，未设置时为 null
     */
    public static WXPayConfig getInstance() {
        return instance;
    }

    public static void setInstance(WXPayConfig config) {
        instance = config;
    }
}
