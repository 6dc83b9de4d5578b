/*
 * Keeps two static checklists, a mom list with 19 built-in items and a baby list with 7, as
 * parallel arrays indexed by item position, and persists them through SpHelper. Selection flags
 * are saved as one comma-joined string, and custom item names and counts as underscore-joined
 * strings under separate keys. The load methods rebuild the arrays from those strings only when
 * the number of flags equals the built-in count plus the number of custom names. Adding an item
 * saves the flags with an extra 0, then the name and count, then reloads.
 */
package app.ui;

import android.text.TextUtils;

import com.app.main.R;

import java.util.Arrays;

public class ChecklistData {
    
    /**
     * Image ids in the same order as momTexts, momSelected and momDefaultCounts; loadMomData
     * replaces it with a longer array in which every custom item at index 19 or above uses mom_20.
     */
    public static int[] momImages = new int[]{R.mipmap.mom_1, R.mipmap.mom_2, R.mipmap.mom_3, R.mipmap.mom_4, R.mipmap.mom_5, R.mipmap.mom_6, R.mipmap.mom_7, R.mipmap.mom_8, R.mipmap.mom_9, R.mipmap.mom_10, R.mipmap.mom_11, R.mipmap.mom_12, R.mipmap.mom_13, R.mipmap.mom_14, R.mipmap.mom_15, R.mipmap.mom_16, R.mipmap.mom_17, R.mipmap.mom_18, R.mipmap.mom_19};
    public static int[] momTexts = new int[]{R.string.mom_1, R.string.mom_2, R.string.mom_3, R.string.mom_4, R.string.mom_5, R.string.mom_6, R.string.mom_7, R.string.mom_8, R.string.mom_9, R.string.mom_10, R.string.mom_11, R.string.mom_12, R.string.mom_13, R.string.mom_14, R.string.mom_15, R.string.mom_16, R.string.mom_17, R.string.mom_18, R.string.mom_19};
    /**
     * Per-item integer flag, all 0 until loadMomData reads saved flags; its length passes 19 once
     * custom items are loaded, and addMomItem uses that length to tell whether names were stored
     * before.
     */
    public static int[] momSelected = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static String[] momDefaultCounts = new String[]{"6", "2", "1", "1", "1", "5", "2", "4", "1", "2", "4", "3", "4", "2", "1", "1", "2", "3", "3"};
    /**
     * Null until loadMomData finds at least one custom item; entry i belongs to the item at
     * overall index 19 + i.
     */
    public static String[] momNames, momCustomCounts;
    
    /**
     * Baby counterparts of the mom arrays, with 7 built-in items and baby_8 as the image for
     * custom ones.
     */
    public static int[] babyImages = new int[]{R.mipmap.baby_1, R.mipmap.baby_2, R.mipmap.baby_3, R.mipmap.baby_4, R.mipmap.baby_5, R.mipmap.baby_6, R.mipmap.baby_7};
    public static int[] babyTexts = new int[]{R.string.baby_1, R.string.baby_2, R.string.baby_3, R.string.baby_4, R.string.baby_5, R.string.baby_6, R.string.baby_7};
    public static int[] babySelected = new int[]{0, 0, 0, 0, 0, 0, 0};
    public static String[] babyDefaultCounts = new String[]{"1", "3", "2", "2", "1", "4", "2"};
    public static String[] babyNames, babyCustomCounts;

    /**
     * Example: pre_baby "1,0,0,0,0,0,0,1" and pre_diy_name_baby "Bottle" give one name, and 1 + 7
     * equals the eight flags, so babySelected gets length 8, babyNames holds "Bottle" and
     * babyImages[7] becomes baby_8. When the counts disagree or no flags are stored, every array
     * keeps its previous contents.
     */
    public static void loadBabyData() {
        String sp_baby = SpHelper.getString("pre_baby", "");
        String sp_baby_diy = SpHelper.getString("pre_diy_name_baby", "");
        String sp_baby_count = SpHelper.getString("pre_diy_count_baby", "");
        // No custom items: "" gives no names, not one empty name.
        String[] list_baby = TextUtils.isEmpty(sp_baby_diy) ? new String[0] : sp_baby_diy.split("_");
        // Unlike the names, an empty count string splits into one empty entry, so this array has
        // length 1 when nothing is stored.
        String[] list_baby_count = sp_baby_count.split("_");
        
        if (!TextUtils.isEmpty(sp_baby)) {
            String[] split = sp_baby.split(",");
            // 7 个内置项之后是自定义项
            if (list_baby != null && list_baby.length + 7 == split.length) {
                if (list_baby.length > 0) {
                    babyNames = new String[list_baby.length];
                    babyCustomCounts = new String[list_baby_count.length];
                    babySelected = new int[split.length];
                    int[] newImages = new int[split.length];
                    
                    for (int i = 0; i < split.length; i++) {
                        // A flag that is not an integer makes Integer.parseInt throw
                        // NumberFormatException.
                        babySelected[i] = Integer.parseInt(split[i]);
                        if (i >= 7) {
                            babyNames[i - 7] = list_baby[i - 7];
                            babyCustomCounts[i - 7] = list_baby_count[i - 7];
                            newImages[i] = R.mipmap.baby_8;
                        } else {
                            newImages[i] = babyImages[i];
                        }
                    }
                    babyImages = newImages;
                } else {
                    // No custom items: exactly 7 flags, written into the first 7 slots of the
                    // existing array.
                    for (int i = 0; i < split.length; i++) {
                        babySelected[i] = Integer.parseInt(split[i]);
                    }
                }
            }
        }
    }

