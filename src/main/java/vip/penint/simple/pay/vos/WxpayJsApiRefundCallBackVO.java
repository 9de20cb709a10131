package vip.penint.simple.pay.vos;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信支付-JSAPI 退款结果通知VO，字段同 WxpayRefundCallBackVO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxpayJsApiRefundCallBackVO extends WxpayRefundCallBackVO {

}
