/*
 * Shows a full-screen popup where the user picks an address in four levels (province, city,
 * district and town) and reports the names and ids of the picks. Provinces and cities come from
 * two server requests. Districts and towns are read from the nested lists inside the city and
 * district beans that are already loaded, with no further request. itemClick records each pick and
 * loads the next level, onTabSelected clears the picks below a tab the user goes back to, and the
 * confirm button joins the name and id fields and passes them to the listener. initPopupWindow
 * must run before showPopupWindow, because it creates the window and the views the other methods
 * use.
 */
package com.branobex.gxw520.commonclass;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adress.selector.resouse.AddressSelector;
import com.adress.selector.resouse.CityInterface;
import com.adress.selector.resouse.OnItemClickListener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.adress.BelowProvince;
import com.branobex.gxw520.model.adress.District;
import com.branobex.gxw520.model.adress.Province;
import com.branobex.gxw520.model.adress.ProvinceRegion;
import com.branobex.gxw520.model.adress.Region;
import com.branobex.gxw520.model.adress.Town;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;

import java.util.ArrayList;
import java.util.List;

public class AdressSelectorPopupWindow implements OnItemClickListener, AddressSelector.OnTabSelectedListener, View.OnClickListener
{
	private PopupWindow mPopupWindow;
	private Context mContext;
	private RelativeLayout relative_top;
	private TextView tv_sure;
	private AddressSelector addressSelector;

	/**
	 * The four lists mirror the levels on screen. The selector reports positions that are used as
	 * indexes into them, so each list must hold what its tab displays.
	 */
	private ArrayList<ProvinceRegion> list_province = new ArrayList<>();
	private ArrayList<Region> list_shi = new ArrayList<>();
	private ArrayList<District> list_xian = new ArrayList<>();
	private ArrayList<Town> list_town = new ArrayList<>();

	ClickSelectorAdress mListenner;

	public void setClickSelectorListenner(ClickSelectorAdress mListenner)
	{
		this.mListenner = mListenner;
	}

	public interface ClickSelectorAdress
	{
		void getAdressMessage(String adressName, String adressId);
	}

	/**
	 * Empty until picked, and reset to empty when the user goes back to a higher tab, so the
	 * confirm output has blank parts for unpicked levels.
	 */
	private String provinceName = "";
	private String provinceId = "";
	private String shiName = "";
	private String shiId = "";
	private String xianName = "";
	private String xianId = "";
	private String townName = "";
	private String townId = "";

	/**
	 * Set only by a successful province response, so showPopupWindow retries after a failure or
	 * while no answer has arrived.
	 */
	private boolean isGetData = false;

	public PopupWindow initPopupWindow(Context con)
	{
		mContext = con;
		View popupWindow_view = LayoutInflater.from(mContext).inflate(
				R.layout.layout_popupwindow_adress_selector, null);
		addressSelector = popupWindow_view.findViewById(R.id.address_selector);
		relative_top = popupWindow_view.findViewById(R.id.relative_top);
		tv_sure = popupWindow_view.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		relative_top.setOnClickListener(this);
		addressSelector.setTabAmount(4);
		addressSelector.setOnItemClickListener(this);
		addressSelector.setOnTabSelectedListener(this);
		// 设置PopupWindow的宽度和高度
		mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);

