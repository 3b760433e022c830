package com.branobex.gxw520.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.commonclass.ScreenShotListenManager;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.gxw520.utiles.GenerateCodeUtils;
import com.branobex.gxw520.utiles.MobShare;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.utiles.ToastUtiles;
import com.branobex.gxw520.view_interface.SetShareListenner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseActivityPermisionActivity extends AppCompatActivity implements GenerateCodeUtils.GenerateQRCodeInterface, SetShareListenner{
    private boolean isHasScreenShotListener=false;
    private Handler mHandler=new Handler();
    private ScreenShotListenManager screenShotListenManager;
    private Context mContext;
    private PopupWindow popupWindow,sharePopupWindow;
    private ImageView image_qr_activity,image_screen_activity;
    private LinearLayout linear_screen_activity;
    private Button btn_share;
    private String shareSdPath,localImageUrl,screenUrl,qrUrl,headUrl;
    private File PicName;
    private boolean isActive=true;

    @Override
    protected void onResume() {
        super.onResume();
        startScreenShotListen();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScreenShotListen();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_activity);
        //把除MainActivity之外的Activity写进集合中(保存在内存中)
        if (!(("MainActivity").equals(getClass().getSimpleName()))){
            ActivityManagerUtiles.getInstance().put(this);
        }
        initUI();
        mContext=this;
        // Screenshots for sharing are saved under this folder on external storage.
        shareSdPath= Environment.getExternalStorageDirectory()+"/down/share";
        screenShotListenManager = ScreenShotListenManager.newInstance(this);
        // The same listener field is registered here and removed in onDestroy. Both calls must use
        // that one object.
        addUnreadCountChangeListener(true);
    }
    @Override
    protected void onDestroy() {
        if (popupWindow!=null&&popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        addUnreadCountChangeListener(false);
    }
    private void initUI(){
        linear_screen_activity=(LinearLayout)findViewById(R.id.linear_screen);
        layoutView(linear_screen_activity, ScreenUtils.getScreenWidth(this),ScreenUtils.getScreenHeight(this));
        image_screen_activity=(ImageView)findViewById(R.id.image_screen);
        image_qr_activity=(ImageView)findViewById(R.id.image_qr);
    }
    /**
     * 接口监听，有消息监控在线客服是否有消息
     */
    private void addUnreadCountChangeListener(boolean add) {
        Unicorn.addUnreadCountChangeListener(listener, add);
    }
    private UnreadCountChangeListener listener=new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // The subclass hook runs before the count is stored in settings.
            getServiceNoReadMessageNum(count);
            SettingUtiles.setServiceMessageNum(mContext,count);
        }
    };

    /**
     * Does nothing by default. Subclasses override it to show the unread count.
     */
    protected void getServiceNoReadMessageNum(int count){}


    private void layoutView(View v, int width, int height) {
        // 指定整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        // Width is fixed to the screen, and height may grow up to 10000 px. This gives the view a
        // size right after setContentView, before any normal layout pass.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeigth = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeigth);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
    private int getstatusBarHeight(){
        int result=-1;
        // Returns -1 when the resource is missing. That moves the crop above up one row and makes
        // it one row taller.
        int resourceId=getResources().getIdentifier("status_bar_height","dimen","android");
        if (resourceId>0){
            result=getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    private void startScreenShotListen() {
        // The flag keeps repeated onResume calls from registering a second listener. onPause
        // clears it through stopScreenShotListen.
        if (!isHasScreenShotListener&&screenShotListenManager!=null) {
            screenShotListenManager.setListener(
                    new ScreenShotListenManager.OnScreenShotListener() {
                        @Override
                        public void onShot(String imagePath) {
                            screenUrl=imagePath;
                            // The decode runs 1500 ms after the shot is reported. If the file
                            // still cannot be decoded, decodeFile returns null and getImageUrl
                            // does nothing.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The empty string is passed as the logo image for the QR
                                    // code.
                                    getImageUrl(SettingUtiles.getApkUrl(mContext),"");
                                }
                            },1500);
                        }
                    }
            );
            screenShotListenManager.startListen();
            isHasScreenShotListener=true;
        }
    }
    public void getImageUrl(String goodUrl,String goodImage) {
        qrUrl=goodUrl;headUrl=goodImage;
        Bitmap orginBitmap=BitmapFactory.decodeFile(screenUrl);
        if (orginBitmap!=null) {
            int screenWidth=ScreenUtils.getScreenWidth(this);
            int screenHeight=ScreenUtils.getScreenHeight(this);
            // Crops off 45 dp at the top plus the status bar, and 50.5 dp at the bottom. With a
            // 1920-pixel screen, a 72-pixel status bar and the dp values converting to 135 and 151
            // pixels, the crop starts at row 207 and is 1562 rows high. The screenshot must be at
            // least screen width wide and tall enough for this region, or it is skipped.
            int cropTop=ScreenUtils.convertDpToPixel(this, 45)+getstatusBarHeight();
            int cropHeight=screenHeight-ScreenUtils.convertDpToPixel(this, 45)-getstatusBarHeight()-ScreenUtils.convertDpToPixel(this, 50.5f);
            if (orginBitmap.getWidth()<screenWidth||orginBitmap.getHeight()<cropTop+cropHeight) {
                orginBitmap.recycle();
                return;
            }
            Bitmap bitmap=Bitmap.createBitmap(orginBitmap, 0, cropTop, screenWidth, cropHeight);
            image_screen_activity.setImageBitmap(bitmap);
            GenerateCodeUtils generateCodeUtils=GenerateCodeUtils.getInstance();
            // The listener is set on the shared instance before the request, so getQRCodePath
            // continues the chain: show the QR, render the layout to a file, then show the popup.
            generateCodeUtils.serGenerateQRCodeListenner(this);
            generateCodeUtils.creatQRCodeWitLogo(this,qrUrl, headUrl, ScreenUtils.convertDpToPixel(this, 50),ScreenUtils.convertDpToPixel(this, 50));
            // The decoded screenshot is not used after this point.
            orginBitmap.recycle();
        }
    }
    @Override
    public void getQRCodePath(String path) {
        Bitmap bitmap=BitmapFactory.decodeFile(path);
        image_qr_activity.setImageBitmap(bitmap);
        viewSaveToImage(linear_screen_activity);
    }
    private void initPopupWindowScreen() {
        View contentView=getLayoutInflater().inflate(R.layout.layout_popup_screen, null);
        btn_share=(Button)contentView.findViewById(R.id.btn_share);
        popupWindow=new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,false);
        popuseSetting();
        // The QR callback can arrive after the activity is finishing, so the popup is shown only
        // while it is not. The popup then closes itself after 3000 ms.
        if (!isFinishing()) {
            popupWindow.showAsDropDown(image_qr_activity);
            btn_share.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 3000);
        }
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                PublicClass publicClass=new PublicClass(mContext);
                publicClass.setShareListenner(BaseActivityPermisionActivity.this);
                sharePopupWindow=publicClass.initCommonPopupWindow();
                sharePopupWindow.showAsDropDown(image_qr_activity);
            }
        });
    }
    /**
     * popuws设置
     */
    private void popuseSetting() {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }
    /**
     * 将View组件转换为位图后保存到本地文件
     * @param view
     */
    public void viewSaveToImage(View view) {
        Bitmap cachebmp=loadBitmapFromView(view);
        try {
            saveFile(cachebmp);
            // localImageUrl changes only after a successful save. If saving fails, clickPlatForm
            // shares whatever path it held before.
            localImageUrl=PicName.getAbsolutePath();
            initPopupWindowScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }
        view.destroyDrawingCache();
    }
    /**
     * 获取bitmap
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // RGB_565 has no alpha channel, so the white fill below becomes the background. A view
        // with zero width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }
    /**
     * 保存bitmap到本地
     * @param bitmap
     */
    private void saveFile(Bitmap bitmap) throws IOException {
        File file=new File(shareSdPath);
        if(!file.exists()){
            file.mkdirs();
        }
        // The name comes from the current millisecond, so two saves in the same millisecond write
        // to the same file.
        PicName=new File(file, System.currentTimeMillis()+".jpg");
        if(!PicName.exists()){
            try {
                PicName.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream bos=new FileOutputStream(PicName);
        // JPEG at quality 70.
        bitmap.compress(Bitmap.CompressFormat.JPEG,70,bos);
        bos.flush();
        bos.close();
    }
    @Override
    public void clickPlatForm(String platName) {
        String apkUrl=SettingUtiles.getApkUrl(mContext);
        if ("copy".equals(platName)) {
            SettingUtiles.copyUrl(apkUrl, mContext);
        } else {
            MobShare.showLocal(this, platName, apkUrl,localImageUrl);
        }
    }
    private void stopScreenShotListen() {
        if (isHasScreenShotListener&&screenShotListenManager!=null) {
            screenShotListenManager.stopListen();
            isHasScreenShotListener=false;
        }
    }
    //权限检查
    public boolean hasPermission(String... permisions){
        for (String string : permisions) {
            if (ContextCompat.checkSelfPermission(this, string) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Request codes 1 to 6 map to the hook methods below. Before Android M, permissions are
     * granted at install, so the hook is called directly. Code 0 is handled only in
     * onRequestPermissionsResult.
     */
    public void requestPermision(int permisionCode,String... permisions){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, permisions, permisionCode);
        }else{
            switch (permisionCode) {
                case 1:
                    doSDCard();
                    break;
                case 2:
                    callCamera();
                    break;
                case 3:
                    callPhone();
                    break;
                case 4:
                    getContacts();
                    break;
                case 5:
                    getLocation();
                    break;
                case 6:
                    readPhone();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * The empty hooks below are meant to be overridden by subclasses that request the matching
     * permission.
     */
    public void doSDCard() {
    }

    public void callCamera() {
    }

    public void callPhone() {
    }

    public void getContacts() {
    }

    public void getLocation() {
    }

    public void readPhone() {
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results can be empty when the request is interrupted. Only the first result is
        // checked, whatever the number of permissions requested.
        if (grantResults.length!=0) {
            switch (requestCode) {
                case 1:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        doSDCard();
                    }else{
                        // When SD card access is denied, this opens MainActivity before showing
                        // the message.
                        MainActivity.openMainActivity(this, 0, true);
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问sd卡权限，请在安全中心进行授权才可以使用",Toast.LENGTH_SHORT);
                    }
                    break;
                case 2:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        callCamera();
                    }else{
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了相机权限，请在安全中心进行授权才可以使用",Toast.LENGTH_SHORT);
                    }
                    break;
                case 3:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        callPhone();
                    }else{
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了拨打电话权限，请在安全中心进行授权才可以使用",Toast.LENGTH_SHORT);
                    }
                    break;
                case 4:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        getContacts();
                    }else{
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问联系人权限，请在安全中心进行授权才可以使用",Toast.LENGTH_SHORT);
                    }
                    break;
                case 5:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        getLocation();
                    }else{
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问位置权限，请在安全中心进行授权才可以使用",Toast.LENGTH_SHORT);
                    }
                    break;
                case 6:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        readPhone();
                    }else{
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了访问手机状态权限，请在安全中心进行授权才可以使用",Toast.LENGTH_SHORT);
                    }
                    break;
                case 0:
                    if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                        ToastUtiles.makeToast(this, Gravity.CENTER, "您关闭了悬浮弹窗，请在安全中心进行授权才可以使用",Toast.LENGTH_SHORT);
                    }
                    break;

            }
        }
    }
}
