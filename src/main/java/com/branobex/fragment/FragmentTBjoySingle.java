/*
 * Single-pricing screen. The random button fills the text field with a price from TBrandom; the
 * confirm button is wired to the same onClick.
 */
package com.branobex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.branobex.gxw520.R;

import java.text.DecimalFormat;
import java.util.Random;

//单独标价

public class FragmentTBjoySingle extends Fragment implements View.OnClickListener {

    private EditText edt_single;
    private LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View layout = mInflater.inflate(R.layout.fragment_tbjoy_single, null);
        initUI(layout);
        return layout;
    }

    private void initUI(View layout) {
        edt_single = (EditText)layout.findViewById(R.id.editText_TBjoy_single);
        //随机
        Button btn_random = (Button)layout.findViewById(R.id.button_random_single);
        btn_random.setOnClickListener(this);

        //确定
        Button btn_confirm = (Button)layout.findViewById(R.id.button_confirm_single);
        btn_confirm.setOnClickListener(this);
    }



    public String TBrandom(int rangeA,int rangeB){
        String s;
        // Requires rangeB > rangeA, which also keeps the modulus below from being zero.
        if (rangeB>rangeA){
            Random random = new Random();
            // nextInt(rangeB) lies in [0, rangeB), the remainder in [0, rangeB-rangeA), and adding
            // rangeA shifts it to [rangeA, rangeB). For example, with 100 and 200, a draw of 137
            // gives 37 + 100 = 137.
            int s1 = (random.nextInt(rangeB))%(rangeB-rangeA)+rangeA;
            DecimalFormat dcmFmt = new DecimalFormat("#.00");
            String f = dcmFmt.format(random.nextInt(100) / 100.0);
            // The "#.00" pattern drops the leading zero, so 0.42 becomes ".42" and the result
            // reads like "137.42".
            s = s1 + "" + f ;
        }else {
            s = "参数有误";
        }


        return s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_random_single:
                // Fills the field with a price from 100.00 to 199.99.
                edt_single.setText(TBrandom(100, 200));
                break;
            default:
                break;
        }
    }
}
