/*
 * Fills one shared row layout for five kinds of account records, all passed in as Object. convert
 * branches on the runtime class of each item and writes time, state label, sub-label, amount and,
 * for points records, a source label into the row's views. Items of any other class leave the
 * views untouched. Each branch sets its own subset of views.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.MyShoppingIntegralData;
import com.branobex.gxw520.model.PointList;
import com.branobex.gxw520.model.UserMoneyDetailData;
import com.branobex.gxw520.model.UserVonuseDetailData;

import java.util.List;

public class RecyclerViewTransactAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<Object> {


    public RecyclerViewTransactAdapter(Context context, int layoutId, List<Object> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object object, final int position) {

        TextView tv_time= (TextView) holder.getView(R.id.tv_time);
        TextView tv_money_state= (TextView) holder.getView(R.id.tv_money_state);
        TextView tv_money_type= (TextView) holder.getView(R.id.tv_money_type);
        TextView tv_money= (TextView) holder.getView(R.id.tv_money);
        //积分获得明细的时候，归属于哪个
        TextView tv_from_type = (TextView) holder.getView(R.id.tv_from_type);
        // Balance record: type picks increase or decrease, and status picks the sub-label.
        if(object instanceof UserMoneyDetailData.MoneyDetailBean){
            UserMoneyDetailData.MoneyDetailBean moneyDetailBean= (UserMoneyDetailData.MoneyDetailBean) object;
            int type = moneyDetailBean.getType();
            int status=moneyDetailBean.getStatus();
            tv_time.setText(moneyDetailBean.getAddTime());
            // Increase: status 1, 2 and 3 show fixed labels, status 5 shows the record's remark,
            // and any other status clears the label. For example, type 1 with status 5 shows
            // getRemark().
            if(type==1){
                //增加
                tv_money_state.setText("增加余额");
                if(status==1){
                    tv_money_type.setText("充值:已完成");
                }else if(status==2){
                    tv_money_type.setText("购物积分转换:已完成");
                }else if(status==3){
                    tv_money_type.setText("商城订单退款:已完成");
                }else if(status==5){
                    tv_money_type.setText(moneyDetailBean.getRemark());
                }else{
                    tv_money_type.setText("");
                }
            }else if(type==2){
                //减少
                tv_money_state.setText("减少余额");
                // For a decrease only status 4 sets a label, and other statuses clear
                // tv_money_type.
                if(status==4){
                    tv_money_type.setText("商城消费");
                }else{
                    tv_money_type.setText("");
                }
            }
            // Runs for every MoneyDetailBean, including types other than 1 and 2, which set
            // neither label but still fill time and amount.
            tv_money.setText(moneyDetailBean.getNum());
        }else if(object instanceof  UserVonuseDetailData.AccountDetailsBean){
            //收入明细
            UserVonuseDetailData.AccountDetailsBean accountDetailsBean= (UserVonuseDetailData.AccountDetailsBean) object;
            // Income records have no sub-label, so the view is hidden, and the record's type text
            // is shown as the state label instead.
            tv_money_type.setVisibility(View.GONE);
            tv_time.setText(accountDetailsBean.getChange_time());
            tv_money_state.setText(accountDetailsBean.getType());
            tv_money.setText(accountDetailsBean.getUser_money());
        }else if(object instanceof  String){
            // A plain string row gets only the two fixed labels. Time and amount are not set in
            // this branch.
            String money=(String)object;
            tv_money_state.setText("增加积分");
            tv_money_type.setText("积分提现:已完成");
        }else if(object instanceof  PointList){
            PointList pointList=(PointList) object;
            // setTextSize(float) uses sp units, so points amounts are drawn at 18sp. The order id
            // is shown in the sub-label view.
            tv_money.setTextSize(18f);
            tv_time.setText(pointList.getCreateTime());
            tv_money_state.setText("增加余额");
            tv_money_type.setText(pointList.getOrderId());
            tv_money.setText(pointList.getMoney());
            int utype = pointList.getUtype();
            // utype 1 and 3 share one source label, as do 2 and 4. 5 and 7 each have their own
            // label, 6 clears it, and any other value leaves tv_from_type unchanged.
            switch (utype){
                case 1:
                case 3:
                    tv_from_type.setText("购买商品积分奖励");
                    break;
                case 2:
                case 4:
                    tv_from_type.setText("推荐用户购物奖励");
                    break;
                case 5:
                    tv_from_type.setText("推荐商家销售奖励");
                    break;
                case 6:
                    tv_from_type.setText("");
                    break;
                case 7:
                    tv_from_type.setText("运营中心所属用户购物奖励");
                    break;
            }

        }else if(object instanceof  MyShoppingIntegralData.NewThreeListBean){
            //购物积分处的status
            MyShoppingIntegralData.NewThreeListBean shoppingamount= (MyShoppingIntegralData.NewThreeListBean) object;
            tv_time.setText(shoppingamount.getTTime());
            tv_money_state.setText(shoppingamount.getContent());
            tv_money_type.setText(shoppingamount.getStatus());
            // A plus sign is prefixed to the amount, so a num of "20" is shown as "+20".
            tv_money.setText("+"+shoppingamount.getNum());
        }
    }

}
