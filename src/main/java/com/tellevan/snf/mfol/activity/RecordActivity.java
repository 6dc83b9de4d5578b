/*
 * Shows one day's health entries (weight, temperature, mood, vomit, symptoms and goodh) and lets
 * the user edit each one in a dialog anchored to the bottom of the screen. initView loads the
 * RecordBean whose date matches the "selectDate" extra, or creates a new unsaved one, and fills
 * each visible row's summary text. A row click comes back through onIndex and opens
 * showPickerDialog for that row's id. Weight and temperature use two WheelViews (whole part and
 * decimal part) built by configureWheels, whose listeners keep integerPart and decimalPart
 * current. The other rows use CheckItemAdapters built once in initItemLists. Confirming copies the
 * picker state into the record, saves it or deletes it when empty, and rebinds the row.
 */
package com.tellevan.snf.mfol.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.base.BaseActivity;
import com.tellevan.snf.mfol.bean.MItemData;
import com.tellevan.snf.mfol.bean.RecordBean;
import com.tellevan.snf.mfol.view.SampleItemView;
import com.tellevan.snf.mfol.wheelview.WheelView;

import app.ui.adapter.CheckItemAdapter;
import app.callback.IntCallback;
import app.ui.CommonUtils;
import app.ui.SpHelper;
import common.lib.app.core.wheel.AbstractWheelAdapter;
import common.lib.app.core.wheel.OnWheelChangedListener;
import common.lib.app.core.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * IntCallback lets each SampleItemView report its click back through onIndex.
 */
