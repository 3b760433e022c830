/*
 * Right-side filter drawer for the Taobao goods list. It holds a coupon-only toggle and minimum
 * and maximum price fields, and every click is routed through onClick by view id. On confirm it
 * packs the filter into a TaoBaoGoodInfo, hands it to the hosting TaoBaoGoodListActivity and
 * closes the drawer at Gravity.END. The host must be that activity, because it is cast directly.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.TaoBaoGoodListActivity;
import com.branobex.gxw520.model.TaoBaoGoodInfo;
import com.branobex.gxw520.utiles.SettingUtiles;

public class TaoKeGoodListDrawerFragment extends BasePermisionFragment implements View.OnClickListener {

  private View mLayout;
  private ImageView image_back;
  private TextView tv_title;
  //是否是优惠券商品
  private RelativeLayout relative_show_bonus_goods;
  //是否是优惠券商品
  private ImageView image_select_bonus_good;
  //是否筛选优惠券的商品 true 表示要筛选 false表示不需要筛选
  private boolean isSelectBonusGoods=true;
  private EditText edit_min_price;
  private EditText edit_max_price;
  private TextView tv_reset;
  private TextView tv_sure;
  private Context mContext;

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    mContext=activity;
  }

  public static TaoKeGoodListDrawerFragment getFragment(){
    return new TaoKeGoodListDrawerFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mLayout=inflater.inflate(R.layout.fragment_tao_ke_good_list_drawer,container,false);
    findView();
    setUIListenner();
    return mLayout;
  }

  private void findView() {
    //返回的View
    image_back = (ImageView) mLayout.findViewById(R.id.image_back);
    //选择的TextView
    tv_title= (TextView) mLayout.findViewById(R.id.tv_title);

    //是否筛选优惠券 商品
    relative_show_bonus_goods = (RelativeLayout) mLayout.findViewById(R.id.relative_show_bonus_goods);
    //图片VIew
    image_select_bonus_good = (ImageView) mLayout.findViewById(R.id.image_select_bonus_good);
    // Syncs the toggle image with the field's starting value of true.
    image_select_bonus_good.setSelected(isSelectBonusGoods);

    edit_min_price = (EditText) mLayout.findViewById(R.id.edit_min_price);
    edit_max_price = (EditText) mLayout.findViewById(R.id.edit_max_price);

    tv_reset = (TextView) mLayout.findViewById(R.id.tv_reset);
    tv_sure = (TextView) mLayout.findViewById(R.id.tv_sure);
  }

  private void setUIListenner() {
    tv_title.setText(R.string.choice);
    image_back.setOnClickListener(this);
    relative_show_bonus_goods.setOnClickListener(this);
    tv_reset.setOnClickListener(this);
    tv_sure.setOnClickListener(this);
  }

  //重置筛选条件
  private void resetChoice(){
    // Resetting changes only the drawer's own controls; the activity learns of the new filter only
    // when the confirm button is pressed.
    isSelectBonusGoods=true;
    image_select_bonus_good.setSelected(isSelectBonusGoods);
    edit_min_price.setText("");
    edit_max_price.setText("");
  }

  //点击确定的时候 确定筛选的结果
  private void clickSureChoice(){
    //新建一个商品实体类  承载新的数据  在TaoBaoGoodListActivity获取
    TaoBaoGoodInfo taoBaoGoodInfo=new TaoBaoGoodInfo();
    // Both inputs go through SettingUtiles.getFilterContent, and the results are what get checked
    // for emptiness and parsed.
    String minPrice = SettingUtiles.getFilterContent(edit_min_price.getText().toString());
    String maxPrice = SettingUtiles.getFilterContent(edit_max_price.getText().toString());
    // min_price defaults to 0, so a maximum entered alone is compared against 0. Double.valueOf
    // throws NumberFormatException on text that is not a number.
    double min_price=0;
    double max_price;
    if (!TextUtils.isEmpty(minPrice)){
      taoBaoGoodInfo.setMinPrice(minPrice);
      min_price=Double.valueOf(minPrice);
    }
    if (!TextUtils.isEmpty(maxPrice)){
      taoBaoGoodInfo.setMaxPrice(maxPrice);
      max_price=Double.valueOf(maxPrice);
      // Swaps a reversed range. For min 50 and max 20, the info gets min "20.0" and max "50.0"
      // through double-to-string conversion, while the fields show the typed text swapped as "20"
      // and "50".
      if (max_price<min_price){
        taoBaoGoodInfo.setMinPrice(max_price+"");
        taoBaoGoodInfo.setMaxPrice(min_price+"");
        edit_max_price.setText(minPrice+"");
        edit_min_price.setText(maxPrice+"");
      }
    }
    // The flag goes into TaoBaoGoodInfo as an int, 1 for the coupon-only filter and 0 for none.
    int isChoiceBonusGoods = isSelectBonusGoods?1:0;
    taoBaoGoodInfo.setIsChoiceBonusGoods(isChoiceBonusGoods);
    TaoBaoGoodListActivity activity= (TaoBaoGoodListActivity) getActivity();
    activity.updateChoiceInfo(taoBaoGoodInfo);
    activity.mDrawerLayout.closeDrawer(Gravity.END);
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      //右侧返回
      case R.id.image_back:
        TaoBaoGoodListActivity activity= (TaoBaoGoodListActivity) getActivity();
        activity.mDrawerLayout.closeDrawer(Gravity.END);
        break;
      //筛选是否只显示优惠券商品的点击事件
      case R.id.relative_show_bonus_goods:
        // Only flips the local flag and image; nothing is sent until confirm.
        isSelectBonusGoods=!isSelectBonusGoods;
        image_select_bonus_good.setSelected(isSelectBonusGoods);
        break;
      //重置搜索条件
      case R.id.tv_reset:
        resetChoice();
        break;
      //提交筛选条件
      case R.id.tv_sure:
        clickSureChoice();
        break;
    }
  }
}
