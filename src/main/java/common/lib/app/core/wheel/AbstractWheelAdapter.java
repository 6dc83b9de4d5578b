package common.lib.app.core.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text items for a WheelView. Each item is the layout itemResource with getItemText(index) in its
 * TextView itemTextResource, in maxTextSize (sp) for the item at currentItem and minTextSize for
 * the others. Every text view made is kept, in order, for getItemViews().
 */
public abstract class AbstractWheelAdapter {
    public LayoutInflater inflater;
    public int itemResource, itemTextResource, currentItem, maxTextSize, minTextSize;
    public ArrayList<View> itemViews = new ArrayList<>();

    public AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxTextSize, int minTextSize) {
        this.inflater = LayoutInflater.from(context);
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public View getItemView(int index, View convertView, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the caller adds the
        // view.
        View view = convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
        TextView textView = view.findViewById(itemTextResource);
        // Only newly inflated views are listed, so a reused view is not added twice.
        if (convertView == null) {
            itemViews.add(textView);
        }
        textView.setText(getItemText(index));
        // Set on every bind, because a reused view may last have shown the current item.
        textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
        return view;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }
}
