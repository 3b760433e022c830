/*
 * Displays one image, loaded by URL through GlideUtile, in a zoomable PhotoView. Tapping the photo
 * finishes the hosting activity, not just this fragment. The URL travels in the arguments Bundle
 * set by getFragment.
 */
package com.branobex.gxw520.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branobex.gxw520.R;
import com.branobex.gxw520.utiles.GlideUtile;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FragmentlookLargerImage extends Fragment {
    private View layout;
    private PhotoView image_photo_view;
    private String imageUrl;
    public static FragmentlookLargerImage getFragment(String imageUrl) {
        FragmentlookLargerImage mFragmentlookLargerImage = new FragmentlookLargerImage();
        Bundle mBundle = new Bundle();
        mBundle.putString("imageUrl",imageUrl);
        mFragmentlookLargerImage.setArguments(mBundle);
        return mFragmentlookLargerImage;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and PhotoView are created only once. The URL is read, the image loaded and the
        // tap listener set again each time onCreateView runs.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_fragmentlook_larger_image, container, false);
           image_photo_view = (PhotoView)layout.findViewById(R.id.image_photo_view);
        }
        // Falls back to an empty string when no URL was passed, so GlideUtile never receives null
        // from here.
        imageUrl=getArguments().getString("imageUrl","");
        GlideUtile.disImage(getActivity(),imageUrl,image_photo_view);
        image_photo_view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                getActivity().finish();
            }
        });
        return layout;
    }
}
