/*
 * Closes the shared add dialog when its close icon is tapped, clears both input fields and hides
 * the keyboard. It uses the adapter and context held by the AddDialogListener that created it.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tellevan.snf.mfol.R;

//点击关闭 按钮点击监听类
public class DialogCloseListener implements View.OnClickListener {
    public final AddDialogListener addListener;

    public DialogCloseListener(AddDialogListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public void onClick(View v) {
        // 关闭dialog，清空数据
        addListener.adapter.dialog.dismiss();
        ((EditText) addListener.adapter.dialogView.findViewById(R.id.et_name)).setText("");
        ((EditText) addListener.adapter.dialogView.findViewById(R.id.et_count)).setText("");
        // 隐藏键盘
        addListener.adapter.hideKeyboard((Activity) addListener.context);
    }
}
