/*
 * Handles a tap on the add tab: it hides the keyboard, then builds the add-item dialog once and
 * shows it. The inflated view and the AnyLayer are stored on the ItemListAdapter, so later taps
 * reuse them. The close and save listeners reach the same view through this listener's adapter and
 * context fields. The type field picks the save button's background and, through
 * DialogSaveListener, which list gets the new item.
 */
package app.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tellevan.snf.mfol.R;

import per.goweii.anylayer.Alignment;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

// 添加列表项 按钮点击监听类
public class AddDialogListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final Context context;
    /**
     * 0 gives the save button the mom background and sends saves to the mom list; any other value
     * sends them to the baby list.
     */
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

        // The view is inflated once per adapter, and its listeners are attached only here, so
        // repeated taps do not add more listeners.
        if (adapter.dialogView == null) {
            // 添加列表项 dialog 布局
            adapter.dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add, null);
            if (type == 0) {
                // 备孕则将 提交 按钮换色
                adapter.dialogView.findViewById(R.id.tv_save).setBackgroundResource(R.drawable.bg_mom_r21);
            }

            // 关闭/提交 按钮事件
            adapter.dialogView.findViewById(R.id.iv_close).setOnClickListener(new DialogCloseListener(this));
            adapter.dialogView.findViewById(R.id.tv_save).setOnClickListener(new DialogSaveListener(this));
        }

        if (adapter.dialog == null) {
            // 添加表格项 dialog构建
            AnyLayer bd = AnyLayer.with(context);
            bd.contentView(adapter.dialogView);
            bd.alignment(Alignment.Direction.VERTICAL, Alignment.Horizontal.CENTER, Alignment.Vertical.CENTER, true);
            // The backdrop is black at alpha 0x66, which is 102 of 255, about 40 percent.
            bd.backgroundColorInt(0x66000000);// 透明度
            bd.contentAnim(new LayerManager.IAnim() {
                @Override
                public Animator inAnim(View target) {
                    return AnimHelper.createBottomInAnim(target);
                }

                @Override
                public Animator outAnim(View target) {
                    return AnimHelper.createBottomOutAnim(target);
                }
            });
            // 赋值
            adapter.dialog = bd;
        }

        // 显示dialog
        if (!adapter.dialog.isShow()) {
            // Checking isShow first means a second tap while the dialog is open does not call show
            // again.
            adapter.dialog.show();
        }
    }
}
