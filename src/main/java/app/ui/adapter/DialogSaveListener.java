/*
 * Checks the add dialog's name and count fields. When both are filled, it appends them to the mom
 * or baby data in ChecklistData according to the owning listener's type, then refreshes the list,
 * clears the fields, hides the keyboard and closes the dialog.
 */
package app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellevan.snf.mfol.R;

import app.ui.ChecklistData;

//提交 按钮点击监听类
public class DialogSaveListener implements View.OnClickListener {
    public final AddDialogListener addListener;

    public DialogSaveListener(AddDialogListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public void onClick(View v) {
        String name = ((EditText) addListener.adapter.dialogView.findViewById(R.id.et_name)).getText().toString();
        String count = ((EditText) addListener.adapter.dialogView.findViewById(R.id.et_count)).getText().toString();
        // 名字 次数 不能为空
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(count)) {
            // If either field is empty, only a toast is shown and the dialog stays open with the
            // typed text still in it.
            Toast.makeText(addListener.context, addListener.context.getResources().getString(R.string.toast_notnull),
                            Toast.LENGTH_SHORT).show();
        } else {// 否则将数据更新到列表中
            // Type 0 writes to the mom list and any other value writes to the baby list, the same
            // split ItemListAdapter uses.
            if (addListener.type == 0) {
                ChecklistData.addMomItem(name, count);
            } else {
                ChecklistData.addBabyItem(name, count);
            }
            // 刷新列表，清空数据
            addListener.adapter.notifyDataSetChanged();
            ((EditText) addListener.adapter.dialogView.findViewById(R.id.et_name)).setText("");
            ((EditText) addListener.adapter.dialogView.findViewById(R.id.et_count)).setText("");
            // 隐藏键盘
            addListener.adapter.hideKeyboard((Activity) addListener.context);
            addListener.adapter.dialog.dismiss();
        }
    }
}
