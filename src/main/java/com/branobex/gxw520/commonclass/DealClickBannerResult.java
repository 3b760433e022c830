/*
 * Turns a banner's ad type code into navigation: it parses the code as an integer and opens the
 * matching screen, using urlid as an item ID, category ID, keyword or web address. Unknown codes
 * do nothing. The banner link method can also be called on its own to open an address outside the
 * app.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.activity.GoodDetailActivity;
import com.branobex.gxw520.activity.MainActivity;
import com.branobex.gxw520.activity.StoreDetailActivity;
import com.branobex.gxw520.activity.StoreListActivity;
import com.branobex.gxw520.activity.TaoBaoGoodListActivity;
import com.branobex.gxw520.activity.TaoBaoProjectActivity;
import com.branobex.gxw520.activity.WebViewH5Activity;
import com.branobex.gxw520.model.SpecificSortInfo;

public class DealClickBannerResult {
	// 上下文
	private Context mContext;
	// 碎片
	private Fragment mFragment;

	// 构造
	public DealClickBannerResult(Context mContext, Fragment mFragment) {
		this.mContext = mContext;
		this.mFragment = mFragment;
	}

	/**
	 * 根据广告类型跳转：1 平台商品,2 平台店铺,3 平台单一类目,4 平台类目,5跳转外部网页,
	 * 6 淘宝全网单一类目,7系统内置H5,8快活H5,9淘宝项目,10 淘宝商品类目,
	 * 11 淘宝独立商品列表,12 主页；空类型按0处理，不跳转
	 */
	public void dealBannerType(String urlid, String ad_type, String ad_name,
			String ad_id) {
		// Integer.valueOf throws NumberFormatException for text that is not a plain integer, such
		// as "abc" or " 3"; only null or empty text falls back to 0.
		int banner_type = Integer.valueOf(TextUtils.isEmpty(ad_type) ? "0"
				: ad_type);

		switch (banner_type) {
		// 平台商品
		case 1:
			GoodDetailActivity.openGoodDetailActivity(mContext, urlid, false,
					"1", false, "");

			break;
		// 平台店铺
		case 2:
			StoreDetailActivity.openStoreDetailActivity(mContext, urlid, false);
			break;
		// 平台单一类目
		case 3:
			skipDetailSpecifal(true, urlid);
			break;
		// 平台类目
		case 4:
			StoreListActivity.openStoreListActivity(mContext, urlid, "");
			break;
		// 外部网页
		case 5:
			showDialog(urlid);
			break;
		// 淘宝全网单一类目
		case 6:
			skipDetailSpecifal(false, urlid);
			break;
		// 系统内置H5
		case 7:
			WebViewH5Activity.openWebViewH5Activity(mContext, urlid, 7);
			break;
		// 快活H5
		case 8:
			WebViewH5Activity.openWebViewH5Activity(mContext, urlid, 8);
			break;
		// 淘宝项目
		case 9:
			TaoBaoProjectActivity.openTaoBaoProjectActivity(mContext, urlid,
					ad_name);
			break;
		// 淘宝商品类目
		case 10:
			// Type 10 passes ad_name first and urlid second, while type 11 puts urlid first and
			// does not use ad_name.
			TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext,
					ad_name, urlid, "", "");
			break;
		// 淘宝独立商品列表
		case 11:
			TaoBaoGoodListActivity.openTaoBaoGoodListActivity(mContext, urlid,
					"", "", "");
			break;
		// 主页
		case 12:
			// Opens the main screen at index 1 and ignores urlid.
			MainActivity.openMainActivity(mContext, 1, false);
			break;
		default:
			break;
		}

	}

	/**
	 * 跳转单一类目
	 * 
	 * @param isHaveCatId
	 *            true 按类目ID，false 按关键字
	 * @param catId
	 *            类目ID或关键字
	 */
	private void skipDetailSpecifal(boolean isHaveCatId, String catId) {
		// 详细类目
		SpecificSortInfo specificSortInfo = new SpecificSortInfo();
		// Marked as not coming from a store in both cases; only one of category ID or keyword is
		// set.
		specificSortInfo.setFromstore(false);
		if (isHaveCatId) {
			specificSortInfo.setCat_id(catId);
		} else {
			specificSortInfo.setKeyword(catId);
		}
		DetailClassificationActivity.openDetailClassificationActivity(
				mContext, specificSortInfo);
	}

	// 通过系统浏览器打开
	public void showDialog(String url) {
		String urls = "";
		if (url.startsWith("http:") || url.startsWith("https:")) {
			urls = url;
		} else {
			urls = "http://" + url;
		}
		Intent intent = new Intent();
		intent.setData(Uri.parse(urls));
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity work when the stored Context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
