/*
 * Shows a themed dialog with three selectable option views, a note field and ok/cancel views.
 * Tapping an option highlights only that option and copies its text into mainThing. Tapping ok or
 * cancel runs the matching listener the caller supplied and then closes the dialog. Callers set
 * those listeners through the chaining setters and can read mainThing and note inside the positive
 * listener. ButterKnife.bind in onCreate fills the annotated fields and wires the option clicks,
 * so the fields are null until the dialog is first created.
 */
package com.ixtabex.communitystaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtabex.communitystaff.R;

public class CancelOrderDialog extends Dialog implements View.OnClickListener{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.youshi)
    TextView youshi;
    @BindView(R.id.laibuji)
    TextView laibuji;
    @BindView(R.id.bushufu)
    TextView bushufu;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.note)
    public EditText note;

    /**
     * Text of the most recently tapped option. It keeps its initial value until an option is
     * tapped, and nothing here resets it when the dialog is dismissed.
     */
    public String mainThing = "";

    Context context;

    View.OnClickListener positiveListener ;

    View.OnClickListener negativeListener ;

    public CancelOrderDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_cancel_order_dialog);
        // Must come after setContentView, because binding looks the views up in the content that
        // was just set.
        ButterKnife.bind(this);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read note and mainThing.
                // Without a listener, the tap only closes the dialog.
                if (positiveListener != null){
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as ok: an optional callback first, then dismiss.
                if (negativeListener != null){
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @OnClick({R.id.youshi, R.id.laibuji, R.id.bushufu})
    @Override
    public void onClick(View view) {
        // Resetting all three first keeps exactly one option highlighted. For example, tapping
        // youshi and then bushufu restores youshi's normal look, highlights bushufu and sets
        // mainThing to bushufu's text.
        reverseView();
        switch (view.getId()) {
            case R.id.youshi:
                youshi.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                youshi.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = youshi.getText().toString();
                break;
            case R.id.laibuji:
                laibuji.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                laibuji.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = laibuji.getText().toString();
                break;
            case R.id.bushufu:
                bushufu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_pre_bg));
                bushufu.setTextColor(context.getResources().getColor(R.color.colorTheme));
                mainThing = bushufu.getText().toString();
                break;
        }
    }

    /**
     * Restores the normal background and lightBlack text on every option, whichever one was
     * highlighted before.
     */
    private void reverseView(){
        youshi.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));
        laibuji.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));
        bushufu.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cancel_item_nomal_bg));

        youshi.setTextColor(context.getResources().getColor(R.color.lightBlack));
        laibuji.setTextColor(context.getResources().getColor(R.color.lightBlack));
        bushufu.setTextColor(context.getResources().getColor(R.color.lightBlack));
    }

    /**
     * Returns this for chaining. The listener is read at click time, so it can be set before or
     * after show.
     */
    public CancelOrderDialog setPositiveButton(final View.OnClickListener listener){
        this.positiveListener = listener;
        return this;
    }

    public CancelOrderDialog setNegativeButton(final View.OnClickListener listener){
        this.negativeListener = listener;
        return this;
    }
}
