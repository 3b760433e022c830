/*
 * Builds the grid of share targets shown inside a PopupWindow. setGridView has to be called before
 * the grid is drawn: it fills the title list and copies the icon list that getView indexes by
 * position, and it installs the click listener. There are six titles, or five when
 * isFromMoreImageShare is set, in which case the WeChat favorite entry is left out. A tap maps the
 * grid position to a platform name, or to "copy" for copying the link. The name is handed to
 * SetShareListenner.clickPlatForm and then the popup is dismissed. The caller's icon ids must
 * follow the same order as the titles.
 */
package com.branobex.gxw520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.branobex.gxw520.R;
import com.branobex.gxw520.view_interface.SetShareListenner;

import java.util.ArrayList;

public class ShareGridViewAdapter  extends CommonAdapter<Integer> {


    private PopupWindow popupWindow;
    private SetShareListenner shareListenner;
    private ArrayList<String> shareTitle=new ArrayList<>();
    private ArrayList<Integer>  list_shareImageId = new ArrayList<>();
    /**
     * Fixed at construction. It decides both the title list and what position 4 sends on tap.
     */
    private boolean isFromMoreImageShare=false;

    public ShareGridViewAdapter(Context mContext, int layoutid, boolean isFromMoreImageShare) {
        super(mContext, layoutid);
        this.isFromMoreImageShare=isFromMoreImageShare;
    }

    public void setGridView(GridView mGridView, SetShareListenner mShareListenner, PopupWindow popupWindow, ArrayList<Integer> list_shareImageId){

        // 传入图片的时候,根据是否是复制链接添加不同的集合
        this.shareListenner=mShareListenner;
        this.popupWindow = popupWindow;

        // The caller's icon ids are copied, so later changes to the caller's list do not change
        // the grid.
        this.list_shareImageId.clear();
        this.list_shareImageId.addAll(list_shareImageId);
        shareTitle.clear();
        shareTitle.add("微信好友");
        shareTitle.add("朋友圈");
        shareTitle.add("QQ好友");
        shareTitle.add("QQ空间");
        // With the flag set, index 4 is the copy-link title, which matches case 4 in the listener
        // sending "copy". Without the flag, index 4 is WeChat favorite and index 5 is copy link.
        if (isFromMoreImageShare) {
            shareTitle.add("复制链接");
        } else {
            shareTitle.add("微信收藏");
            shareTitle.add("复制链接");
        }
        //设置item的点击监听
        mGridView.setOnItemClickListener(new ClickGridViewItemListenner());

    }




    @Override
    public void getView(ViewHolder helper, Integer item, int position) {
        TextView tv_share= (TextView) helper.getView(R.id.tv_share);
        ImageView image_share= (ImageView) helper.getView(R.id.image_share);
        // The same position indexes both lists. If either list is shorter than the number of rows
        // drawn, ArrayList.get throws IndexOutOfBoundsException.
        String sharetitle = shareTitle.get(position);
        tv_share.setText(sharetitle);
        image_share.setImageResource(list_shareImageId.get(position));
    }

    class ClickGridViewItemListenner implements  AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions follow the title order set in setGridView: 0 WeChat friends, 1 Moments, 2
            // QQ, 3 QZone, then 4 and 5 depending on isFromMoreImageShare.
            switch (position){
                case 0:
                    //微信
                    if(shareListenner!=null){
                        shareListenner.clickPlatForm(Wechat.NAME);
                        // Dismissal sits inside the null check, so a tap with no listener set
                        // neither shares nor closes the popup.
                        popupWindow.dismiss();
                    }
                    break;
                case 1:
                    //朋友圈
                    if(shareListenner!=null){
                        shareListenner.clickPlatForm(WechatMoments.NAME);
                        popupWindow.dismiss();
                    }
                    break;
                case 2:
                    //qq好友
                    if(shareListenner!=null){
                        shareListenner.clickPlatForm(QQ.NAME);
                        popupWindow.dismiss();
                    }
                    break;
                case 3:
                    //qq空间
                    if(shareListenner!=null){
                        shareListenner.clickPlatForm(QZone.NAME);
                        popupWindow.dismiss();
                    }
                    break;
                case 4:
                    //微信收藏或复制链接
                    if(shareListenner!=null){
                        // Position 4 means copy link with five titles and WeChat favorite with
                        // six, in step with the titles built in setGridView.
                        if(isFromMoreImageShare){
                            shareListenner.clickPlatForm("copy");
                        }else{
                            shareListenner.clickPlatForm(WechatFavorite.NAME);
                        }
                        popupWindow.dismiss();
                    }
                    break;
                // Only reachable when six titles are shown, that is when isFromMoreImageShare is
                // false.
                case 5:
                    //复制链接
                    if(shareListenner!=null){
                        shareListenner.clickPlatForm("copy");
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    }
}
