/*
 * Carries the JSAPI unified-order fields; when XmlUtils.toXML serializes it, the XStream aliases
 * give WeChat's XML element names under an <xml> root.
 */
package vip.penint.simple.pay.dto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

/**
 * @Description 微信支付-JSAPI 下单参数
 */
@XStreamAlias("xml")
@Data
public class WxPayJsApiDTO {

	@XStreamAlias("appid")
	private String appId;
	@XStreamAlias("mch_id")
	private String mchId;
	@XStreamAlias("nonce_str")
	private String nonceStr;
	@XStreamAlias("sign")
	private String sign;
	@XStreamAlias("body")
	private String body;
	@XStreamAlias("out_trade_no")
	private String outTradeNo;
	/**
	 * Kept as text, and its unit depends on the caller: WxPayStrategiesTest passes 2.5 to
	 * WxpayJsApiCreateOrderStrategy and expects 250 to reach the server, but passes 250 to
	 * WxpayJsApiCreateOrder and expects 250 unchanged.
	 */
	@XStreamAlias("total_fee")
	private String totalFee;
	@XStreamAlias("spbill_create_ip")
	private String spbillCreateIp;
	@XStreamAlias("notify_url")
	private String notifyUrl;
	@XStreamAlias("trade_type")
	private String tradeType;
	@XStreamAlias("openid")
	private String openid;
}
