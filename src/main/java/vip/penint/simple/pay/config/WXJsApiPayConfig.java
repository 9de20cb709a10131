/*
 * Holds one process-wide WeChat JSAPI merchant configuration; each setInstance call replaces it,
 * and readers get whatever was last set, null included.
 */
package vip.penint.simple.pay.config;

import lombok.Data;

/**
 * @Description 微信 JSAPI 支付商户配置，由调用方设置一次
 */
@Data
public class WXJsApiPayConfig {

    private static WXJsApiPayConfig instance;

    private String appId;
    private String mchId;
    private String mchKey;
    private String notifyUrl;
    /**
     * Each new config starts as JSAPI; callers can override this through the Lombok setter.
     */
    private String tradeType = "JSAPI";

    /**
     * @Return 调用方设置的配置，未设置时为 null
     */
    public static WXJsApiPayConfig getInstance() {
        return instance;
    }

    public static void setInstance(WXJsApiPayConfig config) {
        instance = config;
    }
}
