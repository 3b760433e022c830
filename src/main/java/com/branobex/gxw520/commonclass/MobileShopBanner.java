/*
 * Drives an endless, auto-advancing ViewPager of product pages with a dot indicator. Call
 * initMBanner first to store the pager, indicator and container and to build the handler. Then
 * call setMBanner, which inflates one page per item plus a copy of the last item at the front and
 * of the first item at the end, installs the adapter and starts the timer. The runnable and the
 * handler form a loop: each interval the runnable asks the handler to advance one page, or only to
 * wait if a finger was lifted too recently. The page callbacks map the two copy pages back to real
 * pages, keep currentPosition in 1..n, and report clicks as zero-based data indexes.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.branobex.gxw520.R;
import com.branobex.gxw520.model.mobileshop.Haogoodlist;
import com.branobex.gxw520.utiles.ScreenUtils;
import com.branobex.gxw520.widget.PagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机店铺   轮播ViewPager
 */
public class MobileShopBanner<T> implements ViewPager.OnPageChangeListener
{
    /**
     * Used to inflate pages and convert dp; the runnable checks it is non-null before sending any
     * message.
     */
    private Context			mContext;

    /**
     * parentViewPager stays null unless disableParentViewPagerTouchEvent sets it; its scrolling is
     * switched off there and back on whenever this pager goes idle.
     */
    private BaseViewPager	viewPager, parentViewPager;	// 滚动图片视图 ;父viewpager

    private FrameLayout		viewPagerFragmentLayout;	// 轮播图片的Layout

    /**
     * Shows n dots and is moved to dot position - 1 while paging.
     */
    private PagerIndicator	viewPagerIndicator;		// 环形图片视图

    /**
     * Pages built by setMBanner; for n items in cycle mode it holds n + 2 views: the last-item
     * copy, the n items, then the first-item copy.
     */
    private List<View>		views		= new ArrayList<>();											// 图片组

    /**
     * Copy of the page list passed to setData; the adapter, the handler and the page callbacks all
     * read it, so its size is the page count.
     */
    private List<View>		imageViews	= new ArrayList<>();											// 图片组

    /**
     * Delay in milliseconds between advances; the runnable treats only the last 500 ms of it as
     * the window in which an advance may fire.
     */
    private int				time		= 5000;															// 轮播时间

    /**
     * Pager index of the shown page; in cycle mode onPageSelected keeps it in 1..n, so
     * currentPosition - 1 is the data index.
     */
    private int				currentPosition	= 0;															// 轮播当前位置
    /**
     * True only while the user drags; the handler then skips the advance but still re-arms the
     * timer.
     */
    private boolean			isScrolling		= false;														// 滚动框是否滚动着
    /**
     * When true, setData shifts the start page by one and onPageSelected maps the copy pages at
     * both ends to real pages.
     */
    private boolean			isCycle			= false;														// 是否循环
    private boolean			isWheel			= false;														// 是否轮播
    /**
     * Time of the last advance or finger release; with time 5000, an advance fires only if more
     * than 4500 ms have passed since then.
     */
    private long			releaseTime		= 0;															// 开始代播的时间

    /**
     * Message codes sent by the runnable: WHEEL advances a page, WHEEL_WAIT only re-arms the
     * timer.
     */
    private int WHEEL 					= 100;															// 转动
    private int	WHEEL_WAIT 				= 101;															// 等待
    /**
     * Its size n tells onPageScrolled where the copy pages are, at pager indexes n and n + 1.
     */
    private ArrayList<T>	list_mBannerData= new ArrayList<>();											// Data

    private float radius;                                                                   // 轮播圆圈半径

    /**
     * May be null; instantiateItem then wires no click listeners.
     */
    private ImageCycleViewListener		mImageCycleViewListener;                                        // 点击事件监听回调

    /**
     * 轮播控件的监听事件
     */
    public interface ImageCycleViewListener
    {
        /**
         * type is 0 for a tap on the page and 1 for a tap on the recommend box; position is the
         * zero-based data index.
         */
        void onclickImageView1(int position, int type);
    }