		// The province request starts at creation, so the first tab can fill before the popup is
		// shown.
		getAllProvinceData();
		// 设置空背景，使点击外部可关闭
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		return mPopupWindow;
	}

	public void showPopupWindow()
	{
		// If the first request is still pending, this sends a second one; each response clears and
		// refills the list.
		if (!isGetData)
		{
			getAllProvinceData();
		}
		mPopupWindow.showAtLocation(relative_top, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 获取全部省份数据
	 */
	private void getAllProvinceData()
	{
		ApiClient.request_get_province(mContext, new VolleyListener()
		{
			@Override
			public void onResponse(String result)
			{
				isGetData = true;
				// Clearing before adding keeps a repeated request from duplicating provinces.
				list_province.clear();
				Province province = GsonUtils.parseJSON(result, Province.class);
				ArrayList<ProvinceRegion> regions = (ArrayList<ProvinceRegion>) province.getRegions();
				list_province.addAll(regions);
				addressSelector.setCities(list_province, 1);
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
				isGetData = false;
			}
		}, true, "加载中...");
	}

	/**
	 * 获取省份下面的市
	 *
	 * @param provinceId
	 */
	private void getBelowProvinceData(String provinceId)
	{
		// For a provinceId of "12", the body sent is {"type":2,"parent":"12"}.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("type", 2);
		jsonObject.addProperty("parent", provinceId);
		String info = new Gson().toJson(jsonObject);
		ApiClient.request_getBelowProvinceData(mContext, info, new VolleyListener()
		{
			@Override
			public void onResponse(String result)
			{

				// Replaces the city list only when a response arrives; an error leaves the
				// previous cities in place.
				list_shi.clear();
				BelowProvince belowProvince = GsonUtils.parseJSON(result, BelowProvince.class);
				List<Region> regions = belowProvince.getRegions();
				list_shi.addAll(regions);
				addressSelector.setCities(list_shi, 1);
			}

			@Override
			public void onErrorResponse(VolleyError error)
			{
			}
		}, true, "加载中...");
	}

	@Override
	public void itemClick(AddressSelector selector, CityInterface city, int
			tabPosition,
						  int
							  itemCount)
	{
		switch (tabPosition)
		{
			case 0:
			{
				// A province pick only sends a request; the city tab fills when the response
				// arrives.
				ProvinceRegion provinceRegion = list_province.get(itemCount);
				provinceId = provinceRegion.getRegionId();
				provinceName = provinceRegion.getRegionName();
				getBelowProvinceData(provinceId);
				break;
			}

			case 1:
			{
				// Districts are nested in the chosen city bean, so this level needs no request.
				Region region = list_shi.get(itemCount);
				shiId = region.getRegionId();
				shiName = region.getRegionName();
				list_xian.clear();
				List<District> xian = region.getDistrict();

				list_xian.addAll(xian);
				selector.setCities(list_xian, list_xian.size());
				break;
			}
			case 2:
			{

				// Towns are likewise taken from the chosen district bean.
				District xian_data = list_xian.get(itemCount);
				xianId = xian_data.getRegionId();
				xianName = xian_data.getRegionName();
				List<Town> town = xian_data.getTown();
				list_town.clear();
				list_town.addAll(town);

				selector.setCities(list_town, list_town.size());
				break;
			}
			case 3:
				// The last level takes the name and id from the clicked item itself rather than
				// from list_town.
				townName = city.getCityName();
				townId = city.getCityId();
				selector.setCities(list_town, 0);
				break;
		}

	}

	@Override
	public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab, int itemCount)
	{
		// Going back to a tab clears every pick below it. itemCount is used as an index into that
		// level's list to rebuild the next level's data.
		switch (tab.getIndex())
		{
			case 0:
				shiName = "";
				shiId = "";
				xianName = "";
				xianId = "";
				townName = "";
				townId = "";
				selector.setCities(list_province, 1);
				break;
			case 1:
			{
				xianName = "";
				xianId = "";
				townName = "";
				townId = "";
				Region region = list_shi.get(itemCount);
				list_xian.clear();
				List<District> xian = region.getDistrict();
				list_xian.addAll(xian);

				selector.setCities(list_shi, 1);
				break;
			}
			case 2:
			{
				townName = "";
				townId = "";
				District xian_data = list_xian.get(itemCount);
				List<Town> town = xian_data.getTown();
				list_town.clear();
				list_town.addAll(town);
				selector.setCities(list_xian, 1);
				break;
			}
		}
	}

	@Override
	public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab)
	{
	}

	/**
	 * The confirm button is enabled only while the selector reports true.
	 */
	@Override
	public void isChoiceFinish(boolean flag)
	{

		if (flag)
		{
			tv_sure.setEnabled(true);
		} else
		{
			tv_sure.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Tapping the top area dismisses the popup without reporting a choice.
			case R.id.relative_top:
				mPopupWindow.dismiss();
				break;
			case R.id.tv_sure:
				// Names are joined with spaces and ids with commas. For example, ids 1, 2, 3 and 4
				// give "1,2,3,4", and an unpicked town gives "1,2,3,".
				String adressName = provinceName + " " + shiName + " " + xianName + " " + townName;
				String adressId = provinceId + "," + shiId
						+ "," + xianId
						+ "," + townId;
				// Without a listener, a confirm tap neither reports the choice nor closes the
				// popup.
				if (mListenner != null)
				{
					mListenner.getAdressMessage(adressName, adressId);
					mPopupWindow.dismiss();
				}
				break;
		}
	}
}
