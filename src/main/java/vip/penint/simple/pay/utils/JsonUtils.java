package vip.penint.simple.pay.utils;

import com.alibaba.fastjson.JSON;

/**
 * @Description JSON 工具
 */
public class JsonUtils {

    /**
     * @Description 对象转 JSON 文本
     */
    public static String jsonFormat(Object object) {
        // By default fastjson leaves out null fields.
        return JSON.toJSONString(object);
    }
}
