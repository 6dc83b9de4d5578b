/*
 * Names four page kinds: feedback, more apps, user agreement, privacy.
 */
package f.a.a.a.util;

public enum UrlType {
    UrlTypeFeedBack,
    UrlTypeMoreApp,
    UrlTypeUserAgreement,
    UrlTypePrivacy
}
