/*
 * A pop-up selection dialog anchored at the window's top-left. onCreate inflates dialog_add_dialog
 * and wires three text options to this dialog's onClick. A tap on an option is mapped to a number
 * from 1 to 3 and passed to the registered MyOnSelectListener. The dialog then closes itself. The
 * listener can be set before or after show(), because it is read only when a click happens.
 */
package com.lorvetro.doctor.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.doctor.R;

public class AddDialog extends AlertDialog implements View.OnClickListener{
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private MyOnSelectListener onSelectListener;
    protected AddDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public AddDialog(Context context){
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_dialog);
        setCancelable(true);
        // Pins the window to the top-left corner instead of the default centered dialog position.
        getWindow().setGravity(Gravity.LEFT|Gravity.TOP);
        tv1=(TextView) findViewById(R.id.pop_tv1);
        tv2=(TextView) findViewById(R.id.pop_tv2);
        tv3=(TextView) findViewById(R.id.pop_tv3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
    }

    /**
     * Takes a MyOnSelectListener, not a View listener; a null value means clicks just close the
     * dialog.
     */
    public void setOnClickListener(MyOnSelectListener onClickListener){
       this.onSelectListener = onClickListener;
    }
    @Override
    public void onClick(View v) {
        // Maps pop_tv1, pop_tv2 and pop_tv3 to 1, 2 and 3; for example, tapping pop_tv2 calls
        // Onclick(2).
        switch (v.getId()){
            case R.id.pop_tv1:
                if (null != onSelectListener) {
                    onSelectListener.Onclick(1);
                }
                break;
            case R.id.pop_tv2:
                if (null != onSelectListener) {
                    onSelectListener.Onclick(2);
                }
                break;
            case R.id.pop_tv3:
                if (null != onSelectListener) {
                    onSelectListener.Onclick(3);
                }
                break;
            default:break;
        }
        // Runs after every click, including unmatched ids, so the dialog never stays open after a
        // selection.
        dismiss();
    }

    public interface MyOnSelectListener{
        abstract void Onclick(int which);
    }
}
