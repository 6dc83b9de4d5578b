/*
 * Decides on each call which prompt, if any, the caller should show, and advances the stored state
 * as a side effect. Within each waiting stage, the first call past the threshold only sets
 * isAfterShow. The prompt appears on the next call, which also restamps the relevant date.
 */
package app.popup;

import f.a.a.a.util.ActiveWindowType;
import f.a.a.a.util.PreferenceUtil;

import java.text.SimpleDateFormat;

/**
 * App 级「好评 / 分享」弹窗调度策略
 *
 * 全部基于 PreferenceUtil 持久化状态。
 *
 * 状态机（以这四个 key 串联）：
 *   isScoreShow         - 首次 (0→1) / 二次 (1→2) 弹好评的阶段
 *   isShowScoreOrShare  - 之后好评/分享的交替标志位
 *   isAfterShow         - 窗口内的中间态（第一次进入置 1，第二次进入触发弹窗）
 *   showScoreDate / showShareDate - 上次记录/弹窗日期，用于计算间隔天数
 *
 * 时间窗口：
 *   首次调用：仅记录日期，不弹窗
 *   距记录日期满 3 天：弹好评
 *   距上次好评满 7 天：弹分享
 *   距上次分享满 30 天：弹好评，之后再按 7 天弹分享
 */
public class ActiveWindowScheduler {

    /**
     * Example: the first call on day 0 stores the date and returns None. A call on day 3 sets
     * isAfterShow and returns None. The next call returns Score, sets isScoreShow to 2 and
     * restamps showScoreDate, so the 7-day share countdown starts from that call.
     */
    public static ActiveWindowType resolveActiveWindowType() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 阶段 0 → 1：首次调用，仅记录日期，不弹窗
        if (PreferenceUtil.getInt("isScoreShow", 0) < 1) {
            PreferenceUtil.saveInt("isScoreShow", 1);
            PreferenceUtil.saveString("showScoreDate",
                    sdf.format(System.currentTimeMillis()));
            return ActiveWindowType.ShowActiveWindowTypeNone;
        }

        // 阶段 1：距记录日期满 3 天后，第二次进入时弹好评
        if (PreferenceUtil.getInt("isScoreShow", 0) == 1) {
            int daysBetween = PreferenceUtil.daysBetween(
                    PreferenceUtil.getString("showScoreDate", ""),
                    sdf.format(System.currentTimeMillis()));
            if (daysBetween >= 3) {
                // All stages share isAfterShow, and it is cleared whenever a prompt is returned,
                // so a mark left in one stage never carries into the next.
                if (PreferenceUtil.getInt("isAfterShow", 0) != 1) {
                    // 第一次进入 3 天后窗口，仅标记，不弹
                    PreferenceUtil.saveInt("isAfterShow", 1);
                    return ActiveWindowType.ShowActiveWindowTypeNone;
                }
                PreferenceUtil.saveInt("isScoreShow", 2);
                PreferenceUtil.saveString("showScoreDate",
                        sdf.format(System.currentTimeMillis()));
                PreferenceUtil.saveInt("isAfterShow", 0);
                return ActiveWindowType.ShowActiveWindowTypeScore;
            }
            return ActiveWindowType.ShowActiveWindowTypeNone;
        }

        // 阶段 2：距上次好评满 7 天后弹分享
        if (PreferenceUtil.getInt("isShowScoreOrShare", 0) == 0) {
            // Reached once isScoreShow is 2 or more and the alternation flag is still 0.
            int daysBetween = PreferenceUtil.daysBetween(
                    PreferenceUtil.getString("showScoreDate", ""),
                    sdf.format(System.currentTimeMillis()));
            if (daysBetween >= 7) {
                if (PreferenceUtil.getInt("isAfterShow", 0) != 1) {
                    PreferenceUtil.saveInt("isAfterShow", 1);
                    return ActiveWindowType.ShowActiveWindowTypeNone;
                }
                PreferenceUtil.saveString("showShareDate",
                        sdf.format(System.currentTimeMillis()));
                PreferenceUtil.saveInt("isShowScoreOrShare", 1);
                PreferenceUtil.saveInt("isAfterShow", 0);
                return ActiveWindowType.ShowActiveWindowTypeShare;
            }
            return ActiveWindowType.ShowActiveWindowTypeNone;
        }

        // 阶段 3：距上次分享满 30 天后弹好评，并回到阶段 2
        int daysBetween = PreferenceUtil.daysBetween(
                PreferenceUtil.getString("showShareDate", ""),
                sdf.format(System.currentTimeMillis()));
        // Reached when isScoreShow is past 1 and isShowScoreOrShare is nonzero; the gap is
        // measured from showShareDate.
        if (daysBetween >= 30) {
            if (PreferenceUtil.getInt("isAfterShow", 0) != 1) {
                PreferenceUtil.saveInt("isAfterShow", 1);
                return ActiveWindowType.ShowActiveWindowTypeNone;
            }
            PreferenceUtil.saveString("showScoreDate",
                    sdf.format(System.currentTimeMillis()));
            // Clearing the flag hands control back to the share stage, which then measures from
            // the new showScoreDate.
            PreferenceUtil.saveInt("isShowScoreOrShare", 0);
            PreferenceUtil.saveInt("isAfterShow", 0);
            return ActiveWindowType.ShowActiveWindowTypeScore;
        }
        return ActiveWindowType.ShowActiveWindowTypeNone;
    }
}