    /**
     * Same procedure as loadBabyData, with 19 built-in items and mom_20 as the custom image.
     */
    public static void loadMomData() {
        String sp_mom = SpHelper.getString("pre_mom", "");
        String sp_mom_diy = SpHelper.getString("pre_diy_name_mom", "");
        String sp_mom_count = SpHelper.getString("pre_diy_count_mom", "");
        // No custom items: "" gives no names, not one empty name.
        String[] list_mom = TextUtils.isEmpty(sp_mom_diy) ? new String[0] : sp_mom_diy.split("_");
        String[] list_mom_count = sp_mom_count.split("_");
        
        if (!TextUtils.isEmpty(sp_mom)) {
            String[] split = sp_mom.split(",");
            // 19 个内置项之后是自定义项
            if (list_mom != null && list_mom.length + 19 == split.length) {
                if (list_mom.length > 0) {
                    momNames = new String[list_mom.length];
                    momCustomCounts = new String[list_mom_count.length];
                    momSelected = new int[split.length];
                    int[] newImages = new int[split.length];
                    
                    for (int i = 0; i < split.length; i++) {
                        momSelected[i] = Integer.parseInt(split[i]);
                        if (i >= 19) {
                            momNames[i - 19] = list_mom[i - 19];
                            momCustomCounts[i - 19] = list_mom_count[i - 19];
                            newImages[i] = R.mipmap.mom_20;
                        } else {
                            newImages[i] = momImages[i];
                        }
                    }
                    momImages = newImages;
                } else {
                    for (int i = 0; i < split.length; i++) {
                        momSelected[i] = Integer.parseInt(split[i]);
                    }
                }
            }
        }
    }

    /**
     * Writes the current flags; appendNewItem adds a trailing 0 for an item about to be stored, so
     * seven flags become eight.
     */
    public static void saveBabyData(boolean appendNewItem) {
        String saveStr = babySelectionString();
        if (appendNewItem) {
            saveStr += ",0";
        }
        SpHelper.saveString("pre_baby", saveStr);
    }

    /**
     * Only reloads when name or count is empty. Otherwise the flag string gains a 0 before the
     * name is stored, so after both writes the counts match again and loadBabyData picks up the
     * new item.
     */
    public static void addBabyItem(String name, String count) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(count)) {
            saveBabyData(true);
            // A length above 7 means custom names are already saved, so the new name joins them
            // with "_"; this relies on loadBabyData having run since the last change.
            if (babySelected.length > 7) {
                // 已经添加过，则在后面拼接
                SpHelper.saveString("pre_diy_name_baby", SpHelper.getString("pre_diy_name_baby", "") + "_" + name);
                SpHelper.saveString("pre_diy_count_baby", SpHelper.getString("pre_diy_count_baby", "") + "_" + count);
            } else {
                // 第一次添加
                SpHelper.saveString("pre_diy_name_baby", name);
                SpHelper.saveString("pre_diy_count_baby", count);
            }
        }
        loadBabyData();
    }

    /**
     * Mirror of addBabyItem with 19 built-in items.
     */
    public static void addMomItem(String name, String count) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(count)) {
            saveMomData(true);
            if (momSelected.length > 19) {
                // 已经添加过，则在后面拼接
                SpHelper.saveString("pre_diy_name_mom", SpHelper.getString("pre_diy_name_mom", "") + "_" + name);
                SpHelper.saveString("pre_diy_count_mom", SpHelper.getString("pre_diy_count_mom", "") + "_" + count);
            } else {
                // 第一次添加
                SpHelper.saveString("pre_diy_name_mom", name);
                SpHelper.saveString("pre_diy_count_mom", count);
            }
        }
        loadMomData();
    }

    public static void saveMomData(boolean appendNewItem) {
        String saveStr = momSelectionString();
        if (appendNewItem) {
            saveStr += ",0";
        }
        SpHelper.saveString("pre_mom", saveStr);
    }

    /**
     * Example: {1,0,0} gives "[1, 0, 0]", then "[1,0,0]" without spaces, then "1,0,0" without the
     * brackets; an empty array gives "".
     */
    public static String babySelectionString() {
        String joined = Arrays.toString(babySelected).replaceAll(" ", "");
        return joined.substring(1, joined.length() - 1);
    }

    public static String momSelectionString() {
        String joined = Arrays.toString(momSelected).replaceAll(" ", "");
        return joined.substring(1, joined.length() - 1);
    }
}
