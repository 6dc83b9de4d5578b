package app.lib.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.snf.mfol.R;
import com.tellevan.snf.mfol.bean.GSRecordBean;
import com.tellevan.snf.mfol.view.BETextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved contractions newest first: the start, the duration ("mm:ss") and the interval from
 * the start of the contraction before it (the next row) in minutes; the oldest has no interval.
 */
public class GSRecordAdapter extends RecyclerView.Adapter<GSRecordAdapter.GsViewHolder> {
    public Context context;
    public List<GSRecordBean> records;
    // every row is a record with the delete menu, so no view type goes without it
    public List<Integer> viewTypesWithoutMenu = new ArrayList<>();

    public GSRecordAdapter(Context context, List<GSRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    public GSRecordBean getItem(int position) {
        return records.get(position);
    }

    public List<Integer> getViewTypesWithoutMenu() {
        return viewTypesWithoutMenu;
    }

    /**
     * Redraws every row, since adding or deleting one record changes the interval of its neighbour
     * too.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Minutes from the start of the contraction before to the start of this one; -1 for the
     * oldest or a start that does not parse.
     */
    public final long getIntervalMinutes(int position) {
        // The last row is the oldest record and has no earlier start to measure from.
        if (position + 1 >= records.size()) {
            return -1;
        }
        // Any seconds after "HH:mm" are ignored, because parse reads only the start of the text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long start = format.parse(records.get(position).getDate() + " " + records.get(position).getTime()).getTime();
            long before = format.parse(records.get(position + 1).getDate() + " " + records.get(position + 1).getTime()).getTime();
            // Integer division drops part minutes, e.g. 10:30 after 10:18 gives 12. Records out of
            // order give a negative value.
            return (start - before) / 60000;
        } catch (ParseException e) {
            return -1;
        }
    }

    public class GsViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public BETextView durationText, intervalText;

        public GsViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.tv_gs_time);
            durationText = view.findViewById(R.id.bet_gs_duration);
            intervalText = view.findViewById(R.id.bet_gs_interval);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public GsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new GsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gs_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GsViewHolder holder, int position) {
        GSRecordBean record = records.get(position);
        holder.timeText.setText(record.getDate() + " " + record.getTime());
        holder.durationText.setText(record.getDuration());
        long interval = getIntervalMinutes(position);
        // Any negative value shows as "--", not only -1.
        holder.intervalText.setText(interval < 0 ? "--" : context.getString(R.string.gs_interval_minutes, interval));
    }
}
