package vip.penint.simple.pay.vos;

import lombok.Data;

/**
 * 支付宝退款API信息VO<br>
 * 
 * @param code 处理结果，失败，初始为空<br>
 * @param msg 处理说明，失败，初始为空<br>
 * @param out_trade_no 请求的订单编号，请求时传入<br>
 * @param buyer_logon_id 买家支付宝账号<br>
 * @param buyer_user_id 买家支付宝用户号<br>
 * @param fund_change Y表示退款成功，N表示退款失败<br>
 * @param gmt_refund_pay 退款完成时间<br>
 * @param refund_fee 退款金额<br>
 * @param send_back_fee 当原支付交易使用了优惠，商户传入的退款金额与用户实际使用的支付金额不一致时返回<br>
 * @param sub_code 退款结果为失败时不为空，处理错误码<br>
 * @param sub_msg 退款结果为失败时不为空，处理说明<br>
 */
@Data
public class AlipayRefundVO {
	/**
	 * Field names keep the underscore form, so Lombok's accessors read like getOut_trade_no.
	 */
	private String code;
	private String msg;
	private String out_trade_no;	// 	商户订单号
	private String buyer_logon_id;
	private String buyer_user_id;
	private String fund_change;
	private String gmt_refund_pay;
	/**
	 * Boxed Double rather than double, so an amount absent from the response stays null instead of
	 * 0.0; check for null before unboxing.
	 */
	private Double refund_fee;
	private Double send_back_fee;
	private String sub_code;
	private String sub_msg;

}