    public MobileShopBanner(Context context)
    {
        mContext = context;

        // 轮播的小圆圈半径
        radius = ScreenUtils.convertDpToPixel(mContext, 3);
    }

    /**
     * Must run before setMBanner, which uses the indicator and pager stored here; setWheel(true)
     * also posts to the handler created here.
     */
    public void initMBanner(FrameLayout viewPagerFragmentLayout, PagerIndicator viewPagerIndicator, BaseViewPager viewPager)
    {
        this.viewPagerFragmentLayout = viewPagerFragmentLayout;
        this.viewPagerIndicator = viewPagerIndicator;
        this.viewPager = viewPager;

        // Each WHEEL or WHEEL_WAIT message removes any pending runnable before posting it again,
        // so extra posts from setWheel collapse into one queued run.
        handler = new CycleViewPagerHandler(mContext)
        {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                // With no pages neither code is handled, and because nothing re-posts the runnable
                // the loop ends.
                if (msg.what == WHEEL && imageViews.size() != 0)
                {
                    if (!isScrolling)
                    {
                        int max = imageViews.size() + 1;
                        // With n = 3 there are 5 pages; from currentPosition 3 it animates to page
                        // 4, the first-item copy, and onPageSelected plus the idle callback then
                        // jump to page 1 without animation.
                        int position = (currentPosition + 1) % imageViews.size();
                        viewPager.setCurrentItem(position, true);
                        if (position == max)
                        {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                    // Counts the advance as a release, so the next run, time ms later, sees the
                    // full interval elapsed and sends WHEEL again.
                    releaseTime = System.currentTimeMillis();
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, time);

                } else if (msg.what == WHEEL_WAIT && imageViews.size() != 0)
                {
                    // A finger was lifted too recently: skip this turn and check again one full
                    // interval later.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, time);
                }

            }

        };
    }

    /**
     * 初始化Banner数据
     */
    public void setMBanner(ArrayList<T> mBannerData, ImageCycleViewListener mImageCycleViewListener, boolean isFromPTuan)
    {
        // An empty list only replaces the stored data; the old pages, adapter and timer stay as
        // they were.
        list_mBannerData = mBannerData;

        if (list_mBannerData.size() >= 1)
        {
            viewPagerIndicator.initPaint("#88eeeeee", "#eeeeee"); // 设置轮播的圈圈样式
            // setData overwrites this count with pages minus two, which is the same n when the
            // copy pages exist.
            viewPagerIndicator.setNum(mBannerData.size());
            viewPagerIndicator.setRadius(radius);

            // Cleared so that repeated calls rebuild the pages instead of appending to them.
            views.clear();

            // 非拼团时首尾各补一页，用于循环滚动
            if (!isFromPTuan)
            {
                View firstView = null;

                // Every element is cast to Haogoodlist, so T must be that type here or a
                // ClassCastException is thrown.
                Haogoodlist myData = (Haogoodlist) mBannerData.get(mBannerData.size() - 1);
                firstView = getView(myData);
                views.add(firstView);

                // Real pages sit at indexes 1..n; items A, B, C give pages C, A, B, C, A.
                for (int i = 0; i < mBannerData.size(); i++)
                {
                    Haogoodlist myData1 = (Haogoodlist) mBannerData.get(i);
                    View firstView1 = getView(myData1);
                    views.add(firstView1);
                }

                Haogoodlist myData2 = (Haogoodlist) mBannerData.get(0);
                View firstView2 = getView(myData2);
                views.add(firstView2);
            }

            setCycle(true);
            // With isFromPTuan true no pages are built, views stays empty and setData hides the
            // container.
            setData(views, mBannerData, mImageCycleViewListener);

            // Both branches also force isCycle to true; setWheel(true) posts the runnable with the
            // time stored at that moment.
            if (mBannerData.size() <= 1)
                setWheel(false); // 如果只有一张就取消轮播吧
            else
                setWheel(true); // 如果多于一张就开始轮播吧
            setTime(5000); // 设置转动时间间隔
        }
    }

