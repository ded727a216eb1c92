/*
 * Shows one of three intro images, picked by a position passed in the fragment arguments. Tapping
 * the enter button on any page, or the image on the last page, starts MainActivity and finishes
 * the hosting GuideActivity. Resume and pause mark page start and end for Umeng analytics under
 * TAG.
 */
package com.milalin.android.steelphone.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.view.activity.GuideActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class GuideFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "GuideFragment";
    private static final boolean DEBUG = false;

    private Context mContext;

    private ImageView iv_guide;
    private Button btComeIn;
    private View view;
    private int pos = 0;
    /**
     * Indexed by pos. The position passed to newInstance must be 0 to 2, or onCreateView throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] images = {
            R.drawable.intropage1_1280, R.drawable.intropage2_1280,
            R.drawable.intropage3_1280
            };
    private float xDown, xMove, yDown, yMove;
    private boolean isFirstVisible = true;

    public GuideFragment() {
        //导航页
    }

    /**
     * Stores the position under the "position" key, which onCreate reads back.
     */
    public static GuideFragment newInstance(int position) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstVisible) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onClick later casts this context to GuideActivity, so the fragment only works inside
        // that activity.
        mContext = getActivity();
        //导航页传来的页面位置
        if (getArguments() != null) {
            // Falls back to page 0 when the key is absent.
            pos = getArguments().getInt("position", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guide, null);
        iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
        // For example, pos 1 shows intropage2_1280.
        iv_guide.setBackgroundResource(images[pos]);
        btComeIn = (Button) view.findViewById(R.id.bt_come_in);
        btComeIn.setOnClickListener(this);
        iv_guide.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible stretch is timed once.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_guide://图片切换到最后一张时可以点击以退出
                // 2 is the last index of the three-image array; taps on earlier pages do nothing.
                if (pos == 2) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    ((GuideActivity) mContext).finish();
                }
                break;
            case R.id.bt_come_in: //退出
                // The button leaves the guide from any page, not only the last.
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                ((GuideActivity) mContext).finish();
                break;
            default:
                break;
        }
    }

}
