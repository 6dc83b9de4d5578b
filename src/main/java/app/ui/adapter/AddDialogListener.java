package app.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.y05a3.q0h1.il1.R;

// 添加列表项 按钮点击监听类
public class AddDialogListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final Context context;
    public final int type;

    public AddDialogListener(ItemListAdapter adapter, Context ctx, int type) {
        this.adapter = adapter;
        this.context = ctx;
        this.type = type;
    }

    @Override
    public void onClick(View v) {

        // 隐藏键盘
        adapter.hideKeyboard((Activity) context);

        // The dialog view is inflated once and stored on the adapter, so typed text and listeners
        // survive between openings.
        if (adapter.dialogView == null) {
            // 添加列表项 dialog 布局
            adapter.dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add, null);
            // Type 0 is the pregnancy list, so only its save button changes color.
            if (type == 0) {
                // 备孕则将 提交 按钮换色
                adapter.dialogView.findViewById(R.id.tv_save).setBackgroundResource(R.drawable.bg_mom_r21);
            }

            // 关闭/提交 按钮事件
            adapter.dialogView.findViewById(R.id.iv_close).setOnClickListener(new DialogCloseListener(this));
            adapter.dialogView.findViewById(R.id.tv_save).setOnClickListener(new DialogSaveListener(this));
        }

        // The dialog is built once per adapter and reused on later clicks.
        if (adapter.dialog == null) {
            // 添加表格项 dialog构建
            n.a.a.g_2 bd = n.a.a.g_2.s(context);
            bd.h(adapter.dialogView);
            bd.a(n.a.a.b.VERTICAL, n.a.a.c_2.CENTER, n.a.a.d_2.CENTER, true);
            bd.b(0x66000000);// 透明度
            bd.f(new n.a.a.i_2.m_2() {
                @Override
                public Animator inAnim(View target) {
                    return n.a.a.f_2.c(target);
                }

                @Override
                public Animator outAnim(View target) {
                    return n.a.a.f_2.d(target);
                }
            });
            // 赋值
            adapter.dialog = bd;
        }

        // 显示dialog
        if (!adapter.dialog.l()) {
            adapter.dialog.r();
        }
    }
}
