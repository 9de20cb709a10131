/*
 * Carries the order-query fields under WeChat's XML element names, rooted at <xml>; either the
 * merchant order number or the WeChat transaction number identifies the order.
 */
package vip.penint.simple.pay.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/**
 * @Description 微信支付-查询订单参数，商户订单号与微信订单号二选一
 */
@XStreamAlias("xml")
@Data
public class WxpayQueryOrderDTO {

	@XStreamAlias("appid")
	private String appId;
	@XStreamAlias("mch_id")
	private String mchId;
	@XStreamAlias("nonce_str")
	private String nonceStr;
	@XStreamAlias("sign")
	private String sign;
	@XStreamAlias("out_trade_no")
	private String outTradeNo;
	@XStreamAlias("transaction_id")
	private String transactionId;
}