public class RecordActivity extends BaseActivity implements IntCallback {
    /**
     * Rows of the record screen. initView and the confirm handler walk its children and cast each
     * one they touch to SampleItemView, so those children must be of that type.
     */
    @BindView(R.id.ll_siv_list)
    public LinearLayout ll_siv_list;
    /**
     * Only one picker dialog exists at a time: showPickerDialog builds a new one only when this is
     * null or not showing.
     */
    public Dialog popupDialog;
    /**
     * The day's record, shared by every picker. initView loads or creates it once, and the confirm
     * button writes to it.
     */
    public RecordBean record;
    /**
     * Day key from the launching intent, 0 when the extra is missing. It is both the query filter
     * and the date given to a new record.
     */
    public int date = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        date = getIntent().getIntExtra("selectDate", 0);
        // Must run before the binding loop below, because bindItemView pushes stored selections
        // into the adapters created here.
        initItemLists();
        // LitePal query by exact date. Only the first matching row is used; any further rows for
        // the same date are ignored.
        List<RecordBean> list = DataSupport.where("date=" + date).find(RecordBean.class);
        if (list == null || list.size() == 0) {
            // A new record is not stored until the user confirms a value and the record is not
            // entirely empty.
            record = new RecordBean();
            record.setDate(date);
        } else {
            record = list.get(0);
        }
        // Rows that are gone or invisible are neither bound nor given a click listener.
        for (int i = 0; i < ll_siv_list.getChildCount(); i++) {
            if (ll_siv_list.getChildAt(i).getVisibility() == View.VISIBLE) {
                if (record != null) {
                    bindItemView(((SampleItemView) ll_siv_list.getChildAt(i)), record);
                }
                ((SampleItemView) ll_siv_list.getChildAt(i)).setIvAddListener(this);
            }
        }

    }

    @Override
    public void onIndex(int type) {
        // The int is treated as a row's view id, which matches the R.id cases in onItemSelected.
        onItemSelected(type);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("zzz", "frag_pause");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("zzz", "frag_start");

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Back only closes the screen; each change was already saved or deleted when its picker
        // was confirmed.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Diary and photo rows open nothing. Every other id, including ones not listed, opens the
     * picker dialog.
     */
    public void onItemSelected(int id) {
        switch (id) {
            case R.id.siv_diary:
                break;
            case R.id.siv_photo:
                break;
            default:
                showPickerDialog(id);
        }
    }

    /**
     * Scales density-independent pixels by the display metrics and truncates the result, so 560 dp
     * at density 2.0 gives 1120 px.
     */
    public int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    @BindView(R.id.ll_list)
    public LinearLayout ll_list;
    public static int[] moodIcons = {R.mipmap.mood_1, R.mipmap.mood_2, R.mipmap.mood_3, R.mipmap.mood_4, R.mipmap.mood_5};
    /**
     * symptomIcons and symptomTextIds each hold twelve entries in the same order, so one index
     * gives an icon and its label.
     */
    public static int[] symptomIcons = {R.mipmap.symptoms_1, R.mipmap.symptoms_2, R.mipmap.symptoms_3, R.mipmap.symptoms_4,
            R.mipmap.symptoms_5, R.mipmap.symptoms_6, R.mipmap.symptoms_7, R.mipmap.symptoms_8,
            R.mipmap.symptoms_9, R.mipmap.symptoms_10, R.mipmap.symptoms_11, R.mipmap.symptoms_12};
    public static int[] symptomTextIds = {R.string.item_sympt_1, R.string.item_sympt_2, R.string.item_sympt_3, R.string.item_sympt_4,
            R.string.item_sympt_5, R.string.item_sympt_6, R.string.item_sympt_7, R.string.item_sympt_8,
            R.string.item_sympt_9, R.string.item_sympt_10, R.string.item_sympt_11, R.string.item_sympt_12};
    /**
     * goodhIcons and goodhTextIds each hold five entries in matching order.
     */
    public static int[] goodhIcons = {R.mipmap.gooh_1, R.mipmap.gooh_2, R.mipmap.gooh_3, R.mipmap.goodh_4, R.mipmap.gooh_5};
    public static int[] goodhTextIds = {R.string.item_goodh_1, R.string.item_goodh_2, R.string.item_goodh_3, R.string.item_goodh_4, R.string.item_goodh_5};
    public static int[] vomitIcons = {R.mipmap.vomit_1, R.mipmap.vomit_2, R.mipmap.vomit_3, R.mipmap.vomit_4};
    /**
     * Each list pairs with the adapter declared after it. initItemLists builds that adapter on the
     * list, and the adapter is later told to save or restore its selection by saveSelectionFor and
     * restoreSelectionFor.
     */
    public List<MItemData> moodItems;
    public CheckItemAdapter moodAdapter;
    public List<MItemData> symptomItems;
    public CheckItemAdapter symptomAdapter;
    public List<MItemData> goodhItems;
    public CheckItemAdapter goodhAdapter;
    public List<MItemData> vomitItems;
    public CheckItemAdapter vomitAdapter;

    /**
     * Builds the four option lists in display order, so option n in a list matches the stored
     * value n that bindItemView turns into the n-th label. The second constructor argument is 1
     * for mood and vomit, whose confirm path stores only the first selected id. It is 2 for
     * symptoms and goodh, which store the whole id list.
     */
    public final void initItemLists() {
        moodItems = new ArrayList<>();
        moodItems.add(new MItemData(getResources().getString(R.string.item_mood_1), R.mipmap.mood_1));
        moodItems.add(new MItemData(getResources().getString(R.string.item_mood_2), R.mipmap.mood_2));
        moodItems.add(new MItemData(getResources().getString(R.string.item_mood_3), R.mipmap.mood_3));
        moodItems.add(new MItemData(getResources().getString(R.string.item_mood_4), R.mipmap.mood_4));
        moodItems.add(new MItemData(getResources().getString(R.string.item_mood_5), R.mipmap.mood_5));
        moodAdapter = new CheckItemAdapter(this, 1, moodItems);

        symptomItems = new ArrayList<>();
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_1), R.mipmap.symptoms_1));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_2), R.mipmap.symptoms_2));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_3), R.mipmap.symptoms_3));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_4), R.mipmap.symptoms_4));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_5), R.mipmap.symptoms_5));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_6), R.mipmap.symptoms_6));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_7), R.mipmap.symptoms_7));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_8), R.mipmap.symptoms_8));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_9), R.mipmap.symptoms_9));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_10), R.mipmap.symptoms_10));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_11), R.mipmap.symptoms_11));
        symptomItems.add(new MItemData(getResources().getString(R.string.item_sympt_12), R.mipmap.symptoms_12));
        symptomAdapter = new CheckItemAdapter(this, 2, symptomItems);

        goodhItems = new ArrayList<>();
        goodhItems.add(new MItemData(getResources().getString(R.string.item_goodh_1), R.mipmap.gooh_1));
        goodhItems.add(new MItemData(getResources().getString(R.string.item_goodh_2), R.mipmap.gooh_2));
        goodhItems.add(new MItemData(getResources().getString(R.string.item_goodh_3), R.mipmap.gooh_3));
        goodhItems.add(new MItemData(getResources().getString(R.string.item_goodh_4), R.mipmap.goodh_4));
        goodhItems.add(new MItemData(getResources().getString(R.string.item_goodh_5), R.mipmap.gooh_5));
        goodhAdapter = new CheckItemAdapter(this, 2, goodhItems);

        vomitItems = new ArrayList<>();
        vomitItems.add(new MItemData(getResources().getString(R.string.item_vomit_1), R.mipmap.vomit_1));
        vomitItems.add(new MItemData(getResources().getString(R.string.item_vomit_2), R.mipmap.vomit_2));
        vomitItems.add(new MItemData(getResources().getString(R.string.item_vomit_3), R.mipmap.vomit_3));
        vomitItems.add(new MItemData(getResources().getString(R.string.item_vomit_4), R.mipmap.vomit_4));
        vomitAdapter = new CheckItemAdapter(this, 1, vomitItems);
    }

    /**
     * Current weight unit, held as a string resource id and compared by id rather than by text.
     * setupUnitSelector, bindItemView and the confirm handler read and change it. It keeps its
     * value across dialogs for the life of the activity.
     */
    public int weightUnit = R.string.text_weight;
    /**
     * Current temperature unit, either text_temp or text_temp2, handled the same way as
     * weightUnit.
     */
    public int temperatureUnit = R.string.text_temp;

    /**
     * Prepares one wheel dialog. It wires the title to open the two-unit chooser lly_xz and
     * positions the wheels from the stored value or from a default. A type of 0 means weight and
     * any other value means temperature. The unit fields may change here to match the stored
     * string's suffix, which is why the caller sets the title only afterwards.
     */
    public final void setupUnitSelector(final int type, final TextView tv_pop_title, final LinearLayout lly_xz, final WheelView wv_1, final WheelView wv_2) {
        // up is shown while the chooser is hidden and down while it is open. Both get explicit
        // bounds because setCompoundDrawables draws nothing without them.
        final Drawable up = ContextCompat.getDrawable(this, R.mipmap.s_zk);
        final Drawable down = ContextCompat.getDrawable(this, R.mipmap.s_sq);

        // One listener serves the title and both unit options. After any of these clicks it resets
        // the arrow to match whether lly_xz is visible.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_title:
                        // The title toggles the chooser. The option labels are refilled each time
                        // it opens, since the same layout serves both weight and temperature.
                        lly_xz.setVisibility(lly_xz.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        if (lly_xz.getVisibility() == View.VISIBLE) {
                            if (type == 0) {
                                ((TextView) lly_xz.findViewById(R.id.tv_s1)).setText(getText(R.string.text_weight));
                                ((TextView) lly_xz.findViewById(R.id.tv_s2)).setText(getText(R.string.text_weight2));
                            } else {
                                ((TextView) lly_xz.findViewById(R.id.tv_s1)).setText(getText(R.string.text_temp));
                                ((TextView) lly_xz.findViewById(R.id.tv_s2)).setText(getText(R.string.text_temp2));
                            }
                        }
                        break;
                    case R.id.tv_s1:
                        lly_xz.setVisibility(View.GONE);
                        // Converts only when the unit actually changes, so tapping the unit
                        // already in use just closes the chooser.
                        if (type == 0 && weightUnit != R.string.text_weight || type != 0 && temperatureUnit != R.string.text_temp) {
                            if (type == 0) {
                                tv_pop_title.setText(getText(R.string.text_weight));
                                weightUnit = R.string.text_weight;
                                // Converts the current pound reading to kilograms; integerPart and
                                // decimalPart hold text such as "100" and ".0". 100.0 / 2.2 is
                                // 45.45, giving i = 45 and j = 4, which is index 15 on the 30 to
                                // 149 wheel and ".4".
                                double v1 = Float.parseFloat(integerPart + decimalPart) / 2.2;
                                int i = (int) v1;
                                // j keeps one digit after the point because the kilogram decimal
                                // wheel has ten entries, .0 to .9.
                                int j = (int) ((v1 - (int) v1) * 10);
                                // Clamping keeps both indices inside the wheel lists: a result
                                // above 149 shows 149.9 and one below 30 shows 30.0.
                                if (i > 149) {
                                    i = 149;
                                    j = 9;
                                }
                                if (i < 30) {
                                    i = 30;
                                    j = 0;
                                }
                                // i - 30 is the offset from the minimum; 70 kg lands on index 40.
                                configureWheels(30, 149, i - 30, j, wv_1, wv_2);
                            } else {
                                tv_pop_title.setText(getText(R.string.text_temp));
                                temperatureUnit = R.string.text_temp;
                                // Fahrenheit to Celsius. j keeps two digits because temperature
                                // decimal wheels have a hundred entries, .00 to .99.
                                double v1 = (Float.parseFloat(integerPart + decimalPart) - 32) / 1.8;
                                int i = (int) v1;
                                int j = (int) ((v1 - (int) v1) * 100);
                                // A result above 42 becomes 42.99 (index 7), and one below 35
                                // becomes 35.00 (index 0).
                                if (i > 42) {
                                    i = 42;
                                    j = 99;
                                }
                                if (i < 35) {
                                    i = 35;
                                    j = 0;
                                }
                                // i - 35 is the offset from the 35 minimum.
                                configureWheels(35, 42, i - 35, j, wv_1, wv_2);
                            }
                        }
                        break;
                    case R.id.tv_s2:
                        lly_xz.setVisibility(View.GONE);
                        // Mirrors the tv_s1 branch, converting toward the second unit instead.
                        if (type == 0 && weightUnit != R.string.text_weight2 || type != 0 && temperatureUnit != R.string.text_temp2) {
                            if (type == 0) {
                                tv_pop_title.setText(getText(R.string.text_weight2));
                                weightUnit = R.string.text_weight2;
                                // Kilograms to pounds: 50.0 kg gives 110.0, so i = 110 and j = 0,
                                // which is index 44 on the 66 to 329 wheel.
                                double v1 = Float.parseFloat(integerPart + decimalPart) * 2.2;
                                int i = (int) v1;
                                int j = (int) ((v1 - (int) v1) * 10);
                                if (i > 329) {
                                    i = 329;
                                    j = 9;
                                }
                                if (i < 66) {
                                    i = 66;
                                    j = 0;
                                }
                                // i - 66 is the offset from the minimum; 154 lb lands on index 88.
                                configureWheels(66, 329, i - 66, j, wv_1, wv_2);
                            } else {
                                tv_pop_title.setText(getText(R.string.text_temp2));
                                temperatureUnit = R.string.text_temp2;
                                // Celsius to Fahrenheit: 40.00 gives 104.0, so i = 104 and j = 0,
                                // which is index 9 on the 95 to 109 wheel.
                                double v1 = Float.parseFloat(integerPart + decimalPart) * 1.8 + 32;
                                int i = (int) v1;
                                int j = (int) ((v1 - (int) v1) * 100);
                                // Results outside the wheel clamp to 109.99 or 95.00.
                                if (i > 109) {
                                    i = 109;
                                    j = 99;
                                }
                                if (i < 95) {
                                    i = 95;
                                    j = 0;
                                }
                                // i - 95 is the offset from the 95 minimum.
                                configureWheels(95, 109, i - 95, j, wv_1, wv_2);
                            }
                        }
                        break;
                }
                // Runs after every click, so the arrow always shows whether the chooser is open.
                if (lly_xz.getVisibility() == View.VISIBLE) {
                    down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                    tv_pop_title.setCompoundDrawables(null, null, down, null);
                } else {
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                    tv_pop_title.setCompoundDrawables(null, null, up, null);
                }
            }
        };
        // The title starts with the up arrow and 20 dp more left padding. Its original left
        // padding value is reused for the top, right and bottom.
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        int padding = tv_pop_title.getPaddingLeft();
        tv_pop_title.setPadding(padding + CommonUtils.dpToPx(this.getResources(), 20), padding, padding, padding);
        tv_pop_title.setCompoundDrawables(null, null, up, null);
        tv_pop_title.setOnClickListener(clickListener);
        lly_xz.findViewById(R.id.tv_s1).setOnClickListener(clickListener);
        lly_xz.findViewById(R.id.tv_s2).setOnClickListener(clickListener);

        // min and max bound the whole-number wheel, and current is an index into it, so the value
        // shown is min + current. sub is an index into the decimal wheel.
        int min = 0, max = 0, current = 0, sub = 0;

        if (type == 0) {
            if (record == null || TextUtils.isEmpty(record.getWeight())) {
                // With nothing stored, the wheel starts at index 20, which is 50 on the kilogram
                // wheel, or index 44, which is 110 on the pound wheel.
                if (weightUnit == R.string.text_weight) {
                    min = 30;
                    max = 149;
                    current = 20;
                    sub = 0;
                } else {
                    min = 66;
                    max = 329;
                    current = 44;
                    sub = 0;
                }
            } else {
                String s = record.getWeight();
                // The stored unit suffix overrides the field. A weight that does not end in the
                // first unit's text is read as the second unit.
                if (s.endsWith(getString(R.string.text_weight))) {
                    weightUnit = R.string.text_weight;
                } else {
                    weightUnit = R.string.text_weight2;
                }
                // Keeps the text up to one digit after the dot, matching what the confirm handler
                // writes. For "70.5" followed by the unit, this gives "70.5", split into "70" and
                // "5", so the wheels start at index 40 and ".5". The confirm handler always writes
                // that dot, because decimalPart begins with one.
                String substring = s.substring(0, s.indexOf(".") + 2);
                String[] split = substring.split("\\.");
                if (weightUnit == R.string.text_weight) {
                    min = 30;
                    max = 149;
                    current = Integer.parseInt(split[0]) - 30;
                    sub = Integer.parseInt(split[1]);
                } else {
                    min = 66;
                    max = 329;
                    current = Integer.parseInt(split[0]) - 66;
                    sub = Integer.parseInt(split[1]);
                }
            }
        } else {
            if (record == null || TextUtils.isEmpty(record.getTemperature())) {
                // With nothing stored, index 2 with .00 gives 37.00 on the 35 to 42 wheel. Index 3
                // with sub 6 gives 98 and .06 on the 95 to 109 wheel.
                if (temperatureUnit == R.string.text_temp) {
                    min = 35;
                    max = 42;
                    current = 2;
                    sub = 0;
                } else {
                    min = 95;
                    max = 109;
                    current = 3;
                    sub = 6;
                }
            } else {
                String temperature = record.getTemperature();
                // The stored text's unit label decides the temperature unit, as it does for
                // weight.
                if (temperature.endsWith(getString(R.string.text_temp))) {
                    temperatureUnit = R.string.text_temp;
                } else {
                    temperatureUnit = R.string.text_temp2;
                }
                // Keeps two digits after the dot: "36.50" followed by the unit splits into "36"
                // and "50", which is index 1 and ".50".
                String substring = temperature.substring(0, temperature.indexOf(".") + 3);
                String[] split = substring.split("\\.");
                if (temperatureUnit == R.string.text_temp) {
                    min = 35;
                    max = 42;
                    current = Integer.parseInt(split[0]) - 35;
                    sub = Integer.parseInt(split[1]);
                } else {
                    min = 95;
                    max = 109;
                    current = Integer.parseInt(split[0]) - 95;
                    sub = Integer.parseInt(split[1]);
                }
            }
        }
        // Building the wheels also sets integerPart and decimalPart from the start indices, so the
        // confirm button has a value even if the user never scrolls.
        configureWheels(min, max, current, sub, wv_1, wv_2);
    }

    /**
     * The close button calls this to ask the row's adapter to restore its saved selection. Ids
     * without a list adapter do nothing.
     */
    public final void restoreSelectionFor(int id) {
        switch (id) {
            case R.id.siv_goodh:
                goodhAdapter.restoreSelection();
                break;
            case R.id.siv_symptoms:
                symptomAdapter.restoreSelection();
                break;
            case R.id.siv_mood:
                moodAdapter.restoreSelection();
                break;
            case R.id.siv_vomit:
                vomitAdapter.restoreSelection();
                break;
        }
    }

    /**
     * The confirm button calls this after the record is written, so the adapter's saved selection
     * matches what was stored.
     */
    public final void saveSelectionFor(int id) {
        switch (id) {
            case R.id.siv_goodh:
                goodhAdapter.saveSelection();
                break;
            case R.id.siv_symptoms:
                symptomAdapter.saveSelection();
                break;
            case R.id.siv_mood:
                moodAdapter.saveSelection();
                break;
            case R.id.siv_vomit:
                vomitAdapter.saveSelection();
                break;
        }
    }

    /**
     * Rebuilds one row's summary from the record. For list rows it also pushes the stored choices
     * into the matching adapter, so the next dialog opens with them marked. The row is cleared
     * first, so an empty field leaves it blank. initView calls this for every visible row, and the
     * confirm button calls it for the edited row.
     */
    public final void bindItemView(SampleItemView itemView, RecordBean item) {
        itemView.clearValue();
        String value = "";
        switch (itemView.getId()) {
            case R.id.siv_diary:
                break;
            case R.id.siv_photo:
                break;
            case R.id.siv_temp:
                if (!TextUtils.isEmpty(item.getTemperature())) {
                    // Only switches to the second unit. A stored value without that unit leaves
                    // temperatureUnit as it was.
                    if (item.getTemperature().contains(getText(R.string.text_temp2))) {
                        temperatureUnit = R.string.text_temp2;
                    }
                    value = item.getTemperature();
                    itemView.setValue(value, 0);
                }
                break;
            case R.id.siv_weight:
                if (!TextUtils.isEmpty(item.getWeight())) {
                    // Same rule for weight, but it tests the end of the string.
                    if (item.getWeight().endsWith(getString(R.string.text_weight2))) {
                        weightUnit = R.string.text_weight2;
                    }
                    value = item.getWeight();
                    itemView.setValue(value, 0);
                }
                break;
            case R.id.siv_goodh:
                // Stored ids are 1-based, and each one appends its label and a 、 separator. An id
                // outside 1 to 5 appends only the separator. For ids [1, 3] the text is the first
                // label, 、, then the third label.
                if (item.getGoodh() != null) {
                    for (int i = 0; i < item.getGoodh().size(); i++) {
                        int goodh = item.getGoodh().get(i);
                        switch (goodh) {
                            case 1:
                                value = value + getResources().getText(R.string.item_goodh_1);
                                break;
                            case 2:
                                value = value + getResources().getText(R.string.item_goodh_2);
                                break;
                            case 3:
                                value = value + getResources().getText(R.string.item_goodh_3);
                                break;
                            case 4:
                                value = value + getResources().getText(R.string.item_goodh_4);
                                break;
                            case 5:
                                value = value + getResources().getText(R.string.item_goodh_5);
                                break;
                        }
                        value = value + "、";
                    }
                    // Removes the separator after the last label. An empty list leaves the empty
                    // string.
                    if (value.endsWith("、")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    // Marks the stored ids in the goodh adapter so its dialog opens with them
                    // selected.
                    goodhAdapter.setSelection(item.getGoodh());
                    itemView.setValue(value, 0);
                }
                break;
            case R.id.siv_symptoms:
                // Same join as goodh, but for symptom ids 1 to 12.
                if (item.getSymptoms() != null) {
                    for (int i = 0; i < item.getSymptoms().size(); i++) {
                        int symptom = item.getSymptoms().get(i);
                        switch (symptom) {
                            case 1:
                                value = value + getResources().getText(R.string.item_sympt_1);
                                break;
                            case 2:
                                value = value + getResources().getText(R.string.item_sympt_2);
                                break;
                            case 3:
                                value = value + getResources().getText(R.string.item_sympt_3);
                                break;
                            case 4:
                                value = value + getResources().getText(R.string.item_sympt_4);
                                break;
                            case 5:
                                value = value + getResources().getText(R.string.item_sympt_5);
                                break;
                            case 6:
                                value = value + getResources().getText(R.string.item_sympt_6);
                                break;
                            case 7:
                                value = value + getResources().getText(R.string.item_sympt_7);
                                break;
                            case 8:
                                value = value + getResources().getText(R.string.item_sympt_8);
                                break;
                            case 9:
                                value = value + getResources().getText(R.string.item_sympt_9);
                                break;
                            case 10:
                                value = value + getResources().getText(R.string.item_sympt_10);
                                break;
                            case 11:
                                value = value + getResources().getText(R.string.item_sympt_11);
                                break;
                            case 12:
                                value = value + getResources().getText(R.string.item_sympt_12);
                                break;
                        }
                        value = value + "、";
                    }
                    if (value.endsWith("、"))
                        value = value.substring(0, value.length() - 1);
                    symptomAdapter.setSelection(item.getSymptoms());
                    itemView.setValue(value, 0);
                }
                break;
            case R.id.siv_mood:
                // A mood of 0 means nothing was chosen, which is what the confirm button stores
                // for an empty selection, so the row stays blank.
                if (item.getMood() != 0) {
                    switch (item.getMood()) {
                        case 1:
                            itemView.setValue(getResources().getText(R.string.item_mood_1).toString(), 0);
                            break;
                        case 2:
                            itemView.setValue(getResources().getText(R.string.item_mood_2).toString(), 0);
                            break;
                        case 3:
                            itemView.setValue(getResources().getText(R.string.item_mood_3).toString(), 0);
                            break;
                        case 4:
                            itemView.setValue(getResources().getText(R.string.item_mood_4).toString(), 0);
                            break;
                        case 5:
                            itemView.setValue(getResources().getText(R.string.item_mood_5).toString(), 0);
                            break;
                    }
                    // The stored 1-based value goes to the adapter to mark that option.
                    moodAdapter.selectItem(item.getMood());
                }
                break;
            case R.id.siv_vomit:
                // Handled the same way as mood, but for vomit values 1 to 4.
                if (item.getVomit() != 0) {
                    switch (item.getVomit()) {
                        case 1:
                            itemView.setValue(getResources().getText(R.string.item_vomit_1).toString(), 0);
                            break;
                        case 2:
                            itemView.setValue(getResources().getText(R.string.item_vomit_2).toString(), 0);
                            break;
                        case 3:
                            itemView.setValue(getResources().getText(R.string.item_vomit_3).toString(), 0);
                            break;
                        case 4:
                            itemView.setValue(getResources().getText(R.string.item_vomit_4).toString(), 0);
                            break;
                    }
                    vomitAdapter.selectItem(item.getVomit());
                }
                break;
        }
    }

    /**
     * Sets the item whose text equals currentText to size 36 and every other item view the adapter
     * reports to 22. These match the sizes passed to WheelTextAdapter. Because it compares text,
     * it relies on the wheel entries being distinct.
     */
    public void highlightSelected(final String currentText, final WheelTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        Log.i("zzz", size + "," + currentText);
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (currentText.equals(textView.getText().toString())) {
                textView.setTextSize(36);
                Log.i("zzz", size + "," + currentText + "," + i);
            } else {
                textView.setTextSize(22);
                Log.i("zzz", size + "," + "zzz" + "," + i);
            }
        }
    }

    /**
     * Wheel adapter over a list of strings. It keeps a reference to the list passed in, so when
     * configureWheels clears and refills longValues or shortValues, the adapter sees the new
     * contents.
     */
    public class WheelTextAdapter extends AbstractWheelAdapter {
        public ArrayList<String> dataSet;

        public WheelTextAdapter(Context context, ArrayList<String> data, int currentPos, int currentItemSize, int defaultSize) {
            // Items inflate from item_birth_year and show their text in tempValue. currentPos and
            // the two sizes go to the base adapter.
            super(context, R.layout.item_birth_year, R.id.tempValue, currentPos, currentItemSize, defaultSize);
            this.dataSet = data;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            return super.getItemView(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return dataSet.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return dataSet.get(index) + "";
        }
    }

    /**
     * Builds and shows a bottom dialog for the row id type: wheels for weight and temperature, a
     * list for the other data rows, and an empty body for photo and diary. The close button
     * restores the adapter's selection, and the select button writes the record.
     */
    public final void showPickerDialog(final int type) {
        // A second tap while the dialog is showing does nothing.
        if (popupDialog == null || !popupDialog.isShowing()) {
            popupDialog = new Dialog(this, R.style.DialogTheme);
            View parentView = View.inflate(this, R.layout.layout_popwindow, null);
            final TextView tv_pop_title = parentView.findViewById(R.id.tv_pop_title);
            final LinearLayout ll_wv = parentView.findViewById(R.id.ll_wv);
            final RecyclerView rv_list = parentView.findViewById(R.id.rv_list);
            ImageView iv_pop_close = parentView.findViewById(R.id.iv_pop_close);
            ImageView iv_pop_select = parentView.findViewById(R.id.iv_pop_select);
            WheelView wv_1 = parentView.findViewById(R.id.wv_1);
            WheelView wv_2 = parentView.findViewById(R.id.wv_2);
            // Both panes start hidden, and only the one this row needs is shown.
            ll_wv.setVisibility(View.GONE);
            rv_list.setVisibility(View.GONE);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rv_list.setLayoutManager(llm);

            // 560 dp is kept for the goodh, symptom and mood lists and for photo and diary. Vomit
            // uses 450 dp and the wheels use 370 dp.
            int height = dpToPx(this.getResources(), 560);
            int vomitHeight = dpToPx(this.getResources(), 450);
            int wheelHeight = dpToPx(this.getResources(), 370);
            switch (type) {
                case R.id.siv_weight:
                    LinearLayout lly_xz = parentView.findViewById(R.id.lly_xz);
                    // setupUnitSelector runs before the title is set because it may change
                    // weightUnit to match the stored value.
                    setupUnitSelector(0, tv_pop_title, lly_xz, wv_1, wv_2);
                    tv_pop_title.setText(getText(weightUnit));
                    ll_wv.setVisibility(View.VISIBLE);
                    height = wheelHeight;
                    break;
                case R.id.siv_temp:
                    LinearLayout lly_xz1 = parentView.findViewById(R.id.lly_xz);
                    setupUnitSelector(1, tv_pop_title, lly_xz1, wv_1, wv_2);
                    tv_pop_title.setText(getText(temperatureUnit));
                    ll_wv.setVisibility(View.VISIBLE);
                    height = wheelHeight;
                    break;
                case R.id.siv_goodh:
                    tv_pop_title.setText(getText(R.string.text_goodh));
                    rv_list.setVisibility(View.VISIBLE);
                    rv_list.setAdapter(goodhAdapter);
                    break;
                case R.id.siv_symptoms:
                    tv_pop_title.setText(getText(R.string.text_sympt));
                    rv_list.setVisibility(View.VISIBLE);
                    rv_list.setAdapter(symptomAdapter);
                    break;
                case R.id.siv_mood:
                    tv_pop_title.setText(getText(R.string.text_mood));
                    rv_list.setVisibility(View.VISIBLE);
                    rv_list.setAdapter(moodAdapter);
                    break;
                case R.id.siv_vomit:
                    tv_pop_title.setText(getText(R.string.text_vomit));
                    rv_list.setVisibility(View.VISIBLE);
                    rv_list.setAdapter(vomitAdapter);
                    height = vomitHeight;
                    break;
                case R.id.siv_photo:
                    break;
                case R.id.siv_diary:
                    break;
            }
            // Layout params are read only after setContentView has attached the view. The dialog
            // content is then sized to the full screen width and the chosen height.
            popupDialog.setContentView(parentView);
            ViewGroup.LayoutParams pp = parentView.getLayoutParams();
            pp.width = getResources().getDisplayMetrics().widthPixels;
            pp.height = height;
            parentView.setLayoutParams(pp);
            Window window = popupDialog.getWindow();
            // Anchors the dialog window to the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);

            window.setWindowAnimations(R.style.popwin_anim_style);

            iv_pop_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    restoreSelectionFor(type);
                    popupDialog.dismiss();
                }
            });
            // Copies the picker state into the record for this row, stores the record, saves the
            // adapter selection, rebinds the edited row and closes. When every field is empty or
            // zero, the row is deleted instead of saved. initView then finds no record for that
            // day and starts a new one.
            iv_pop_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type) {
                        case R.id.siv_weight:
                            // integerPart and decimalPart hold the wheel texts, such as "70" and
                            // ".5". The stored text becomes "70.5", a space, and the unit label,
                            // which is the format setupUnitSelector parses back.
                            String value = integerPart + decimalPart;
                            if (!TextUtils.isEmpty(value)) {
                                record.setWeight(value + " " + getString(weightUnit));
                                if (weightUnit == R.string.text_weight) {
                                    // The chosen unit is also kept in SpHelper under "isKG", and
                                    // under "isC" for temperature.
                                    SpHelper.putBoolean("isKG", true);
                                } else {
                                    SpHelper.putBoolean("isKG", false);
                                }
                            }
                            break;
                        case R.id.siv_temp:
                            String value1 = integerPart + decimalPart;
                            if (!TextUtils.isEmpty(value1)) {
                                record.setTemperature(value1 + " " + getString(temperatureUnit));
                                if (temperatureUnit == R.string.text_temp) {
                                    SpHelper.putBoolean("isC", true);
                                } else {
                                    SpHelper.putBoolean("isC", false);
                                }
                            }
                            break;
                        case R.id.siv_goodh:
                            // A null selection leaves the stored list unchanged.
                            if (goodhAdapter.getSelectedIds() != null) {
                                record.setGoodh(goodhAdapter.getSelectedIds());
                            }
                            break;
                        case R.id.siv_symptoms:
                            if (symptomAdapter.getSelectedIds() != null) {
                                record.setSymptoms(symptomAdapter.getSelectedIds());
                            }
                            break;
                        case R.id.siv_mood:
                            // Only the first selected id is stored. With nothing selected, 0 is
                            // stored, which bindItemView treats as empty.
                            if (moodAdapter.getSelectedIds() != null && moodAdapter.getSelectedIds().size() > 0) {
                                record.setMood(moodAdapter.getSelectedIds().get(0));
                            } else {
                                record.setMood(0);
                            }
                            break;
                        case R.id.siv_vomit:
                            if (vomitAdapter.getSelectedIds() != null && vomitAdapter.getSelectedIds().size() > 0) {
                                record.setVomit(vomitAdapter.getSelectedIds().get(0));
                            } else {
                                record.setVomit(0);
                            }
                            break;
                        case R.id.siv_photo:
                            break;
                        case R.id.siv_diary:
                            break;
                    }

                    //用数据库更新当前数据
                    if (record.getMood() == 0 && record.getVomit() == 0 && TextUtils.isEmpty(record.getWeight()) && TextUtils.isEmpty(record.getTemperature())
                            && (record.getGoodh() == null || record.getGoodh().size() == 0)
                            && (record.getSymptoms() == null || record.getSymptoms().size() == 0))
                        record.delete();
                    else record.save();

                    saveSelectionFor(type);

                    // Only the row whose id equals type is rebound.
                    for (int i = 0; i < ll_siv_list.getChildCount(); i++) {
                        if (ll_siv_list.getChildAt(i).getId() == type) {
                            bindItemView(((SampleItemView) ll_siv_list.getChildAt(i)), record);
                        }
                    }
                    popupDialog.dismiss();
                }
            });
            popupDialog.show();
        }
    }

    /**
     * Current text of the whole-number wheel. configureWheels and its changing listener set it;
     * the unit converters and the confirm button read it.
     */
    public String integerPart = "";
    /**
     * Current text of the decimal wheel, which always starts with a dot, such as ".5" or ".05".
     */
    public String decimalPart = "";
    /**
     * Entries of the whole-number wheel, min to max as text. adapter1 shares this list, and each
     * configureWheels call refills it.
     */
    public ArrayList<String> longValues = new ArrayList<>();
    /**
     * Entries of the decimal wheel: ".0" to ".9", or ".00" to ".99".
     */
    public ArrayList<String> shortValues = new ArrayList<>();
    public WheelTextAdapter adapter1;
    public WheelTextAdapter adapter2;

    /**
     * Resets both wheels and rebuilds their lists and adapters for the range small to big.
     * currentPosition1 must lie between 0 and big - small, and currentPosition2 between 0 and the
     * decimal list's last index, or the list lookups throw IndexOutOfBoundsException. It runs on
     * every dialog open and on every unit switch.
     */
    public final void configureWheels(int small, int big, int currentPosition1, int currentPosition2, final WheelView wv_1, final WheelView wv_2) {
        wv_1.resetWheel();
        wv_2.resetWheel();
        longValues.clear();
        shortValues.clear();
        // Last decimal index: 9 for one-digit lists, raised to 99 below for two-digit lists.
        int i = 9;
        if (longValues.size() == 0) {
            // For 35 to 42 this makes eight entries, "35" through "42".
            for (int index = small; index <= big; index++) {
                longValues.add(index + "");
            }
        }
        // 36 and 22 are the selected and normal text sizes, the same ones highlightSelected
        // applies.
        adapter1 = new WheelTextAdapter(this, longValues, currentPosition1, 36, 22);
        wv_1.setViewAdapter(adapter1);
        // Both wheels show five items.
        wv_1.setVisibleItems(5);
        wv_1.setCurrentItem(currentPosition1);
        // The changing listener is attached after setCurrentItem, so the start value has to be
        // assigned here directly.
        integerPart = longValues.get(currentPosition1);
        highlightSelected(integerPart, adapter1);
        // Keeps integerPart and the enlarged item in step with the wheel as it turns.
        wv_1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = adapter1.getItemText(wv_1.getCurrentItem()).toString();
                highlightSelected(currentText, adapter1);
                integerPart = longValues.get(wv_1.getCurrentItem());
            }
        });
        // Re-highlights the current item when a drag begins.
        wv_1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                String currentText = adapter1.getItemText(wv_1.getCurrentItem()).toString();

                highlightSelected(currentText, adapter1);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
        // weight ranges reach past 109 and use one decimal digit, temperature ranges use two
        if (big <= 109) {
            i = 99;
        }
        if (shortValues.size() == 0) {
            for (int index = 0; index <= i; ++index) {
                // Two-digit lists pad 0 to 9 with a zero, so index 5 becomes ".05" and index 50
                // becomes ".50".
                shortValues.add(i == 9 ? "." + index : (index <= 9 ? ".0" + index : "." + index));
            }
        }
        adapter2 = new WheelTextAdapter(this, shortValues, currentPosition2, 36, 22);
        wv_2.setVisibleItems(5);
        wv_2.setViewAdapter(adapter2);
        // Assigned before setCurrentItem and before the listener is attached, so it holds the
        // start value.
        decimalPart = shortValues.get(currentPosition2);
        highlightSelected(decimalPart, adapter2);
        wv_2.setCurrentItem(currentPosition2);
        // Keeps decimalPart and the enlarged item in step with the decimal wheel.
        wv_2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = adapter2.getItemText(wv_2.getCurrentItem()).toString();
                highlightSelected(currentText, adapter2);
                decimalPart = shortValues.get(wv_2.getCurrentItem());
            }
        });
        wv_2.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                String currentText = adapter2.getItemText(wv_2.getCurrentItem()).toString();
                highlightSelected(currentText, adapter2);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
    }
}
