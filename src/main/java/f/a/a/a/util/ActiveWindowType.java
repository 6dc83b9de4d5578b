/*
 * Which activity window to show: none, a score prompt, or sharing.
 */
package f.a.a.a.util;

public enum ActiveWindowType {
    ShowActiveWindowTypeNone,   // 不展示
    ShowActiveWindowTypeScore,  // 展示评分
    ShowActiveWindowTypeShare         // 展示分享
}
