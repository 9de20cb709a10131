package vip.penint.simple.pay.vos;

import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

import java.io.Serializable;

/**
 * 购物接口,退款查询VO<br>
 * 
 * @param outTradeNo 商户订单号<br>
 * @param refundFee 	总退款金额<br>
 * @param refundCount 退款笔数<br>
 * @param nonceStr 随机字符串<br>
 * @param cashFee 现金支付总金额<br>
 */
@XStreamAlias("xml")
@Data
public class WxpayRefundQueryVO extends BaseWxPayResult implements Serializable {

	@XStreamAlias("out_trade_no")
	private String outTradeNo;

	/**
	 * Read as String, unlike cashFee, which is Integer; convert before any arithmetic.
	 */
	@XStreamAlias("refund_fee")
	private String refundFee;

	/**
	 * Boxed Integer, so it stays null when the element is missing.
	 */
	@XStreamAlias("refund_count")
	private Integer refundCount;

	@XStreamAlias("nonce_str")
	private String nonceStr;

	@XStreamAlias("cash_fee")
	private Integer cashFee;
}
