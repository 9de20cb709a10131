package vip.penint.simple.pay.exception;

/**
 * @Description 参数异常
 */
public class SimplePayException extends RuntimeException{
    /**
     * 构造函数
     * @param message
     */
    public SimplePayException(String message){
        // Unchecked, so callers such as order creation need not declare it.
        super(message);
    }
}
