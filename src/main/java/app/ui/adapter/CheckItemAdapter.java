/*
 * Shows each MItemData row with its name and icon and lets the user tick rows. A row tap works as
 * single choice when selectionMode is 1 and as multiple choice otherwise. The selection is a
 * sorted list of one-based positions in selected: onBindViewHolder scans it to show the check
 * mark, and each row's click handler edits it and then refreshes the whole list. A second list,
 * saved, holds a snapshot: saveSelection copies selected into it and restoreSelection copies it
 * back, so a caller can drop any edits made since the last save.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.bean.MItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 通用的带多选和单选功能的列表适配器
public class CheckItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 1 gives single choice; every other value is handled as multiple choice.
     */
    public int selectionMode;

    /**
     * Returns the live list itself, so the caller sees later taps and any change the caller makes
     * affects the adapter.
     */
    public List<Integer> getSelectedIds() {
        return selected;
    }

    public List<Integer> selected = new ArrayList<>();
    public List<Integer> saved = new ArrayList<>();

    /**
     * Puts the last snapshot back, e.g. saved [2, 5] and selected [2, 3] become [2, 5]; the
     * adapter is not notified, so the caller must refresh the view.
     */
    public void restoreSelection() {
        if (selected != null) {
            selected.clear();
            selected.addAll(saved);
        }
    }

    public void saveSelection() {
        if (selected != null) {
            saved.clear();
            saved.addAll(selected);
        }
    }

    public List<MItemData> items;
    public int screenHeight;

    public CheckItemAdapter(Context ctx, int mode, List<MItemData> items) {
        selectionMode = mode;
        this.items = items;
        screenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false);
        return new CheckViewHolder(itemView);
    }

    // 处理item view必要数据绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CheckViewHolder checkHolder = (CheckViewHolder) holder;
        checkHolder.nameText.setText(items.get(position).getName());
        checkHolder.icon.setImageResource(items.get(position).getResId());
        checkHolder.checkIcon.setVisibility(View.GONE);

        // Ids are position + 1, so the row at position 0 shows its check mark when selected holds
        // 1.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i) == position + 1) {
                checkHolder.checkIcon.setVisibility(View.VISIBLE);
                break;
            }
        }

        checkHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With single choice, tapping the checked row clears it, and tapping another row
                // replaces the one entry, e.g. [3] and a tap at position 4 gives [5].
                if (selectionMode == 1) {// 单选
                    if (selected.size() != 0) {
                        if (selected.get(0) == position + 1) {
                            selected.remove(0);
                            Collections.sort(selected);
                            notifyDataSetChanged();
                            return;
                        }
                        selected.remove(0);
                    }
                    selected.add(position + 1);
                    Collections.sort(selected);
                    notifyDataSetChanged();
                } else {// 多选
                    // The loop removes the id if it is found; if it reaches the last entry without
                    // a match, it appends the id and sorts, e.g. [2, 4] and a tap at position 2
                    // gives [2, 3, 4].
                    if (selected.size() != 0) {
                        for (int i = 0; i < selected.size(); i++) {
                            if (selected.get(i) == position + 1) {
                                selected.remove(i);
                                Collections.sort(selected);
                                notifyDataSetChanged();
                                return;
                            } else if (i == selected.size() - 1) {
                                selected.add(position + 1);
                                Collections.sort(selected);
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    } else {
                        // An empty list never enters the loop above, so the first pick is added
                        // here.
                        selected.add(position + 1);
                        Collections.sort(selected);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ViewHolder类
    public class CheckViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public ImageView checkIcon;
        public RelativeLayout itemContainer;// item点击区域

        public CheckViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.iv_check);
            this.checkIcon = itemView.findViewById(R.id.iv_item_check);
            this.nameText = itemView.findViewById(R.id.tv_item_check);
            this.itemContainer = itemView.findViewById(R.id.rl_item_pop);
        }
    }

    // 手动设置和清空当前被选中的item id
    public void selectItem(int id) {
        // Leaves id as the only entry in both selected and saved, so a later restoreSelection
        // comes back to it; the view is not refreshed here.
        if (selected != null) {
            selected.clear();
            saved.clear();
            selected.add(id);
            saved.addAll(selected);
        }
    }
    /**
     * Uses the caller's list object itself as selected, so row taps change that list, while saved
     * gets its own copy of the entries.
     */
    public void setSelection(List<Integer> selection) {
        selected = selection;
        saved.clear();
        saved.addAll(selection);
    }
}
