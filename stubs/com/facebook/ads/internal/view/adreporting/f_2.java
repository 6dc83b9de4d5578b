package com.facebook.ads.internal.view.adreporting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.o.e.c_2;
import com.facebook.ads.o.v.b.b;

/**
 * Stand-in for the ad SDK's report category form: the action's icon and title, one ToggleTextView
 * per choice of the category (one selected at a time), then back and submit; submit hands the
 * selected choice on.
 */
public class f_2 extends LinearLayout {
    public ToggleTextView selected;

    public f_2(Context context, final c_2 category, final com.facebook.ads.o.y.a.b listener, String title, b icon) {
        super(context);
        setOrientation(VERTICAL);
        OptionRowView header = new OptionRowView(context);
        header.setOption(icon, title, "请选择原因");
        addView(header);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, OptionRowView.PADDING, 0, 0);
        for (c_2 choice : category.f()) {
            final ToggleTextView toggle = new ToggleTextView(context);
            toggle.setText(choice.c());
            toggle.setTag(choice);
            toggle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selected != null && selected != toggle) {
                        selected.toggle();
                    }
                    toggle.toggle();
                    selected = toggle.selected ? toggle : null;
                }
            });
            addView(toggle, params);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button("返回", new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a(category);
            }
        }));
        buttons.addView(button("提交", new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected != null) {
                    listener.b((c_2) selected.getTag());
                }
            }
        }));
        addView(buttons, params);
    }

    private TextView button(String text, OnClickListener click) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xff3578e5);
        button.setPadding(OptionRowView.PADDING * 2, OptionRowView.PADDING * 2, OptionRowView.PADDING * 2, OptionRowView.PADDING * 2);
        button.setOnClickListener(click);
        return button;
    }
}
