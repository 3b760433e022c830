/*
 * Shows a title-less dialog that offers two choices, taking a photo or picking a local one, and
 * reports the choice to the listener supplied at construction. Each option calls its listener
 * method and then dismisses the dialog.
 */
package com.branobex.Utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.branobex.gxw520.R;

/**
 * 修改头像dailog
 */
public class ChangeHeadPicture extends android.support.v4.app.DialogFragment {

    ChangeHeadPortraitListenner listenner;

    /**
     * With this constructor, listenner stays null, so tapping either option does nothing and the
     * dialog stays open. The framework also uses this no-argument constructor when it recreates
     * the fragment, which leaves the listener null in that case too.
     */
    public ChangeHeadPicture() {
    }

    public ChangeHeadPicture(ChangeHeadPortraitListenner listenner) {
        this.listenner = listenner;
    }

    public interface ChangeHeadPortraitListenner {
        public void takePhotoUpLoadListenner();
        public void localPhotoUpLoadListenner();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters set on the root of
        // dialog_change_headpicture are not applied.
        View view = inflater.inflate(R.layout.dialog_change_headpicture,null);
        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tv_local_phoyo = (TextView) view.findViewById(R.id.tv_local_phoyo);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenner != null) {
                    listenner.takePhotoUpLoadListenner();
                    dismiss();
                }
            }
        });

        tv_local_phoyo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenner != null) {
                    listenner.localPhotoUpLoadListenner();
                    dismiss();
                }
            }
        });
        return view;
    }


}
