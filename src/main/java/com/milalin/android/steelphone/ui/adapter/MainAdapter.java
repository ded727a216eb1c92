/*
 * Binds each sub-breed entry of the home index to a list row showing the breed name, a grid of its
 * channels, and either an ad banner or a breed picture with up to two price lines. getItemViewType
 * picks the row kind from the entry's adv and xpics lists. getView inflates one shared layout,
 * shows or hides children by that kind, and loads images with Picasso. Taps depend on the entry's
 * isVip flag: "yes" opens BreedActivity, anything else shows a dialog offering online activation
 * or a phone call. Ad and price-line taps open WebViewActivity with a WebInfoEntity, and the list
 * is replaced only through update().
 */
package com.milalin.android.steelphone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.ui.activity.BreedActivity;
import com.milalin.android.steelphone.ui.activity.MainActivity;
import com.milalin.android.steelphone.ui.fragment.dialog.TwoButtonDialogFragment;
import com.milalin.android.steelphone.ui.view.HasDividerGridView;
import com.milalin.android.steelphone.utils.BitmapUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Every row uses the same layout, item_subbreedlist_xpic, whatever its type. The type only decides
 * which children are visible, so a recycled view of either kind can be rebound as the other.
 */
public class MainAdapter extends BaseAdapter {

    /**
     * Used for inflation, resources, Picasso, starting activities and reading user data through
     * Tools. The dialog path casts it to MainActivity, so the adapter must be built with that
     * activity as its context.
     */
    private Context mContext;

    //布局资源加载器
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied, and may be null. Every click listener reads this field when
     * the click happens, so after update() a stored position indexes the new list.
     */
    private List<IndexEntity.SubBreedsBean> subBreedsBeanList;

    /**
     * Channel grids get their adapters per row in getView.
     */
    private MainCustomAdapter mainCustomAdapter;

    /**
     * Row kind that shows only the ad image and hides the picture and both price lines.
     */
    private final static int TYPE_AD = 0;

    /**
     * Row kind that shows the breed picture, the divider line and up to two price lines.
     */
    private final static int TYPE_XPIC = 1;

