/*
 * Full-screen popup offering six text-size steps as labels next to a SeekBar with range 0 to 5.
 * Tapping a label moves the bar to that label's index, and each progress change recolours the
 * labels so only the one matching the progress is blue. list_tv holds the labels in index order,
 * which ties each label to a progress value, and the starting step is 1.
 */
package com.milalin.android.steelphone.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.autolayout.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingTextSizePw extends PopupWindow {
    private Context mContext;
    private View view;
    private LayoutInflater inflater;
    private SeekBar seekBar = null;


    private TextView tvS1;
    private TextView tvS2;
    private TextView tvS3;
    private TextView tvS4;
    private TextView tvS5;
    private TextView tvS6;
    /**
     * Index i in this list equals SeekBar progress i, so the order of the add calls below matters.
     */
    private List<TextView> list_tv = new ArrayList<>();

    public SettingTextSizePw(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        view = inflater.inflate(R.layout.layout_pw_textsize, null);
        view.findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        seekBar.setThumbOffset(AutoUtils.getPercentHeightSize(30));

        tvS1 = (TextView) view.findViewById(R.id.tv_s1);
        tvS2 = (TextView) view.findViewById(R.id.tv_s2);
        tvS3 = (TextView) view.findViewById(R.id.tv_s3);
        tvS4 = (TextView) view.findViewById(R.id.tv_s4);
        tvS5 = (TextView) view.findViewById(R.id.tv_s5);
        tvS6 = (TextView) view.findViewById(R.id.tv_s6);
        list_tv.add(tvS1);
        list_tv.add(tvS2);
        list_tv.add(tvS3);
        list_tv.add(tvS4);
        list_tv.add(tvS5);
        list_tv.add(tvS6);

        // finalI copies the loop index because the anonymous listener can capture only an
        // effectively final local; tapping the fourth label (i = 3) sets progress 3.
        for (int i = 0; i < list_tv.size(); i++) {
            final int finalI = i;
            list_tv.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setProgress fires onProgressChanged only when the value differs, so tapping
                    // the label already selected changes nothing.
                    seekBar.setProgress(finalI);
                }
            });
        }

        // Max 5 gives progress values 0 to 5, one per label; adding or removing a label means
        // changing this too.
        seekBar.setMax(5);
        // Runs before the change listener is attached, so changeTextColor is called explicitly
        // next to paint the initial highlight on label index 1.
        seekBar.setProgress(1);
        changeTextColor(seekBar.getProgress());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2) {
                // Fires both for drags and for setProgress calls from label taps, so both paths
                // recolour the same way.
                changeTextColor(seekBar.getProgress());
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.bg_transparent));
        setBackgroundDrawable(dw);
    }

    /**
     * One pass over the labels: the one at index pro gets bg_blue, every other gets
     * font_text_body. Example: pro = 2 turns tv_s3 blue; a pro outside 0 to 5 leaves none
     * highlighted.
     */
    private void changeTextColor(int pro) {
        Log.e("Popupwindow", "changeTextColor = " + pro);
        for (int i = 0; i < list_tv.size(); i++) {
            if (pro == i) {
                list_tv.get(i).setTextColor(mContext.getResources().getColor(R.color.bg_blue));
            } else {
                list_tv.get(i).setTextColor(mContext.getResources().getColor(R.color.font_text_body));
            }
        }
    }
}
