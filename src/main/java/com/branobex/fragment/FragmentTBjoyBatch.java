/*
 * Batch-pricing screen: it inflates its layout and registers this fragment as the click listener
 * of the confirm button. TBjoyBatch counts the 0.01 steps between two prices.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branobex.gxw520.R;

//批量标价

public class FragmentTBjoyBatch extends Fragment implements View.OnClickListener {

    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // A null root means no layout params from the container are applied to the inflated view.
        View layout = mInflater.inflate(R.layout.fragment_tbjoy_batch, null);
        initUI(layout);
        return layout;
    }

    private void initUI(View layout) {
        //确定
        Button btn_batch = (Button) layout.findViewById(R.id.button_confirm_batch);
        btn_batch.setOnClickListener(this);
    }


    public String TBjoyBatch(double mb, double me) {
        String s;
        // The end price must be strictly greater than the start, so equal prices also return the
        // error text. For example, 1.0 to 1.5 gives about 50 steps, returned as a double string.
        if (me > mb) {
            double s1 = (me - mb) / 0.01;
            s = s1 + "";
        } else {
            s = "参数有误";
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