    /**
     * A null list is allowed; getCount then reports zero rows.
     */
    public MainAdapter(Context mContext, List<IndexEntity.SubBreedsBean> subBreedsBeanList) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.subBreedsBeanList = subBreedsBeanList;
    }

    /**
     * 更新适配器
     */
    public void update(List<IndexEntity.SubBreedsBean> subBreedsBeanList) {
        // The list is swapped, not merged, and notifyDataSetChanged makes the list view call
        // getView again for visible rows. Passing null empties the list.
        this.subBreedsBeanList = subBreedsBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the AdapterView never calls getItem, which does not
        // check for null.
        return subBreedsBeanList != null ? subBreedsBeanList.size() : 0;
    }

    @Override
    public IndexEntity.SubBreedsBean getItem(int position) {
        // The position must be in 0..getCount()-1; the list throws otherwise.
        return subBreedsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id passed to item-click callbacks does not identify the
        // row.
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // A row with a non-empty adv list is an ad row when the first ad's type string contains
        // "1", for example "1" or "21". Otherwise it is an ad row only when it also has no xpics.
        if (getItem(position).getAdv() != null && getItem(position).getAdv().size() > 0) {
            // Only adv.get(0) is checked; any later ads never affect the type.
            if (getItem(position).getAdv().get(0).getType().contains("1")) return TYPE_AD;
            else
                return subBreedsBeanList.get(position).getXpics() == null || subBreedsBeanList.get(position).getXpics().size() == 0 ? TYPE_AD : TYPE_XPIC;
        } else {
            // A row with no ads is an xpic row even when its xpics list is empty; the line
            // visibilities below then hide both price lines.
            return TYPE_XPIC;
        }
    }


    @Override
    public View getView(final int groupPosition, View view, ViewGroup parent) {

        // Final so the anonymous listeners below could capture it, though they read only
        // groupPosition and the field.
        final ViewHolder holder;
        // A null view means no recycled row is available, so the row is inflated and its child
        // lookups are cached in a ViewHolder. Otherwise the cached holder is read back from the
        // tag.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root gets no layout params from the list.
            view = inflater.inflate(R.layout.item_subbreedlist_xpic, null);
            holder.tvName1 = (TextView) view.findViewById(R.id.tv_name1);
            holder.tvName2 = (TextView) view.findViewById(R.id.tv_name2);
            holder.tvPrice1 = (TextView) view.findViewById(R.id.tv_price1);
            holder.tvPrice2 = (TextView) view.findViewById(R.id.tv_price2);
            holder.tvRaise1 = (TextView) view.findViewById(R.id.tv_raise1);
            holder.tvRaise2 = (TextView) view.findViewById(R.id.tv_raise2);
            holder.ivAd = (ImageView) view.findViewById(R.id.iv_ad);
            holder.ivBreed = (ImageView) view.findViewById(R.id.iv_breed);
            holder.ivShadow = (ImageView) view.findViewById(R.id.iv_shadow);
            holder.tvBreed = (TextView) view.findViewById(R.id.tv_breed);
            holder.gvCustom = (HasDividerGridView) view.findViewById(R.id.gv_custom);
            holder.line = view.findViewById(R.id.line);
            // The tag stores the holder so the next reuse of this view skips every findViewById
            // call.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs for every bind, new or recycled, so the name always matches this position.
        holder.tvBreed.setText(subBreedsBeanList.get(groupPosition).getName());

        // A recycled row keeps its grid adapter, and update() swaps in this breed's channels
        // instead of creating a new adapter on each bind.
        if (holder.gvCustom.getAdapter() == null) {
            holder.gvCustom.setAdapter(new MainCustomAdapter(mContext, subBreedsBeanList.get(groupPosition).getChannels()));
        } else {
            ((MainCustomAdapter) holder.gvCustom.getAdapter()).update(subBreedsBeanList.get(groupPosition).getChannels());
        }
        // Listeners are set again on every bind because each captures this call's groupPosition. A
        // recycled view would otherwise open the breed it showed before.
        holder.gvCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any isVip value other than exactly "yes" counts as not activated and takes the
                // dialog path.
                if (!subBreedsBeanList.get(groupPosition).getIsVip().equals("yes")) {
                    String msg;
                    String phone;
                    // With no user id or no admin phone stored, the message and dial number use
                    // the kefu_tel string resource. Otherwise they use the stored admin name and
                    // phone.
                    if (StringUtils.isBlank(Tools.getTools().getUserId(mContext)) || StringUtils.isBlank(Tools.getTools().getAdminPhone(mContext))) {
                        msg = "收费版块，开通权限请联系客服电话" + mContext.getResources().getString(R.string.kefu_tel) + "或 " + "在线开通";
                        phone = mContext.getResources().getString(R.string.kefu_tel);
                    } else {
                        msg = "收费版块，开通权限请联系管理员" + Tools.getTools().getAdminName(mContext) + "电话：" + Tools.getTools().getAdminPhone(mContext) + " 或 " + "在线开通";
                        phone = Tools.getTools().getAdminPhone(mContext);
                    }
                    // The positive button opens online payment, the negative button dials, and the
                    // last flag is passed to the dialog as given.
                    final TwoButtonDialogFragment twoButton = TwoButtonDialogFragment.newInstance("提示", msg
                            , "在线开通", "拨打电话", "取消", true);
                    // Copied into a final local because the anonymous listener can only capture
                    // final locals.
                    final String finalPhone = phone;
                    twoButton.setDialogOnclickListener(new TwoButtonDialogFragment.TwoButtonDialogOnclickListener() {
                        @Override
                        public void positiveClick(MaterialDialog dialog) {
                            // Only breedId is passed to the payment screen; breedName and pos go
                            // only to BreedActivity.
                            Intent intent = new Intent(mContext, OnlinpayActivity.class);
                            intent.putExtra("breedId", subBreedsBeanList.get(groupPosition).getId());
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void negativeClick(MaterialDialog dialog) {
                            // Dials whichever number was chosen above when the dialog was built,
                            // not one read at click time.
                            Tools.getTools().makeCall(mContext, finalPhone);
                        }
                    });
                    // The cast needs mContext to be MainActivity; any other context throws
                    // ClassCastException when the dialog is shown.
                    twoButton.show(((MainActivity) mContext).getSupportFragmentManager(), "");
                } else {
                    // VIP rows open the breed screen directly, with no dialog.
                    Intent intent = new Intent(mContext, BreedActivity.class);
                    intent.putExtra("breedId", subBreedsBeanList.get(groupPosition).getId());
                    intent.putExtra("breedName", subBreedsBeanList.get(groupPosition).getName());
                    // Passes the tapped channel's grid position, while the picture taps below
                    // always pass 0.
                    intent.putExtra("pos", position);
                    mContext.startActivity(intent);
                }
            }
        });
        //表示此项是广告类型
        if (getItemViewType(groupPosition) == TYPE_AD) {

            // Starts empty so a row with no ads falls into the default-image branch below.
            String url = "";
            if (getItem(groupPosition).getAdv() != null && getItem(groupPosition).getAdv().size() > 0) {
                url = getItem(groupPosition).getAdv().get(0).getUrl();
            }
            // StringUtils.isBlank treats an empty or blank URL like a missing one, and the default
            // drawable is shown instead.
            if (!StringUtils.isBlank(url)) {
                // RGB_565 uses two bytes per pixel instead of four and drops alpha. The request is
                // tagged with its URL, and the default drawable serves as both placeholder and
                // error image.
                Picasso.with(mContext).load(url).tag(url)
                        .config(Bitmap.Config.RGB_565).placeholder(R.drawable.icon_main_ad_default).error(R.drawable.icon_main_ad_default).into(holder.ivAd);
            } else {
                // Cancels any Picasso load still pending for this recycled ImageView. Without it,
                // a previous row's banner could arrive later and replace the default image set on
                // the next line.
                Picasso.with(mContext).cancelRequest(holder.ivAd);
                holder.ivAd.setImageBitmap(BitmapUtils.getBitmapUtils().setBitmap(mContext, R.drawable.icon_main_ad_default));
            }

            // Hides the divider and all six price texts with GONE. ivBreed is only INVISIBLE, so
            // the row keeps the picture's space, and ivShadow and the channel grid stay as they
            // are.
            holder.line.setVisibility(View.GONE);
            holder.ivAd.setVisibility(View.VISIBLE);
            holder.ivBreed.setVisibility(View.INVISIBLE);
            holder.tvName1.setVisibility(View.GONE);
            holder.tvName2.setVisibility(View.GONE);
            holder.tvPrice1.setVisibility(View.GONE);
            holder.tvPrice2.setVisibility(View.GONE);
            holder.tvRaise1.setVisibility(View.GONE);
            holder.tvRaise2.setVisibility(View.GONE);


        } else {
            // Restores what an ad row hid, since this view may previously have been bound as an ad
            // row.
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAd.setVisibility(View.GONE);
            holder.ivBreed.setVisibility(View.VISIBLE);
            List<IndexEntity.SubBreedsBean.XpicsBean> xpics = subBreedsBeanList.get(groupPosition).getXpics();
            // A line without an xpic is not shown, so it cannot be tapped; INVISIBLE keeps the
            // row's height.
            int line1 = xpics != null && xpics.size() > 0 ? View.VISIBLE : View.INVISIBLE;
            int line2 = xpics != null && xpics.size() > 1 ? View.VISIBLE : View.INVISIBLE;
            holder.tvName1.setVisibility(line1);
            holder.tvName2.setVisibility(line2);
            holder.tvPrice1.setVisibility(line1);
            holder.tvPrice2.setVisibility(line2);
            holder.tvRaise1.setVisibility(line1);
            holder.tvRaise2.setVisibility(line2);

            // A blank or null picture takes the second branch, which still loads white into the
            // view.
            String pic = subBreedsBeanList.get(groupPosition).getBreedPic();

            if (!StringUtils.isBlank(pic)) {
                // White is the placeholder and error image, so a failed load leaves a white cell
                // rather than the previous breed's picture.
                Picasso.with(mContext).load(pic).tag(pic)
                        .config(Bitmap.Config.RGB_565).placeholder(R.color.white).error(R.color.white).into(holder.ivBreed);
            } else {
                // Loading the white color through Picasso replaces any pending request for this
                // ImageView. The tag falls back to "" because Picasso rejects a null tag.
                Picasso.with(mContext)
                        .load(R.color.white).tag(pic == null ? "" : pic)
                        .config(Bitmap.Config.RGB_565).placeholder(R.color.white).error(R.color.white).into(holder.ivBreed);
            }

            // Line 1 shows the first xpic and line 2 the second. A line without an xpic is left
            // blank, so a recycled row keeps no other breed's prices.
            holder.tvName1.setText("");
            holder.tvPrice1.setText("");
            holder.tvRaise1.setText("");
            holder.tvName2.setText("");
            holder.tvPrice2.setText("");
            holder.tvRaise2.setText("");
            if (xpics != null && xpics.size() > 0) {
                // The raise string decides the color: "-0.35" gives green, "+12" gives red, and
                // "0" gives the body text color. The minus test comes first, so a string
                // containing both signs is green.
                int color1;
                if (xpics.get(0).getRaise().contains("-")) {
                    color1 = R.color.price_color_green;
                } else if (xpics.get(0).getRaise().contains("+")) {
                    color1 = R.color.price_color_red;
                } else {
                    color1 = R.color.font_text_body;
                }

                holder.tvName1.setText(xpics.get(0).getName());
                holder.tvPrice1.setText(xpics.get(0).getValue());
                // Raise and percent are joined with two spaces, so a raise of "+12" and a percent
                // of "0.8%" show as "+12  0.8%".
                holder.tvRaise1.setText(xpics.get(0).getRaise() + "  " + xpics.get(0).getPercent());
                holder.tvPrice1.setTextColor(mContext.getResources().getColor(color1));
                holder.tvRaise1.setTextColor(mContext.getResources().getColor(color1));

            }
            if (xpics != null && xpics.size() > 1) {
                int color2;
                if (xpics.get(1).getRaise().contains("-")) {
                    color2 = R.color.price_color_green;
                } else if (xpics.get(1).getRaise().contains("+")) {
                    color2 = R.color.price_color_red;
                } else {
                    color2 = R.color.font_text_body;
                }
                holder.tvName2.setText(xpics.get(1).getName());
                holder.tvPrice2.setText(xpics.get(1).getValue());
                holder.tvRaise2.setText(xpics.get(1).getRaise() + "  " + xpics.get(1).getPercent());
                holder.tvPrice2.setTextColor(mContext.getResources().getColor(color2));
                holder.tvRaise2.setTextColor(mContext.getResources().getColor(color2));


            }
        }
        // Picture taps follow the same VIP rule as channel taps, but the breed screen always opens
        // at position 0.
        holder.ivBreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the grid's dialog logic, so a change to the wording, number choice or
                // payment extras must be made in all three copies.
                if (!subBreedsBeanList.get(groupPosition).getIsVip().equals("yes")) {
                    String msg;
                    String phone;
                    if (StringUtils.isBlank(Tools.getTools().getUserId(mContext)) || StringUtils.isBlank(Tools.getTools().getAdminPhone(mContext))) {
                        msg = "收费版块，开通权限请联系客服电话" + mContext.getResources().getString(R.string.kefu_tel) + "或 " + "在线开通";
                        phone = mContext.getResources().getString(R.string.kefu_tel);
                    } else {
                        msg = "收费版块，开通权限请联系管理员" + Tools.getTools().getAdminName(mContext) + "电话：" + Tools.getTools().getAdminPhone(mContext) + " 或 " + "在线开通";
                        phone = Tools.getTools().getAdminPhone(mContext);
                    }
                    final TwoButtonDialogFragment twoButton = TwoButtonDialogFragment.newInstance("提示", msg
                            , "在线开通", "拨打电话", "取消", true);
                    final String finalPhone = phone;
                    twoButton.setDialogOnclickListener(new TwoButtonDialogFragment.TwoButtonDialogOnclickListener() {
                        @Override
                        public void positiveClick(MaterialDialog dialog) {
                            Intent intent = new Intent(mContext, OnlinpayActivity.class);
                            intent.putExtra("breedId", subBreedsBeanList.get(groupPosition).getId());
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void negativeClick(MaterialDialog dialog) {
                            Tools.getTools().makeCall(mContext, finalPhone);
                        }
                    });
                    twoButton.show(((MainActivity) mContext).getSupportFragmentManager(), "");
                } else {
                    Intent intent = new Intent(mContext, BreedActivity.class);
                    intent.putExtra("breedId", subBreedsBeanList.get(groupPosition).getId());
                    intent.putExtra("breedName", subBreedsBeanList.get(groupPosition).getName());
                    // Fixed at 0 here, unlike the grid path, which passes the tapped channel
                    // position.
                    intent.putExtra("pos", 0);
                    mContext.startActivity(intent);
                }
            }
        });

        // The shadow view sits over the picture, so it gets the same handler as ivBreed. Without
        // it, taps landing on it would do nothing.
        holder.ivShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!subBreedsBeanList.get(groupPosition).getIsVip().equals("yes")) {
                    String msg;
                    String phone;
                    if (StringUtils.isBlank(Tools.getTools().getUserId(mContext)) || StringUtils.isBlank(Tools.getTools().getAdminPhone(mContext))) {
                        msg = "收费版块，开通权限请联系客服电话" + mContext.getResources().getString(R.string.kefu_tel) + "或 " + "在线开通";
                        phone = mContext.getResources().getString(R.string.kefu_tel);
                    } else {
                        msg = "收费版块，开通权限请联系管理员" + Tools.getTools().getAdminName(mContext) + "电话：" + Tools.getTools().getAdminPhone(mContext) + " 或 " + "在线开通";
                        phone = Tools.getTools().getAdminPhone(mContext);
                    }
                    final TwoButtonDialogFragment twoButton = TwoButtonDialogFragment.newInstance("提示", msg
                            , "在线开通", "拨打电话", "取消", true);
                    final String finalPhone = phone;
                    twoButton.setDialogOnclickListener(new TwoButtonDialogFragment.TwoButtonDialogOnclickListener() {
                        @Override
                        public void positiveClick(MaterialDialog dialog) {
                            Intent intent = new Intent(mContext, OnlinpayActivity.class);
                            intent.putExtra("breedId", subBreedsBeanList.get(groupPosition).getId());
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void negativeClick(MaterialDialog dialog) {
                            Tools.getTools().makeCall(mContext, finalPhone);
                        }
                    });
                    twoButton.show(((MainActivity) mContext).getSupportFragmentManager(), "");
                } else {
                    Intent intent = new Intent(mContext, BreedActivity.class);
                    intent.putExtra("breedId", subBreedsBeanList.get(groupPosition).getId());
                    intent.putExtra("breedName", subBreedsBeanList.get(groupPosition).getName());
                    intent.putExtra("pos", 0);
                    mContext.startActivity(intent);
                }
            }
        });

        // Only the first ad is opened. A blank src leaves the tap with no effect.
        holder.ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try block catches any exception from a null or empty adv list, or a null
                // field, and prints it, so the tap does nothing instead of crashing.
                try {
                    if (!StringUtils.isBlank(subBreedsBeanList.get(groupPosition).getAdv().get(0).getSrc())) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        WebInfoEntity webInfoEntity = new WebInfoEntity();
                        webInfoEntity.setTitle(subBreedsBeanList.get(groupPosition).getAdv().get(0).getTitle());
                        webInfoEntity.setUrl(subBreedsBeanList.get(groupPosition).getAdv().get(0).getSrc());
                        webInfoEntity.setId(subBreedsBeanList.get(groupPosition).getAdv().get(0).getId());
                        // The WebInfoEntity type is "4" for ad pages and "-1" for the price-line
                        // pages below.
                        webInfoEntity.setType("4");
                        intent.putExtra("webinfo", webInfoEntity);

                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    // The exception is only printed and the user gets no feedback.
                    e.printStackTrace();
                }
            }
        });

        holder.tvName1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvName1, tvPrice1 and tvRaise1 open the indexInfo.ms page for the first xpic,
                // passing its alias as the type parameter and an empty id. They are GONE on ad
                // rows and not shown on a row without xpics.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setId("");//默认为空
                webInfoEntity.setType("-1");
                // The alias is appended to the query string as is, without URL encoding.
                webInfoEntity.setUrl("http://m.pricefeed.example/v4/app/index/indexInfo.ms?type=" + subBreedsBeanList.get(groupPosition).getXpics().get(0).getAlias());
                webInfoEntity.setTitle(subBreedsBeanList.get(groupPosition).getXpics().get(0).getName());
                intent.putExtra("webinfo", webInfoEntity);
                mContext.startActivity(intent);


            }
        });

        // Same target as tvName1, so the whole first price line acts as one tap area.
        holder.tvPrice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setId("");//默认为空
                webInfoEntity.setType("-1");
                webInfoEntity.setUrl("http://m.pricefeed.example/v4/app/index/indexInfo.ms?type=" + subBreedsBeanList.get(groupPosition).getXpics().get(0).getAlias());
                webInfoEntity.setTitle(subBreedsBeanList.get(groupPosition).getXpics().get(0).getName());
                intent.putExtra("webinfo", webInfoEntity);
                mContext.startActivity(intent);


            }
        });
        // Third view of the first line, with the same handler again.
        holder.tvRaise1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setId("");//默认为空
                webInfoEntity.setType("-1");
                webInfoEntity.setUrl("http://m.pricefeed.example/v4/app/index/indexInfo.ms?type=" + subBreedsBeanList.get(groupPosition).getXpics().get(0).getAlias());
                webInfoEntity.setTitle(subBreedsBeanList.get(groupPosition).getXpics().get(0).getName());
                intent.putExtra("webinfo", webInfoEntity);
                mContext.startActivity(intent);
            }
        });
        // The three line-2 handlers index xpics.get(1), matching the second entry shown on that
        // line.
        holder.tvName2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvName2, tvPrice2 and tvRaise2 do the same for the second xpic; they are not
                // shown on a row with fewer than two.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setId("");//默认为空
                webInfoEntity.setType("-1");
                webInfoEntity.setUrl("http://m.pricefeed.example/v4/app/index/indexInfo.ms?type=" + subBreedsBeanList.get(groupPosition).getXpics().get(1).getAlias());
                webInfoEntity.setTitle(subBreedsBeanList.get(groupPosition).getXpics().get(1).getName());
                intent.putExtra("webinfo", webInfoEntity);
                mContext.startActivity(intent);


            }
        });
        // Same target as tvName2.
        holder.tvPrice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setId("");//默认为空
                webInfoEntity.setType("-1");
                webInfoEntity.setUrl("http://m.pricefeed.example/v4/app/index/indexInfo.ms?type=" + subBreedsBeanList.get(groupPosition).getXpics().get(1).getAlias());
                webInfoEntity.setTitle(subBreedsBeanList.get(groupPosition).getXpics().get(1).getName());
                intent.putExtra("webinfo", webInfoEntity);
                mContext.startActivity(intent);


            }
        });
        // Last copy; the six price handlers differ only in which xpic index they read.
        holder.tvRaise2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setId("");//默认为空
                webInfoEntity.setType("-1");
                webInfoEntity.setUrl("http://m.pricefeed.example/v4/app/index/indexInfo.ms?type=" + subBreedsBeanList.get(groupPosition).getXpics().get(1).getAlias());
                webInfoEntity.setTitle(subBreedsBeanList.get(groupPosition).getXpics().get(1).getName());
                intent.putExtra("webinfo", webInfoEntity);
                mContext.startActivity(intent);
            }
        });
        // The same view object is returned whether it was inflated or recycled, now fully rebound
        // to groupPosition.
        return view;
    }

    /**
     * Holds one row's child views so rebinding skips findViewById. Each holder has both the ad and
     * xpic children, and getView only changes their visibility.
     */
    class ViewHolder {
        TextView tvName1;
        TextView tvName2;
        TextView tvPrice1;
        TextView tvRaise1;
        TextView tvPrice2;
        TextView tvRaise2;
        ImageView ivAd;
        ImageView ivBreed;
        ImageView ivShadow;
        TextView tvBreed;
        HasDividerGridView gvCustom;
        View line;
    }
}
