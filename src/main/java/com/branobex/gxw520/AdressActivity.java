/*
 * Lets the user pick an address down four levels (province, city, county, town) and hands it back
 * to the calling screen as a result. Start-up requests the province list, then at once requests
 * the cities of the first province; tapping a province highlights it and reloads the city list.
 * Tapping a city either returns at once when it has no counties or toggles an inline panel under
 * that row listing its counties and, unless the belonging flag is set, their towns. The selection
 * lives in shared fields that the listeners fill in as the user drills down and then copy into the
 * result intent before finishing.
 */
package com.branobex.gxw520;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.utiles.ActivityManagerUtiles;
import com.branobex.Utils.ApiClient;
import com.branobex.gxw520.utiles.ChangeDataToJsonUtiles;
import com.branobex.Utils.SelectDialog;
import com.branobex.gxw520.model.adress.BelowProvince;
import com.branobex.gxw520.model.adress.District;
import com.branobex.gxw520.model.adress.Province;
import com.branobex.gxw520.model.adress.ProvinceRegion;
import com.branobex.gxw520.model.adress.Region;
import com.branobex.gxw520.model.adress.Town;

import java.util.ArrayList;
import java.util.List;

public class AdressActivity extends Activity
{	
	/**
	 * Backing lists for the two ListViews and the inline panel; each is cleared and refilled in
	 * place so the adapters, which read them directly, see new data after notifyDataSetChanged.
	 */
	ArrayList<ProvinceRegion> list_province=new ArrayList<ProvinceRegion>();
	ArrayList<Region> list_shi=new ArrayList<Region>();
	ArrayList<District> list_xian=new ArrayList<District>();
	/**
	 * Scratch list reused for each county while building the expanded panel; after a row is built
	 * it holds the towns of the last county shown.
	 */
	ArrayList<Town> list_qu=new ArrayList<Town>();
	
	private ListView list_province2;
	private ListView list_shi2;
	
	
	private SelectDialog selectDialog;
	
	private MyProvinceListViewAdapter myProvinceListViewAdapter;
	private MyShiListViewAdapter shiListViewAdapter;
	
	
	
	/**
	 * Selected ids copied into the result; Town_id is only assigned by a town tap, so paths that
	 * skip towns pass whatever it last held, null if no town was ever tapped.
	 */
	String province_id;  //省id
	String Shi_id;   //市id
	String Xian_id;   //县区id
	String Town_id;   //乡镇id
	
	
	
	
	/*当前地区*/
	private String currentProvince;
	private String currentShi;
	private String currentXian;
	private String currentTown;
	
	/**
	 * position1 drives the red highlight in the province list; position2 and isShow together
	 * decide which city row shows its county panel.
	 */
	int position1;  //选中的省的位置
	int position2;  //选中的市的位置
	boolean isShow;   //是否展开

