/*
 * Feeds a ViewPager with pages built from three parallel resource-id arrays, giving one image,
 * title and content per page. Each page is inflated fresh in instantiateItem, added to the
 * container and returned as its own key. isViewFromObject matches that key by identity, and
 * destroyItem removes the view again.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tellevan.snf.mfol.R;

// Pro页面 ViewPager 适配器
public class ProPagerAdapter extends PagerAdapter {
    /**
     * The page count comes from this array, so titleResIds and contentResIds need at least as many
     * entries or instantiateItem fails on a missing index.
     */
    public int[] imageResIds = new int[0];

    public int[] titleResIds = new int[0];

    public int[] contentResIds = new int[0];

    public LayoutInflater inflater = null;

    public Context context;

    public ProPagerAdapter(int[] imgIds, int[] titleIds, int[] contentIds, Context activity) {
        imageResIds = imgIds;
        titleResIds = titleIds;
        contentResIds = contentIds;
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除子view
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 获取viewpager每项布局
        View view = inflater.inflate(R.layout.layout_pro_vp, null);
        // 获取布局中的控件
        ImageView img = view.findViewById(R.id.iv_pro_item);
        TextView title = view.findViewById(R.id.tv_pro_item_title);
        TextView content = view.findViewById(R.id.tv_pro_item_content);
        // 赋值图片 标题 内容
        img.setImageResource(imageResIds[position]);
        title.setText(titleResIds[position]);
        content.setText(contentResIds[position]);
        // 添加View
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned for a page is the page view itself, so comparing identity is
        // enough.
        return view == object;
    }
}
