package vip.penint.simple.pay.vos;

import com.github.binarywang.wxpay.bean.result.BaseWxPayResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import lombok.Data;

import java.io.Serializable;

/**
 * 微信支付-查询订单VO
 * 
 * @param outTradeNo 商户订单号<br>
 * @param transactionId 微信订单号<br>
 * @param tradeType 交易类型，JSAPI，NATIVE，APP<br>
 * @param tradeState SUCCESS—支付成功|REFUND—转入退款|NOTPAY—未支付|<br>
 *            CLOSED—已关闭|REVOKED—已撤销(刷卡支付)|USERPAYING--用户支付中|PAYERROR--支付失败(其他原因，如银行返回失败)<br>
 * @param tradeStateDesc 对当前查询订单状态的描述和下一步操作的指引<br>
 * @param bankType 银行类型，采用字符串类型的银行标识<br>
 * @param attach 商家自定义数据<br>
 * @param successTime 支付完成时间<br>
 */
@XStreamAlias("xml")
@Data
public class WxpayQueryOrderVO extends BaseWxPayResult implements Serializable {

	/**
	 * Each alias is the XML element a field is read from; the Java name can change, the alias
	 * cannot.
	 */
	@XStreamAlias("out_trade_no")
	private String outTradeNo;
	@XStreamAlias("transaction_id")
	private String transactionId;
	@XStreamAlias("trade_type")
	private String tradeType;
	/**
	 * The raw state code, such as SUCCESS or NOTPAY; no enum is applied, so compare as strings.
	 */
	@XStreamAlias("trade_state")
	private String tradeState;
	@XStreamAlias("trade_state_desc")
	private String tradeStateDesc;
	@XStreamAlias("bank_type")
	private String bankType;
	@XStreamAlias("attach")
	private String attach;
	/**
	 * Kept as the raw string; no date parsing happens here.
	 */
	@XStreamAlias("success_time")
	private String successTime;

}
