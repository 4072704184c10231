/*
 * Names of the SMS channels, used as bean names and channel identifiers.
 */
package cc.mirifen.sms.constant;

public class Channels {
    public static final String ALI_SMS = "aliyun";
    public static final String MW_SMS = "mw";
    public static final String LINK_SMS = "link";
}
