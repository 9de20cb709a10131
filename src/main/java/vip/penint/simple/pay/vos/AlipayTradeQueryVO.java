package vip.penint.simple.pay.vos;

import lombok.Data;

/**
 * 支付宝查询订单API信息VO<br>
 * 
 * @param code 网关返回码，10000 为成功<br>
 * @param msg 网关返回码描述<br>
 * @param sub_code 业务返回码，失败时不为空<br>
 * @param sub_msg 业务返回码描述，失败时不为空<br>
 * @param out_trade_no 商户订单号<br>
 * @param trade_no 支付宝交易号<br>
 * @param trade_status 交易状态 WAIT_BUYER_PAY|TRADE_CLOSED|TRADE_SUCCESS|TRADE_FINISHED<br>
 * @param total_amount 交易的订单金额<br>
 * @param buyer_logon_id 买家支付宝账号<br>
 */
@Data
public class AlipayTradeQueryVO {
	/**
	 * These are the snake-case response JSON keys; keep them when renaming.
	 */
	private String code;
	private String msg;
	private String sub_code;
	private String sub_msg;
	private String out_trade_no;
	private String trade_no;
	private String trade_status;
	/**
	 * The gateway sends text: "88.88" arrives as 88.88.
	 */
	private Double total_amount;
	private String buyer_logon_id;

}