	/**
	 * Read from the "belonging" extra; when true, town rows are never built and a county tap
	 * returns at county level.
	 */
	boolean isFromBelonging=false;    //是否是从所属地区界面传来的
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adress);
		ActivityManagerUtiles.getInstance().put(this);
		
		isFromBelonging=getIntent().getBooleanExtra("belonging", false);
		
		//初始化数据
		initData();
		
		list_province2=(ListView) findViewById(R.id.list_province);
		list_shi2=(ListView) findViewById(R.id.list_shi);
		
		// The response callbacks started by initData call notifyDataSetChanged on these adapters,
		// so the adapters must be assigned before any reply is delivered.
		myProvinceListViewAdapter=new MyProvinceListViewAdapter();
		list_province2.setAdapter(myProvinceListViewAdapter);
		
		shiListViewAdapter=new MyShiListViewAdapter();
		list_shi2.setAdapter(shiListViewAdapter);
		
		
		//只点击到市的时候的监听器
		ClickShiItemListenner ClickShiItemListenner=new ClickShiItemListenner();
		list_shi2.setOnItemClickListener(ClickShiItemListenner);
		
		/*点击返回键*/
		findViewById(R.id.relative_left).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Leaving through the back button sets no result.
				finish();
				overridePendingTransition(R.anim.in_activity,R.anim.out_activity);
			}
		});
		
		
		
		list_province2.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Selecting a province collapses any open county panel and redraws the list so
				// only the new row is red, then replaces the city list through getAdressData.
				position1=position;
				isShow=false;
				myProvinceListViewAdapter.notifyDataSetChanged();
				
				ProvinceRegion pr=list_province.get(position);
				 province_id = pr.getRegionId();  //得到省的id
				
				currentProvince=pr.getRegionName();
				
				getAdressData(province_id);
			}
		});
		
	}

	/**
	 * Fetches the cities under the given province id, replaces list_shi with them and refreshes
	 * the city list; the shared progress dialog stays up until either callback dismisses it.
	 */
	public void getAdressData(String id)
	{
		if (selectDialog==null)
		{
			selectDialog=new SelectDialog(AdressActivity.this, "");
		}
		selectDialog.show();
		// Builds the query from two key/value pairs: parent set to the province id and type set to
		// "2".
		String request = ChangeDataToJsonUtiles.change2DataToJson("parent",id,"type","2");
		ApiClient.request_get_province_data(AdressActivity.this, request,new VolleyListener()
		{
			@Override
			public void onResponse(String arg0) {
				//json数据解析
				BelowProvince province=GsonUtils.parseJSON(arg0, BelowProvince.class);
				//得到市json  BelowProvince  Region
				List<Region> regions = province.getRegions();
				// Clearing before adding keeps the same list instance the adapter reads; counties
				// of the previous province stay in list_xian but are not shown while isShow is
				// false.
				list_shi.clear();
				list_shi.addAll(regions);
				
				//显示城市数据
				shiListViewAdapter.notifyDataSetChanged();
				
				selectDialog.dismiss();
				
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				selectDialog.dismiss();
			}
		});
	}

	
	//初始化数据
	private void initData()
	{
		// Lazily creates the dialog so initData and getAdressData share one instance.
		if (selectDialog==null)
		{
			selectDialog=new SelectDialog(AdressActivity.this, "");
		}
		selectDialog.show();
		
		
		// The first request uses parent "1" and type "1", and its reply is parsed as a Province
		// rather than the BelowProvince shape used for cities.
		String request = ChangeDataToJsonUtiles.change2DataToJson("parent","1","type","1");
		
		
		
		ApiClient.request_get_province_data(AdressActivity.this, request,new VolleyListener()
		{
			@Override
			public void onResponse(String arg0) {
				//json数据解析
				Province province=GsonUtils.parseJSON(arg0, Province.class);
				//得到省json  Province  ProvinceRegion
				List<ProvinceRegion> regions = province.getRegions();
				list_province.clear();
				list_province.addAll(regions);
				
				//显示省数据
				myProvinceListViewAdapter.notifyDataSetChanged();
				
				//刚进来默认请求第一个省的数据
				String provinceid = list_province.get(0).getRegionId();
				
				// Makes the first province the current one, matching what a tap on row 0 would
				// set; position1 already starts at 0, so that row is drawn red.
				currentProvince=list_province.get(0).getRegionName();
				
				province_id=list_province.get(0).getRegionId();
				
				// The dialog is dismissed before getAdressData shows it again for the city
				// request.
				selectDialog.dismiss();
				getAdressData(provinceid);
				//去请求二级地址
				
				
				
				
			}
			@Override
			public void onErrorResponse(VolleyError arg0) {
				selectDialog.dismiss();
			}
		});
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Province list adapter; each call inflates a fresh row and colours it red only when its
	 * position equals position1.
	 */
	class MyProvinceListViewAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return list_province.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View layout=getLayoutInflater().inflate(R.layout.item_listview_province, null);
			TextView tv_province=(TextView) layout.findViewById(R.id.tv_province);
			
			ProvinceRegion pr=list_province.get(position);
			
			tv_province.setText(pr.getRegionName());
			if (position1==position)
			{
				tv_province.setTextColor(Color.RED);
			}else
			{
				tv_province.setTextColor(Color.BLACK);
			}
			return layout;
		}
		
	}
	
	
	
	
	/**
	 * City list adapter; a row shows the county panel only when list_xian is non-empty, isShow is
	 * true and the row is position2, and the panel is rebuilt from list_xian on every getView.
	 */
	class MyShiListViewAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return list_shi.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final View layout=getLayoutInflater().inflate(R.layout.item_listview_right_shi, null);
			
			TextView tv_shi=(TextView) layout.findViewById(R.id.tv_shi);
			ImageView image_right=(ImageView) layout.findViewById(R.id.image_right);
			LinearLayout linear_xian=(LinearLayout) layout.findViewById(R.id.linear_xian);
			
			Region s = list_shi.get(position);
			tv_shi.setText(s.getRegionName());
			
			linear_xian.setVisibility(View.GONE);
			
			/*如果list_xian没有数据则不展开*/
			if (list_xian.size()==0)
			{
				
			}else
			{
				/*右边显示*/
				if (isShow)
				{
					
					if (position2==position)
					{
						image_right.setImageResource(R.drawable.ic_arrow_donw);
						linear_xian.setVisibility(View.VISIBLE);
						
						//把县区布局addview进去
						linear_xian.removeAllViews();
						// One county row per entry in list_xian; each gets a listener that
						// remembers the city and county positions, which the click handlers use to
						// look the county up again through list_shi.
						for (int xian_position = 0; xian_position < list_xian.size(); xian_position++)
						{
							final District district = list_xian.get(xian_position);
							View inflate2 = getLayoutInflater().inflate(R.layout.item_linear_xian, null);
							TextView tv_xian=(TextView) inflate2.findViewById(R.id.tv_xian);
							LinearLayout mlinear_town=(LinearLayout) inflate2.findViewById(R.id.linear_town);
							RelativeLayout relative_xian=(RelativeLayout) inflate2.findViewById(R.id.relative_xian);
							
							tv_xian.setText(district.getRegionName());
							
							/*把县区布局addview进去*/
							linear_xian.addView(inflate2);
							
							/*获得乡镇数据，如果不为空，则添加*/
							List<Town> town = district.getTown();
							
							// list_qu is refilled with this county's towns before its town rows
							// are added.
							list_qu.clear();
							list_qu.addAll(town);
							
							
							
							
							//不是从所属地区界面传来的
							mlinear_town.removeAllViews();
							// In belonging mode no town rows are added, so the panel lists only
							// counties.
							if (!isFromBelonging)
							{
								//把村镇的布局addview进去
								if (list_qu.size()!=0)
								{
									for (int j = 0; j < list_qu.size(); j++)
									{
										View qu_layout = getLayoutInflater().inflate(R.layout.item_qu_adress, null);
										TextView qu=(TextView) qu_layout.findViewById(R.id.tv_qu);
										String qu_name=list_qu.get(j).getRegionName();
										qu.setText(qu_name);
										
										//监听器
										ClickOnTownItemListenner clickOnTownItemListenner=null;
										if (clickOnTownItemListenner==null)
										{
											clickOnTownItemListenner=new ClickOnTownItemListenner();
										}
										// The listener stores city, county and town indexes; on
										// click they are resolved through list_shi, which matches
										// this row because list_xian was filled from the same
										// city's districts.
										clickOnTownItemListenner.setPosition(position, xian_position, j);
										qu.setOnClickListener(clickOnTownItemListenner);
										
										/*将布局添加进去*/
										mlinear_town.addView(qu_layout);
									}
								}
							}
							
							
							//监听器
							ClickOnXianItemListenner clickOnXianItemListenner=null;
							if (clickOnXianItemListenner==null)
							{
								clickOnXianItemListenner=new ClickOnXianItemListenner();
							}
							clickOnXianItemListenner.setPosition(position, xian_position);
							relative_xian.setOnClickListener(clickOnXianItemListenner);
						}
					}
				}else
				{
					// With the panel collapsed every row shows the right arrow.
					image_right.setImageResource(R.drawable.ic_arrow_right);
					linear_xian.setVisibility(View.GONE);
				}
			}
			
			return layout;
		}
		
	}
	
	
	/*点击市的监听器*/
	class ClickShiItemListenner implements AdapterView.OnItemClickListener
	{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Each city tap flips isShow: tapping city 3 from a collapsed state opens row 3, a
			// next tap on any city (say 5) closes every panel and sets position2 to 5, and a third
			// tap opens row 5.
			isShow=!isShow;
			position2=position;
			
			Region region = list_shi.get(position);
			Shi_id = region.getRegionId();
			currentShi=region.getRegionName();
			
			List<District> district = region.getDistrict();
			
			// A city without counties ends the selection here with an address of province and city
			// only.
			if (district.size()==0)
			{
				//如果县没数据
				Intent intent=new Intent();
				intent.putExtra("adress", currentProvince+" "+currentShi);
				//传省的id  市的id    县的id    乡的id
				intent.putExtra("Province_id", province_id);
				intent.putExtra("Shi_id", Shi_id);
				// No county applies to this city, so Xian_id is cleared.
				Xian_id=null;
				intent.putExtra("Xian_id", Xian_id);
				intent.putExtra("Town_id", Town_id);
				
				// Result code 0 is used on every return path, so the caller reads the extras under
				// that code.
				setResult(0, intent);
				
				finish();
				overridePendingTransition(R.anim.in_activity,R.anim.out_activity);
			}else 
			{
				//清除xian数据
				list_xian.clear();
				/*把当前市的县区列表显示到右边*/
				list_xian.addAll(district);
				
				//如果有数据添加数据，则显示数据
				/*显示或者隐藏，更换颜色*/
				shiListViewAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/*点击乡镇的监听器*/
	class ClickOnTownItemListenner implements View.OnClickListener
	{

		/**
		 * Positions captured when the row was built; they index list_shi, then that city's
		 * districts, then that county's towns.
		 */
		int shi_position;   //市
		int xian_position;  //县
		int town_position;  //乡

		public void setPosition(int shi_position,int xian_position,int town_position)
		{
			this.shi_position=shi_position;
			this.xian_position=xian_position;
			this.town_position=town_position;
		}
		
		@Override
		public void onClick(View v)
		{
			// Resolves the tap back to model objects, fills in county and town, then returns the
			// full four-part address.
			Region region = list_shi.get(shi_position);
			District district = region.getDistrict().get(xian_position);
			Town town = district.getTown().get(town_position);
			
			//得到县区的id
		     Xian_id = district.getRegionId();
			/*县区的名字*/
			currentXian=district.getRegionName();
			
			
			//村镇id
			 Town_id = town.getRegionId();
			
			currentTown=town.getRegionName();
			
			
			Intent intent=new Intent();
			intent.putExtra("adress", currentProvince+" "+currentShi+" "+currentXian+" "+currentTown);
			
			//传省的id  市的id    县的id    乡的id
			intent.putExtra("Province_id", province_id);
			intent.putExtra("Shi_id", Shi_id);
			intent.putExtra("Xian_id", Xian_id);
			intent.putExtra("Town_id", Town_id);
			
			setResult(0, intent);
			
			finish();
			overridePendingTransition(R.anim.in_activity,R.anim.out_activity);
		}
		
	}
	
	/*点击县区的监听器*/
	class ClickOnXianItemListenner implements View.OnClickListener
	{

		int shi_position;   //市
		int xian_position;  //县
		
		public void setPosition(int shi_position,int xian_position)
		{
			this.shi_position=shi_position;
			this.xian_position=xian_position;
		}
		
		@Override
		public void onClick(View v)
		{
			// A county tap records the county, then returns at county level in belonging mode or
			// when the county has no towns; otherwise it does nothing, since the town rows below
			// it are already shown.
			Region region = list_shi.get(shi_position);
			District district = region.getDistrict().get(xian_position);
			//这个区的乡镇列表
			List<Town> town = district.getTown();
			
			//得到县区的id
			 Xian_id = district.getRegionId();
			
			
			/*县区的名字*/
			currentXian=district.getRegionName();
			/*看是否有乡镇，如果有则继续，没有则保存。结束*/
			
			if (isFromBelonging)
			{
				//传过来的是所属，直接返回数据
				Intent intent=new Intent();
				//只显示省 市 县
				intent.putExtra("adress", currentProvince+" "+currentShi+" "+currentXian);
				//传省的id  市的id    县的id   
				intent.putExtra("Province_id", province_id);
				intent.putExtra("Shi_id", Shi_id);
				intent.putExtra("Xian_id", Xian_id);
				// Town_id is not included in belonging mode.
				setResult(0, intent);
				
				finish();
				overridePendingTransition(R.anim.in_activity,R.anim.out_activity);
				
				
			}else
			{
				
				
				/*不是从所属地区界面传来的*/
				if (town.size()==0)
				{
					//没有乡镇，直接返回数据
					Intent intent=new Intent();
					intent.putExtra("adress", currentProvince+" "+currentShi+" "+currentXian);
					
					//传省的id  市的id    县的id    乡的id
					intent.putExtra("Province_id", province_id);
					intent.putExtra("Shi_id", Shi_id);
					intent.putExtra("Xian_id", Xian_id);
					intent.putExtra("Town_id", Town_id);
					
					setResult(0, intent);
					
					finish();
					overridePendingTransition(R.anim.in_activity,R.anim.out_activity);
				}
			}
			
			
		}
		
	}
	
	
	
}
