/*
 * Requests one category's product data and hands the reply to the view. The constructor creates a
 * GetCommonRequest with this presenter as its listener. initSpecialData sends the request, and the
 * reply comes back through getCommonRequestData. A type-304 reply is parsed into mProductList,
 * then the view is told to refresh and reads the list through getProductList. setDifferentUI is
 * separate: it stores the sort info and tells the view whether the screen was opened from a shop.
 */
package com.branobex.gxw520.presenter;

import android.content.Context;
import android.util.Log;

import com.branobex.gxw520.commonclass.GetCommonRequest;
import com.branobex.gxw520.model.ProductList;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.FragmentDetailClassficationViewInterface;
import com.branobex.gxw520.view_interface.GetCommonDataJsonListenner;

public class PresenterFragmentDetailClassfication implements GetCommonDataJsonListenner {
	private Context mContext;
	private FragmentDetailClassficationViewInterface mViewInterface;
	private SpecificSortInfo mSpecificSortInfo;
	private final GetCommonRequest commonRequest;
	private ProductList mProductList;

	public PresenterFragmentDetailClassfication(Context mContext,
			FragmentDetailClassficationViewInterface mViewInterface) {
		this.mContext = mContext;
		this.mViewInterface = mViewInterface;
		// Passing this as the listener routes every reply of the request object back into
		// getCommonRequestData.
		commonRequest = new GetCommonRequest(mContext, this);
	}

	public void setDifferentUI(SpecificSortInfo specificSortInfo) {
		this.mSpecificSortInfo = specificSortInfo;

		// specificSortInfo is dereferenced at once, so a null argument throws
		// NullPointerException.
		mViewInterface.isFromShop(mSpecificSortInfo.isFromstore());
	}

	// 请求特色分类数据
	public void initSpecialData(String info) {
		Log.e("请求参数", info);
		commonRequest.requestSpeciaSortData(info);
	}

	// 数据回调结果
	@Override
	public void getCommonRequestData(String json, int type) {
		// Only type code 304 is acted on; replies with any other type are ignored without notice.
		switch (type) {
		case 304:
			// 特色分类结果
			dealSpecialSortResult(json);
			break;
		}
	}

	public ProductList getProductList() {

		return mProductList;
	}

	private void dealSpecialSortResult(String json) {

		// Each reply replaces the previous list; getProductList returns null until the first
		// type-304 reply has been parsed.
		mProductList = GsonUtils.parseJSON(json, ProductList.class);

		mViewInterface.updataUI();

	}

}
