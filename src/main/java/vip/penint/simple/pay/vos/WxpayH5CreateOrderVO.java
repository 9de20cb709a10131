/*
 * Holds a WeChat Pay H5 order-creation reply: XStream maps the root "xml" element and its
 * snake_case tags onto these fields, with the shared result fields inherited from BaseWxPayResult.
 */
package vip.penint.simple.pay.vos;

import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

import java.io.Serializable;

/**
 * 微信支付-H5生成订单VO
 */
@XStreamAlias("xml")
@Data
public class WxpayH5CreateOrderVO extends BaseWxPayResult implements Serializable {

	@XStreamAlias("prepay_id")
	private String prepayId;

	@XStreamAlias("trade_type")
	private String tradeType;

	@XStreamAlias("mweb_url")
	private String mWebUrl;

}
