package app.pregnancy.main.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;

import app.ui.CommonUtils;

/**
 * The day carousel of Home's first tab: one card per day of pregnancy (position p is day p + 1)
 * with the baby's picture for its four weeks and the day; tvTip, the bubble over the picture, is
 * hidden until Home puts a tip on today's card.
 */
public class PregnancyAdapter extends RecyclerView.Adapter<PregnancyAdapter.ItemHolder> {
    /**
     * Ten pictures of four weeks (28 days) each cover days 1 to 280; later days keep the last
     * picture.
     */
    private static final int[] PICTURES = {R.mipmap.fetus_1, R.mipmap.fetus_2, R.mipmap.fetus_3, R.mipmap.fetus_4,
            R.mipmap.fetus_5, R.mipmap.fetus_6, R.mipmap.fetus_7, R.mipmap.fetus_8, R.mipmap.fetus_9, R.mipmap.fetus_10};

    private final FragmentActivity activity;
    private final int count;
    private boolean layoutAdjusted;

    public PregnancyAdapter(FragmentActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    /** On short screens the pictures are drawn smaller. */
    public void setLayoutAdjusted(boolean layoutAdjusted) {
        this.layoutAdjusted = layoutAdjusted;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_pregnancy, parent, false));
        // Read only when holders are created, so setLayoutAdjusted must come before the list lays
        // out; holders made earlier keep their size.
        if (layoutAdjusted) {
            ViewGroup.LayoutParams params = holder.ivBaby.getLayoutParams();
            params.width = params.height = CommonUtils.dpToPx(activity.getResources(), 120);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // e.g. position 30 (day 31) gives 30 / 28 = 1, the second picture; position 300 gives 10,
        // capped at index 9.
        holder.ivBaby.setImageResource(PICTURES[Math.min(position / 28, PICTURES.length - 1)]);
        holder.tvDay.setText(activity.getString(R.string.card_day, position + 1));
        // Reset on every bind, because a recycled holder may still show a tip put on another card.
        holder.tvTip.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tvTip;
        public ImageView ivBaby;
        public TextView tvDay;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tv_tip);
            ivBaby = itemView.findViewById(R.id.iv_baby);
            tvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}
