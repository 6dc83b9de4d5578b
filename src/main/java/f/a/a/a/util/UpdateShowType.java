/*
 * Which update prompt to show: none, optional update, or forced update.
 */
package f.a.a.a.util;

public enum UpdateShowType {
    ShowUpdateTypeNone,  // 不展示更新
    ShowUpdateTypeUpdate,         // 展示一般更新
    ShowUpdateTypeForceUpdate     // 展示强制更新
}
