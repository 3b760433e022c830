/*
 * Shows one page of a five-image introduction; the position from newInstance picks the image,
 * which is decoded as a Bitmap and set as the ImageView background. Every page but the last shows
 * the skip button, and the last shows neither button. A tap on the image or on either button opens
 * MainActivity and finishes the host activity. Page time is reported to MobclickAgent between
 * onResume and onPause, and onDestroyView recycles the decoded bitmap.
 */
package com.branobex.gxw520.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.MainActivity;

/**导航界面*/
public class FragmentGuide extends Fragment  implements View.OnClickListener{



    private TextView textView_guide_3_btnOpent,textView_guide_1_over;
    private ImageView image_guide;
    /**
     * Indexed directly by position, so valid positions run from 0 to 4; index 4 is the page
     * treated as last in initUI.
     */
    private int[] imageiId={R.mipmap.ic_guide_1,R.mipmap.ic_guide_2,R.mipmap.ic_guide_3,R.mipmap.ic_guide_5,
            R.mipmap.ic_guide_6};
    private int position;
    private View layout;


    public static final FragmentGuide newInstance(int position) {

        FragmentGuide fragment = new FragmentGuide();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible stretch of this page is reported as
        // one page view.
        MobclickAgent.onPageStart("导航页"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("导航页");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layout=inflater.inflate(R.layout.fragment_fragment_guide, container, false);
         initUI();
        return layout;
    }

    private void initUI(){
        image_guide=(ImageView) layout.findViewById(R.id.image_guide);
        textView_guide_1_over=(TextView)layout.findViewById(R.id.textView_guide_1_over);
        textView_guide_3_btnOpent=(TextView)layout.findViewById(R.id.textView_guide_3_btnOpent);
        textView_guide_1_over.setOnClickListener(this);
        textView_guide_3_btnOpent.setOnClickListener(this);
        image_guide.setOnClickListener(this);
        initBackground(imageiId[position]);
        // The open button is hidden on every page, so only pages 0 to 3 show anything besides the
        // image.
        if(position==4){ //最后一页
            textView_guide_3_btnOpent.setVisibility(View.GONE);
            textView_guide_1_over.setVisibility(View.GONE);
        }else{
            textView_guide_3_btnOpent.setVisibility(View.GONE);
            textView_guide_1_over.setVisibility(View.VISIBLE);
        }
    }
    private void initBackground(int imageId) {
        Bitmap bitmap= null;
        try{
            bitmap = BitmapFactory.decodeResource(getActivity().getResources(),imageId);
        }catch (OutOfMemoryError e){
            System.gc();
            System.runFinalization();
        }finally{
            if(bitmap !=  null  && !bitmap.isRecycled()){
                BitmapDrawable bd= new BitmapDrawable(getActivity().getResources(),bitmap);
                image_guide.setBackgroundDrawable(bd);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BitmapDrawable bd= (BitmapDrawable)image_guide.getBackground();
        // The background is detached before recycling, so the view is left without the bitmap that
        // is about to be recycled.
        image_guide.setBackgroundResource(0);
        if(bd != null){
            bd.setCallback(null);
            bd.getBitmap().recycle();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // No breaks here: all three cases fall through to the same start-and-finish code.
            case R.id.image_guide://点击引导图进入app

            case R.id.textView_guide_1_over: //点击跳过进入app

            case R.id.textView_guide_3_btnOpent://第三屏跳转
                startActivity(new Intent(getActivity(),MainActivity.class));
                getActivity().finish();
                break;
        }
        
    }
}
