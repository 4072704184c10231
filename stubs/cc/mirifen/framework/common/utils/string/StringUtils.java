/*
 * 替身(stub):代替厂商框架库 cc.mirifen.framework 中的同名类,isEmpty/isNotEmpty 等交给 commons-lang。
 */
package cc.mirifen.framework.common.utils.string;

public class StringUtils extends org.apache.commons.lang.StringUtils {
}
