/*
 * Serializes any object to XML with the XStream from XStreamInitializer, registering the object's
 * class annotations first so that the @XStreamAlias names apply.
 */
package vip.penint.simple.pay.utils;

import com.thoughtworks.xstream.XStream;
import me.chanjar.weixin.common.util.xml.XStreamInitializer;

/**
 * @Description XML 工具
 */
public class XmlUtils {

    /**
     * @Description 按 @XStreamAlias 注解把对象转为 XML
     */
    public static String toXML(Object object) {
        XStream xstream = XStreamInitializer.getInstance();
        xstream.processAnnotations(object.getClass());
        return xstream.toXML(object);
    }
}