    /**
     * Inflates a fresh page with no parent on every call, so each data item gets its own view
     * object.
     */
    private View getView(Haogoodlist myData)
    {
        View firstView;
        firstView = LayoutInflater.from(mContext).inflate(R.layout.item_viewpager_mobile_shop_commodity, null);
        return firstView;
    }

    /**
     * 加载图片资源
     *
     */
    public void setData(List<View> views, ArrayList<T> list, final ImageCycleViewListener imageCycleViewListener)
    {
        // Starts on the first real page.
        setData(views, list, imageCycleViewListener, 0);
    }

    /**
     * 加载图片资源
     *
     */
    public void setData(List<View> views, ArrayList<T> list, ImageCycleViewListener imageCycleViewListener, int showPosition)
    {
        // The listener and data are replaced even when views is empty.
        mImageCycleViewListener = imageCycleViewListener;
        list_mBannerData = list;

        // Refilled from views, so the caller's list and imageViews are separate lists that hold
        // the same view objects.
        imageViews.clear();

        if (views.size() == 0)
            viewPagerFragmentLayout.setVisibility(View.GONE); // 如果没有数据就不显示轮播图
        else
        { // 有数据才显示哟
            for (View item : views)
            {
                imageViews.add(item);
            }
            // Assumes the two copy pages are present: 5 pages give 3 dots.
            viewPagerIndicator.setNum(imageViews.size() - 2); // 设置轮播的圈圈样式
            viewPager.setOffscreenPageLimit(3); //保证当前显示的viewpager不销毁
            // This object receives the scroll, select and state callbacks; a new adapter is
            // created on every call.
            viewPager.setOnPageChangeListener(this);
            adapter = new ViewPagerAdapter();
            viewPager.setAdapter(adapter);

            // 轮播的显示位置
            if (showPosition < 0 || showPosition >= views.size())
                showPosition = 0;
            // Page 0 is the last-item copy, so data index k is page k + 1; a request out of range
            // was first clamped to 0 and so lands on page 1.
            if (isCycle)
                showPosition = showPosition + 1;
            viewPager.setCurrentItem(showPosition);
        }
    }

    /**
     * 设置是否循环
     */
    public void setCycle(boolean isCycle)
    {
        this.isCycle = isCycle;
    }

    /**
     * 判断是否循环
     */
    public boolean isCycle()
    {
        return isCycle;
    }

    /**
     * 设置是否轮播
     */
    public void setWheel(boolean isWheel)
    {
        this.isWheel = isWheel;
        isCycle = true; // 轮播时始终循环
        if (isWheel)
        { // 开始轮播
            // Posts without removing a pending run; the handler drops duplicates when it re-arms.
            // Passing false only sets the flag, so the next run sends nothing and the loop stops.
            handler.postDelayed(runnable, time);
        }
    }

    /**
     * 判断是否轮播
     */
    public boolean isWheel()
    {
        return isWheel;
    }

    /**
     * 设置轮播间隔时间
     */
    public void setTime(int time)
    {
        // Takes effect at the next re-arm; a run that is already queued keeps its old delay.
        this.time = time;
    }

