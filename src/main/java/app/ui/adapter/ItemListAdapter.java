/*
 * A RecyclerView adapter for the mom (type 0) or baby (other type) checklist, built from the
 * arrays in ChecklistData. It adds one footer row at the end whose remarks field is stored through
 * SpHelper under "remarks" plus the type. Tapping a row's count toggles that row's flag in the
 * selected array, saves the data and writes the number of set flags into countView. The adapter
 * also holds the add dialog's view and AnyLayer, which AddDialogListener creates when the tab it
 * is attached to here is tapped.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.view.BETextView;

import app.ui.ChecklistData;
import app.ui.SpHelper;
import per.goweii.anylayer.AnyLayer;

// 备孕/宝宝 列表适配器
public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the add tab: the constructor gives it the baby background for type 1 and attaches
     * the listener that opens the add dialog.
     */
    public TextView tabView;
    public Context context;
    public int type;// 所属备孕/宝宝列表类型:{0=备孕,1=宝宝}
    /**
     * Shows how many rows are checked; it is rewritten with the tab3_yb format string after each
     * toggle.
     */
    public TextView countView;

    public ItemListAdapter(Context ctx, int type, TextView countView, TextView tab) {
        this.context = ctx;
        this.type = type;
        this.countView = countView;
        this.tabView = tab;
        if (type == 1) {// 宝宝 tab下方添加 按钮资源替换
            tab.setBackgroundResource(R.drawable.bg_baby_r24);
        }

        // 底部添加列表项 按钮事件
        tab.setOnClickListener(new AddDialogListener(this, ctx, type));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 2 is the footer, which getItemViewType returns for the last position.
        if (viewType == 2) {// 底部添加列表项 TAB 布局
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_pre, parent, false);
        return new ItemViewHolder(itemView);
    }

    // 处理item view必要数据绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (position == getItemCount() - 1) {// 底部tab布局
            // The key includes the type, so the mom and baby lists keep separate remarks; an empty
            // stored value leaves the field's current text as it is.
            String remarks = SpHelper.getString("remarks" + type, "");
            if (!TextUtils.isEmpty(remarks)) {
                ((FooterViewHolder) holder).remarksEdit.setText(remarks);
            }
            final EditText remarksEdit = ((FooterViewHolder) holder).remarksEdit;
            // 设制触摸有效
            remarksEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On press the parent is asked not to intercept touches, so the gesture stays
                    // with the remarks field instead of scrolling the list; on release
                    // interception is allowed again.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    remarksEdit.setGravity(Gravity.TOP);
                    // Returning false lets the EditText go on handling the event as usual.
                    return false;
                }
            });
            // The watcher of an earlier bind of this holder is replaced, so one writes the key.
            remarksEdit.removeTextChangedListener((TextWatcher) remarksEdit.getTag());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 备注改变写入缓存
                    SpHelper.putString("remarks" + type, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            remarksEdit.addTextChangedListener(watcher);
            remarksEdit.setTag(watcher);
        } else {// 备孕/宝宝 列表项数据绑定
            // 0 means no resource: nameID stays 0 for rows added at runtime, whose text is set
            // directly below instead.
            int draID = 0;
            int nameID = 0;
            int checkID = R.mipmap.mb_no_check;

            // 获取列表项文字指定数据(文字/icon/选中状态)
            if (type == 0) {// 备孕 数据绑定
                // Mom positions 0 to 18 read the built-in arrays; from 19 on, the index moves into
                // the runtime arrays, so position 19 reads momNames[0] and momCustomCounts[0].
                if (position >= 19) {
                    // 动态添加 文字绑定
                    ((ItemViewHolder) holder).nameText.setText(ChecklistData.momNames[position - 19]);
                    // 动态添加 次数绑定
                    ((ItemViewHolder) holder).checkCountText.setText(ChecklistData.momCustomCounts[position - 19]);
                } else {
                    // 原始数据 文字绑定
                    nameID = ChecklistData.momTexts[position];
                    // 原始数据 次数绑定
                    ((ItemViewHolder) holder).checkCountText.setText(ChecklistData.momDefaultCounts[position]);
                }

                // icon 绑定
                draID = ChecklistData.momImages[position];

                // Any nonzero flag counts as checked.
                if (ChecklistData.momSelected[position] != 0) {
                    // 选中 绑定
                    checkID = R.mipmap.mom_check;
                }
            } else {// 宝宝 数据绑定
                // icon 绑定
                draID = ChecklistData.babyImages[position];

                // Baby positions 0 to 6 are built in; position 7 reads babyNames[0] and
                // babyCustomCounts[0].
                if (position >= 7) {
                    // 动态添加 文字绑定
                    ((ItemViewHolder) holder).nameText.setText(ChecklistData.babyNames[position - 7]);
                    // 动态添加 次数绑定
                    ((ItemViewHolder) holder).checkCountText.setText(ChecklistData.babyCustomCounts[position - 7]);
                } else {
                    // 原始数据 文字绑定
                    nameID = ChecklistData.babyTexts[position];
                    // 原始数据 次数绑定
                    ((ItemViewHolder) holder).checkCountText.setText(ChecklistData.babyDefaultCounts[position]);
                }

                if (ChecklistData.babySelected[position] != 0) {
                    // 选中 绑定
                    checkID = R.mipmap.baby_check;
                }
            }

            if (nameID != 0) {// 有值的话绑定文字
                ((ItemViewHolder) holder).nameText.setText(nameID);
            }

            // 圆点完成功能实现
            ItemViewHolder hold = ((ItemViewHolder) holder);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are first
            // set to the drawable's natural size.
            Drawable cdw = ContextCompat.getDrawable(context, draID);
            cdw.setBounds(0, 0, cdw.getMinimumWidth(), cdw.getMinimumHeight());
            hold.nameText.setCompoundDrawables(cdw, null, null, null);

            Drawable drw = ContextCompat.getDrawable(context, checkID);
            drw.setBounds(0, 0, drw.getMinimumWidth(), drw.getMinimumHeight());
            hold.checkCountText.setCompoundDrawables(null, null, drw, null);

            // The listener keeps the position from this bind and flips that entry of the selected
            // array between 0 and 1.
            hold.checkCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] vals;
                    int checkID;

                    if (type == 0) {
                        vals = ChecklistData.momSelected;
                    } else {
                        vals = ChecklistData.babySelected;
                    }

                    if (vals[position] == 0) {
                        vals[position] = 1;
                        if (type == 0) {
                            checkID = R.mipmap.mom_check;
                        } else {
                            checkID = R.mipmap.baby_check;
                        }
                    } else {
                        vals[position] = 0;
                        checkID = R.mipmap.mb_no_check;
                    }

                    if (type == 0) {
                        // The toggle is saved right away, before the view is updated.
                        ChecklistData.saveMomData(false);
                    } else {
                        ChecklistData.saveBabyData(false);
                    }

                    // Only the tapped view's icon is changed; the list is not rebound.
                    Drawable cdw = ContextCompat.getDrawable(context, checkID);
                    cdw.setBounds(0, 0, cdw.getMinimumWidth(), cdw.getMinimumHeight());

                    ((TextView) v).setCompoundDrawables(null, null, cdw, null);
                    // Counts every nonzero flag in the whole array, e.g. flags [1, 0, 1] give 2.
                    int count = 0;

                    for (int i = 0; i < vals.length; i++) {
                        if (vals[i] != 0) {
                            count++;
                        }
                    }
                    countView.setText(String.format(context.getResources().getString(R.string.tab3_yb),
                            count));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 备孕:外加一个底部添加按钮和备注栏
        // 宝宝:外加一个底部添加按钮和备注栏
        if (type == 0) {
            // One row more than there are flags, for the footer, e.g. 22 flags give 23 rows with
            // the footer at position 22.
            return ChecklistData.momSelected.length + 1;
        }
        return ChecklistData.babySelected.length + 1;// 宝宝
    }

    @Override
    public int getItemViewType(int position) {
        // 返回底部添加按钮布局类型
        if (position == getItemCount() - 1) {
            return 2;
        }
        // Every other row gets the default view type 0 and is bound as an item row.
        return super.getItemViewType(position);
    }

    // ViewHolder类
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        /**
         * Tapping this view toggles the row's flag; its right-hand drawable shows whether the row
         * is checked.
         */
        public BETextView checkCountText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.checkCountText = itemView.findViewById(R.id.tv_check_num);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public EditText remarksEdit;
        public TextView addText;

        public FooterViewHolder(View footerView) {
            super(footerView);
            this.addText = footerView.findViewById(R.id.tv_add);
            this.remarksEdit = footerView.findViewById(R.id.et_remarks);
        }
    }

    // 添加表格项 Dialog 对象
    public AnyLayer dialog;
    /**
     * Both are null until AddDialogListener first runs, then reused; the close and save listeners
     * read them from here.
     */
    public View dialogView;

    /**
     * Uses the decor view's window token, so the focused view does not need to be known.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
