/*
 * Lists goods supplied by the caller in a title-less dialog, each with thumbnail, name and
 * quantity. It offers two actions, removing those goods or going back to the shopping cart, and
 * reports both to a dialogChoiceListenner. The constructor copies the goods into the fragment's
 * own list and stores the listener. onCreateView builds the list view from that copy and wires
 * both buttons, and each button calls its listener method and then dismisses.
 */
package com.branobex.gxw520.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.NoNumberGoodData;
import com.branobex.gxw520.utiles.GlideUtile;

import java.util.ArrayList;

/**
 * 提交订单时的弹出框
 */
public class DialogForMakeSureOrder extends DialogFragment {
    private dialogChoiceListenner mListenner;
    /**
     * Starts empty, so a dialog made with the no-argument constructor shows an empty list.
     */
    private ArrayList<NoNumberGoodData> list_no_good = new ArrayList<>();

    public interface dialogChoiceListenner {
        void removeGood();

        void goShoppingCart();
    }

    public DialogForMakeSureOrder() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public DialogForMakeSureOrder(DialogForMakeSureOrder.dialogChoiceListenner listenner,ArrayList<NoNumberGoodData> list_no_good) {

        this.mListenner = listenner;
        // The caller's list is copied element by element, so later adds or removes on it do not
        // change what this dialog shows. The goods objects themselves are shared, and a null list
        // throws NullPointerException in addAll.
        this.list_no_good.clear();
        this.list_no_good.addAll(list_no_good);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_dialog_makesureorder_choice, null);
        ListView listview_no_good = (ListView) layout.findViewById(R.id.listview_no_good);

        TextView tv_back = (TextView) layout.findViewById(R.id.tv_back);
        TextView tv_remove = (TextView) layout.findViewById(R.id.tv_remove);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //back
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a listener neither button reacts, and the dialog stays open.
                if (null != mListenner) {
                    mListenner.goShoppingCart();
                    dismiss();
                }
            }
        });
        //移除
        tv_remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mListenner) {
                    mListenner.removeGood();
                    dismiss();
                }
            }
        });

        ListViewAdapter listViewAdapter = new ListViewAdapter(getActivity(), R.layout.item_listview_no_good);
        listViewAdapter.setArrayListData(list_no_good);
        listview_no_good.setAdapter(listViewAdapter);

        return layout;
    }

    /**
     * Fills each row from one NoNumberGoodData. The thumbnail is loaded through GlideUtile, and
     * the quantity gets an x prefix, so a goods_number of 3 shows as x3.
     */
    class ListViewAdapter extends CommonAdapter<NoNumberGoodData> {
        public ListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, NoNumberGoodData object, int position) {
            ImageView image_good = holder.getView(R.id.image_good);
            TextView tv_goodName = holder.getView(R.id.tv_goodName);
            TextView tv_num = holder.getView(R.id.tv_num);
            GlideUtile.disImage(mContext, object.getGoods_thumb(), image_good);
            tv_goodName.setText(object.getGoods_name());
            tv_num.setText("x" + object.getGoods_number());
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
