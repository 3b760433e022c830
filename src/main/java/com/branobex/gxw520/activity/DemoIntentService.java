/*
 * Receives messages from the Getui push SDK and turns each pass-through payload into a custom
 * notification. onReceiveMessageData decodes the payload bytes into a JSON string and hands it to
 * sendNotification. That method parses the JSON into NotificationData and fills a RemoteViews
 * layout, with text colours chosen by probing the system notification theme. It then picks what a
 * tap opens from the message type: a single activity when the app's task is running, otherwise a
 * two-intent stack from a helper, rooted at a restarted MainActivity. onReceiveClientId stores the
 * push client id through SettingUtiles.
 */
package com.branobex.gxw520.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.NotificationData;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    /**
     * Per-message request code for the PendingIntent. It is set from the clock in
     * onReceiveMessageData before sendNotification runs.
     */
    private int noticationId;
    /**
     * Context of the latest message. sendNotification passes it to PendingIntent creation and to
     * the stack helpers, so it must be set before sendNotification is called.
     */
    private Context mContext;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        mContext = context;
        // Casting the millisecond clock to int keeps only the low 32 bits, so the value can be
        // negative. It only needs to differ between messages; for example, two pushes one
        // millisecond apart get codes that differ by one.
        noticationId = (int) System.currentTimeMillis();
        byte[] payload = msg.getPayload();
        // Decodes the payload bytes with the platform default charset.
        String jsonMessage = new String(payload);
        sendNotification(jsonMessage);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Saves the client id through SettingUtiles so it can be read back later with the same
        // context.
        SettingUtiles.setClientId(context, clientid);
        Log.e("推送id", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * 消息推送
     *
     * @param message json数据
     */
    private void sendNotification(String message) {
        // Builds the time shown in the notification as HH:mm:ss in the device's default time zone,
        // for example 14:05:09.
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String dateString = formatter.format(date);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this);

        // Everything below reads from this parsed object: content, title, type, id and system_id.
        NotificationData notificationData = GsonUtils.parseJSON(message, NotificationData.class);
        RemoteViews mRemoteView = new RemoteViews(getPackageName(), R.layout.layout_my_notification);
        // Each text colour follows the theme probe: white when the default notification text is
        // far from black (a dark background), black otherwise. Each of the three calls runs the
        // probe again.
        mRemoteView.setInt(R.id.tv_message, "setTextColor", isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
        mRemoteView.setInt(R.id.tv_title, "setTextColor", isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
        mRemoteView.setInt(R.id.tv_time, "setTextColor", isDarkNotificationTheme(this) ? Color.WHITE : Color.BLACK);
        mRemoteView.setTextViewText(R.id.tv_message, notificationData.getContent());
        mRemoteView.setImageViewResource(R.id.image_icon, R.mipmap.ic_gxw520);
        mRemoteView.setTextViewText(R.id.tv_time, dateString);
        // An empty or missing title falls back to a fixed app name.
        if (TextUtils.isEmpty(notificationData.getTitle())) {
            mRemoteView.setTextViewText(R.id.tv_title, "共享网");
        } else {
            mRemoteView.setTextViewText(R.id.tv_title, notificationData.getTitle());
        }
        // Chooses between a direct single-activity target and a rebuilt back stack; see
        // isAppAlive.
        boolean isAliver = isAppAlive(this, "com.branobex.gxw520");

        PendingIntent contentIntent = null;
        int type = notificationData.getType();
        Intent[] intent = null;
        if (isAliver) {
            //应用在运行，直接跳转到指定页面
            Intent intentData = null;
            // Types 0 and 10 open the main screen on tab 0, and type 9 opens it on tab 1. Types 1
            // to 8 open detail screens and pass getId() where the target needs it: goods id, page
            // URL, shop id, category or keyword.
            switch (type) {
                case 0://首页消息
                case 10:
                    intentData = new Intent(this, MainActivity.class);
                    intentData.putExtra("tabPosition", 0);
                    intentData.putExtra("isExit", false);
                    break;
                case 1://公告详情
                    intentData = new Intent(this, NewsActivity.class);
                    break;
                case 2://商品详情
                    intentData = new Intent(this, GoodDetailActivity.class);
                    intentData.putExtra("goods_id", notificationData.getId());
                    break;
                case 3://跳转到会场
                    String trueUrl = notificationData.getId();
                    intentData = new Intent(this, WebViewH5Activity.class);
                    intentData.putExtra("url", trueUrl);
                    intentData.putExtra("type", 7);
                    break;
                case 4://店铺
                    intentData = new Intent(this, StoreDetailActivity.class);
                    intentData.putExtra("ru_id", notificationData.getId());
                    break;
                case 5://兑换中心
                    intentData = new Intent(this, CouponRedemptionCentreActivity.class);
                    break;
                case 6://全部分类
                    SpecificSortInfo specificSortInfo = new SpecificSortInfo();
                    specificSortInfo.setCat_id(notificationData.getId());
                    intentData = new Intent(this, DetailClassificationActivity.class);
                    intentData.putExtra("info", specificSortInfo);
                    break;
                case 7://按分类找好货
                    intentData = new Intent(this, FindGoodDetailActivity.class);
                    intentData.putExtra("catId", notificationData.getId());
                    break;
                case 8://按关键字找好货
                    intentData = new Intent(this, FindGoodDetailActivity.class);
                    intentData.putExtra("keyword", SettingUtiles.getEncodeResult(notificationData.getId()));
                    break;
                case 9://购物车
                    intentData = new Intent(this, MainActivity.class);
                    intentData.putExtra("tabPosition", 1);
                    intentData.putExtra("isExit", false);
                    break;
            }
            // PendingIntents are matched on target and request code, not extras. Each message gets
            // its own request code, so a newer notification to the same activity keeps the
            // extras of an earlier one still in the shade intact.
            contentIntent = PendingIntent.getActivity(mContext, noticationId, intentData, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Each type maps to a helper that returns two intents. intent[0] restarts MainActivity
            // as the task root, and intent[1] is the screen placed on top of it.
            switch (type) {
                case 0://首页
                    intent = intoMainActivity(mContext, notificationData);
                    break;
                case 1://公告详情
                    intent = intoNewsActivity(mContext, notificationData);
                    break;
                case 2://商品详情
                    intent = makeIntentStack(mContext, notificationData);
                    break;
                case 3://会场
                    intent = intoActivitActivity(mContext, notificationData);
                    break;
                case 4://店铺
                    intent = intoStoreDetailActivity(mContext, notificationData);
                    break;
                case 5://兑换中心
                    intent = intoCopunseActivity(mContext, notificationData);
                    break;
                case 6://全部分类
                    intent = intoAllSortActivity(mContext, notificationData);
                    break;
                case 7://按分类找好货
                    intent = intoFindGoodDetailActivity(mContext, notificationData, true);
                    break;
                case 8://搜索商品
                    intent = intoFindGoodDetailActivity(mContext, notificationData, false);
                    break;
                case 9:
                    intent = intoMainActivity(mContext, notificationData);
                    break;
                case 10:
                    intent = intoMainActivity(mContext, notificationData);
                    break;
            }
            // The top intent gets the launcher action and category plus NEW_TASK and
            // RESET_TASK_IF_NEEDED. getActivities then starts the array in order, so pressing back
            // from intent[1] returns to MainActivity.
            intent[1].setAction(Intent.ACTION_MAIN);
            intent[1].addCategory(Intent.CATEGORY_LAUNCHER);
            intent[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            contentIntent = PendingIntent.getActivities(mContext, noticationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Auto-cancel removes the entry once it is tapped, and vibration is the only default
        // applied.
        mNotifyBuilder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_gxw520)
                .setContent(mRemoteView)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(contentIntent);
        Notification notification = mNotifyBuilder.build();
        // The notification id comes from the payload's system_id, so two messages with the same
        // system_id replace each other in the shade, even though their PendingIntent request codes
        // differ.
        nm.notify(notificationData.getSystem_id(), notification);
    }

    /**
     * 跳到首页
     */
    Intent[] intoMainActivity(Context context, NotificationData notificationS) {
        // Used for types 0, 9 and 10. The root opens MainActivity on tab 0, and the top entry is
        // WelcomeActivity, which sendNotification then turns into a launcher-style start.
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        intents[0].putExtra("tabPosition", 0);
        intents[0].putExtra("isExit", false);
        intents[1] = new Intent(context, WelcomeActivity.class);
        return intents;
    }

    /**
     * 跳到商品详情
     */
    Intent[] makeIntentStack(Context context, NotificationData notificationS) {
        // Type 2: goods detail on top of MainActivity, with the message id passed as goods_id.
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        intents[1] = new Intent(context, GoodDetailActivity.class);
        intents[1].putExtra("goods_id", notificationS.getId());
        return intents;
    }

    /**
     * 跳到公告详情
     */
    Intent[] intoNewsActivity(Context context, NotificationData notificationS) {
        // Type 1: the news screen is started without extras.
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        intents[1] = new Intent(context, NewsActivity.class);
        return intents;
    }

    /**
     * 跳到会场
     */
    Intent[] intoActivitActivity(Context context, NotificationData notificationS) {
        // Type 3: the message id carries the page URL. The type extra 7 matches what the
        // running-app branch sends.
        Intent[] intent = new Intent[2];
        intent[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
        intent[1] = new Intent(context, WebViewH5Activity.class);
        intent[1].putExtra("url", notificationS.getId());
        intent[1].putExtra("type", 7);
        return intent;
    }

    /**
     * 跳到店铺
     */
    Intent[] intoStoreDetailActivity(Context mContext, NotificationData notificationS) {
        // Type 4: shop detail, with the message id passed as ru_id.
        Intent[] intent = new Intent[2];
        intent[0] = Intent.makeRestartActivityTask(new ComponentName(mContext, MainActivity.class));
        intent[1] = new Intent(mContext, StoreDetailActivity.class);
        intent[1].putExtra("ru_id", notificationS.getId());
        return intent;
    }

    /**
     * 跳到兑换中心
     */
    Intent[] intoCopunseActivity(Context mContext, NotificationData notificationS) {
        Intent[] intent = new Intent[2];
        intent[0] = Intent.makeRestartActivityTask(new ComponentName(mContext, MainActivity.class));
        intent[1] = new Intent(mContext, CouponRedemptionCentreActivity.class);
        return intent;
    }

    /**
     * 跳去全部分类
     */
    Intent[] intoAllSortActivity(Context mContext, NotificationData notificationS) {
        // Type 6: the category id is wrapped in a SpecificSortInfo and sent as the serializable
        // "info" extra that DetailClassificationActivity reads in onCreate and onNewIntent.
        SpecificSortInfo specificSortInfo = new SpecificSortInfo();
        specificSortInfo.setCat_id(notificationS.getId());
        Intent[] intent = new Intent[2];
        intent[0] = Intent.makeRestartActivityTask(new ComponentName(mContext, MainActivity.class));
        intent[1] = new Intent(mContext, DetailClassificationActivity.class);
        intent[1].putExtra("info", specificSortInfo);
        return intent;
    }

    /**
     * 到找好货
     */
    Intent[] intoFindGoodDetailActivity(Context mContext, NotificationData notificationS, boolean isByCategory) {
        // Types 7 and 8: isByCategory chooses between a catId extra and a UTF-8 URL-encoded
        // keyword. If encoding throws, key stays null and the keyword extra is null.
        Intent[] intent = new Intent[2];
        intent[0] = Intent.makeRestartActivityTask(new ComponentName(mContext, MainActivity.class));
        intent[1] = new Intent(mContext, FindGoodDetailActivity.class);
        if (isByCategory) {
            intent[1].putExtra("catId", notificationS.getId());
        } else {
            String key = null;
            try {
                key = URLEncoder.encode(notificationS.getId(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            intent[1].putExtra("keyword", key);
        }
        return intent;
    }

    /**
     * Returns true when any of up to 100 tasks reported by ActivityManager has both its top and
     * its base activity in the given package. It returns false when none match or the list is
     * empty.
     */
    private boolean isAppAlive(Context mContext, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }


    /********************************
     * 判断通知栏背景色(style)
     ***********************************************************/
    /**
     * 通过创建一个测试通知来判断当前的通知是背景暗色还是亮色
     *
     * @return true 暗色 ，false 亮色
     */
    public static boolean isDarkNotificationTheme(Context context) {
        // Treats the theme as dark when the default notification text colour is not close to
        // black, since light text implies a dark background.
        return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

    /**
     * 通过创建一个测试通知来获取通知的颜色
     *
     * @return 返回通知的颜色
     */
    public static int getNotificationColor(Context context) {
        // Builds a notification that is never posted, only to inflate its standard layout and read
        // the text colour.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.build();
        // From Android 7 a built notification holds no content view until the platform's builder makes one.
        RemoteViews contentView = notification.contentView != null ? notification.contentView
                : Notification.Builder.recoverBuilder(context, notification).createContentView();
        // Inflates the system layout locally so its themed TextViews can be inspected.
        int layoutId = contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        // Prefers the standard title view. When the layout has none, findColor searches every text
        // view instead.
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findColor(viewGroup);
    }

    /**
     * @param baseColor  基础色
     * @param otherColor 比较色
     * @return true 颜色基本一致，false：颜色不一致
     */
    private static boolean isSimilarColor(int baseColor, int otherColor) {
        // Alpha is forced to opaque so only RGB is compared, as a Euclidean distance. Black
        // against white gives sqrt(3·255²) ≈ 441.7, which is not similar. Black against #606060
        // gives sqrt(3·96²) ≈ 166.3, which is under 180 and so similar.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleOtherColor = otherColor | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleOtherColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleOtherColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleOtherColor);
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        if (value < 180.0) {
            return true;
        }
        return false;
    }

    /**
     * 逐层查找View中文本颜色
     *
     * @return 返回查找到的颜色
     */
    private static int findColor(ViewGroup viewGroupSource) {
        // Walks the tree breadth-first: child groups are queued and taken from the head. Text
        // views whose colour is exactly white are skipped, the last non-white one visited wins,
        // and TRANSPARENT is returned when none is found.
        int color = Color.TRANSPARENT;
        LinkedList<ViewGroup> viewTree = new LinkedList<ViewGroup>();
        viewTree.add(viewGroupSource);
        while (viewTree.size() > 0) {
            ViewGroup viewGroup = viewTree.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewTree.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        color = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Drops the group just processed. Since it sits at the head, remove(Object) takes off
            // its first occurrence, which is that same entry.
            viewTree.remove(viewGroup);

        }
        return color;
    }
}