    /**
     * 更新图片
     */
    public void refreshData()
    {
        // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and re-add
        // every page.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏轮播
     */
    public void hide()
    {
        // Only hides the container; the timer loop keeps running while isWheel is true.
        viewPagerFragmentLayout.setVisibility(View.GONE);
    }

    public BaseViewPager getViewPager()
    {
        return viewPager;
    }

    /**
     * 轮播控件的状态监听
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
        // 0：空闲  1：开始拖动    2：自动滑动中
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
        {
            // While dragging, the handler skips automatic advances.
            isScrolling = true;
        } else
        {
            if (state == ViewPager.SCROLL_STATE_IDLE)
            {
                // Gives scrolling back to the parent pager that disableParentViewPagerTouchEvent
                // turned off.
                if (parentViewPager != null)
                {
                    parentViewPager.setScrollable(true);
                }
                // Restarts the wait, so the next advance needs more than time - 500 ms from now.
                releaseTime = System.currentTimeMillis();
                // Jumps without animation to the page chosen by onPageSelected, which moves from a
                // copy page to the matching real page; on a real page the index does not change.
                viewPager.setCurrentItem(currentPosition, false);
            }
            // Both settling and idle clear the flag.
            isScrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float percent, int positionOffsetPixels)
    {

        if (imageViews.size() == 0)
        {
            return;
        }

        // Keeps the dot index in 0..n-1 and stops it sliding across the wrap: with n = 3,
        // positions 0 and 1 both give dot 0 and positions 3 and 4 give dot 2, each with offset 0.
        if (position != 0 && position != 1)
        {
            if (position == list_mBannerData.size() || position == list_mBannerData.size() + 1)
            {
                percent = 0;
                position = list_mBannerData.size();
            }
        } else
        {
            percent = 0;
            position = 1;
        }
        viewPagerIndicator.move(position - 1, percent);
    }

    @Override
    public void onPageSelected(int position)
    {
        // max is the first-item copy; with n = 3, page 0 maps to 3 and page 4 maps to 1.
        int max = imageViews.size() - 1;

        currentPosition = position;

        if (isCycle)
        {
            if (position == 0)
            {
                currentPosition = max - 1;
            } else if (position == max)
                currentPosition = 1;

            position = currentPosition - 1;
        }
    }

    /**
     * 设置轮播可否滑动  true:可以  false:不可以
     */
    public void setScrollable(boolean enable)
    {
        viewPager.setScrollable(enable);
    }

    public int getCurrentPostion()
    {
        // Returns the pager index, not the data index; in cycle mode, subtract 1.
        return currentPosition;
    }

    /**
     * 取消 父viewpager  触摸事件
     */
    public void disableParentViewPagerTouchEvent(BaseViewPager parentViewPager)
    {
        // Stores the parent so that the next idle state can turn its scrolling back on; passing
        // null only clears the stored parent.
        this.parentViewPager = parentViewPager;
        if (parentViewPager != null)
        {
            parentViewPager.setScrollable(false);
        }
    }

    /**
     * Recreated by each setData; refreshData works on the latest one.
     */
    private ViewPagerAdapter		adapter;

    private class ViewPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // Counts the copy pages too, so it is n + 2 in cycle mode.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Only detaches the view; it stays in imageViews and instantiateItem attaches the same
            // object again.
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position)
        {
            // Reuses the stored view for this position instead of inflating, and sets its
            // listeners again each time it is attached.
            View v = imageViews.get(position);
            // 商品 小框 图片
            RelativeLayout	relative_add_recommend =(RelativeLayout) v.findViewById(R.id.relative_add_recommend);

            if (mImageCycleViewListener != null)
            {
                // 点击商品图片的监听
                v.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads currentPosition at tap time, not this page's own index, so the
                        // reported index is that of the selected page.
                        mImageCycleViewListener.onclickImageView1(currentPosition - 1, 0);
                    }
                });

                // The recommend box may be absent from the layout; then only the page tap is
                // wired.
                if(relative_add_recommend!=null)
                {
                    // 设为我的推荐
                    relative_add_recommend.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mImageCycleViewListener.onclickImageView1(currentPosition - 1, 1);
                        }
                    });
                }
            }
            container.addView(v);
            return v;
        }

        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

    }

    /**
     * 轮播消息处理
     */
    CycleViewPagerHandler			handler;

    /**
     * Posted on the handler, so it runs on the handler's thread. It only chooses between WHEEL and
     * WHEEL_WAIT; the handler does the paging and the re-posting.
     */
    final Runnable	runnable	= new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // When isWheel is false no message is sent, so nothing
                                        // re-posts this runnable and the loop ends.
                                        if (mContext != null && isWheel)
                                        {
                                            long now = System.currentTimeMillis();
                                            // With time 5000, a run 4600 ms after the release
                                            // sends WHEEL and a run 3000 ms after it sends
                                            // WHEEL_WAIT.
                                            if (now - releaseTime > time - 500)
                                            {
                                                handler.sendEmptyMessage(WHEEL);
                                            } else
                                            {
                                                handler.sendEmptyMessage(WHEEL_WAIT);
                                            }
                                        }
                                    }
                                };

}
