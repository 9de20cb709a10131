/*
 * Maps each WeChat Pay endpoint to its path and builds the full URL again on every call, so a
 * simple.pay.wxpay.host property set later still takes effect.
 */
package vip.penint.simple.pay.config;

/**
 * @Description 微信支付接口地址，主机取系统属性 simple.pay.wxpay.host，默认微信支付的 API 主机
 */
public enum APIURLENUMS {
    /**
     * 统一下单
     */
    API_URL_QRCODE("/pay/unifiedorder"),
    /**
     * 查询订单
     */
    API_URL_QUERY_ORDER("/pay/orderquery");

    private final String path;

    APIURLENUMS(String path) {
        this.path = path;
    }

    public String getUrl() {
        return System.getProperty("simple.pay.wxpay.host", "https://api.mch.weixin.qq.com") + path;
    }
}
