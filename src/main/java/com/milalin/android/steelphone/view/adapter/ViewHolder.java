/*
 * Groups package-visible references to one row's text, image, divider and layout views; it has no
 * logic of its own.
 */
package com.milalin.android.steelphone.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *文章
 *
 */
class ViewHolder {
    TextView tv_title;
    TextView tv_content;
    TextView tv_time;
    TextView tv_city;
    TextView tv_naem;
    TextView tv_wancheng;
    View view2;
    View view3;
    ImageView im_ico;
    LinearLayout ll_xiugai;
    LinearLayout ll_wancheng;
    LinearLayout ll_shangchu;
    TextView tv_tishi;
}
