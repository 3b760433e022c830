/*
 * Shows the goods passed in through the intent extra "goodslist", together with their total
 * quantity. onCreate reads the serialized ArrayList of GoodsList and then calls initUI. initUI
 * attaches the adapter and adds up each item's buy count for the header text. The adapter reads
 * list_Goods directly, and the back image is the only click handled, which finishes the activity.
 */
package com.branobex.gxw520.www;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.R;
import com.branobex.model.shopping.GoodsList;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BuyGoodsListActivity extends Activity implements View.OnClickListener{

	private ListView listview_goodsList;
	
	private GoodsListListViewAdapter listListViewAdapter;
	
	private ImageView image_back;
	
	private TextView tv_allGoodsNum;
	
	ArrayList<GoodsList> list_Goods = new ArrayList<GoodsList>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_goods_list);
		//拿到传过来的商品列表
		list_Goods =(ArrayList<GoodsList>) getIntent().getSerializableExtra("goodslist");
		initUI();
	}

	
	private void initUI() {
		//初始化UI
		image_back = (ImageView)findViewById(R.id.image_back);
		image_back.setOnClickListener(this);
		tv_allGoodsNum = (TextView)findViewById(R.id.tv_allGoodsNum);
		listview_goodsList = (ListView) findViewById(R.id.listview_goodsList);
		listListViewAdapter = new GoodsListListViewAdapter();
		listview_goodsList.setAdapter(listListViewAdapter);
		
		//合计商品的数量
		int allGoodsNum = 0;
		// Each getBuyNum value is a decimal string. Integer.valueOf parses it and throws
		// NumberFormatException on text that is not a number. For example, counts "2" and "3" give
		// "共5件".
		for (int i = 0; i < list_Goods.size(); i++) {
			String string = list_Goods.get(i).getBuyNum();
			Integer goodNum = Integer.valueOf(string);
			allGoodsNum += goodNum;
		}
		tv_allGoodsNum.setText("共" + allGoodsNum + "件");
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	class GoodsListListViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list_Goods.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row view and binds the name, the image, the formatted price
			// and the quantity of list_Goods.get(position).
			View layout = getLayoutInflater().inflate(R.layout.item_listview_goodslist, null);
			ImageView image_goodsPhoto = (ImageView)layout.findViewById(R.id.image_goodsPhoto);
			TextView tv_goodsDetail = (TextView)layout.findViewById(R.id.tv_goodsDetail);
			TextView tv_color = (TextView)findViewById(R.id.tv_color);
			TextView tv_price = (TextView)layout.findViewById(R.id.tv_price);
			TextView tv_goodsNum = (TextView)layout.findViewById(R.id.tv_goodsNum);
			RelativeLayout relative_color = (RelativeLayout)layout.findViewById(R.id.relative_color);
			RelativeLayout relatve_size = (RelativeLayout)layout.findViewById(R.id.relatve_size);
			//每一个GoodsList
			GoodsList goodsList = list_Goods.get(position);
			tv_goodsDetail.setText(goodsList.getPName());
			//显示商品图片
			UILUtils.displayImage(goodsList.getImage(), image_goodsPhoto);
			//格式化price
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			String price = goodsList.getPrice();
			Double goods_price = Double.valueOf(price);
			String format = decimalFormat.format(goods_price);
			tv_price.setText(format);
			// The quantity is shown after an asterisk, for example "*2".
			tv_goodsNum.setText("*" + goodsList.getBuyNum());
			return layout;
		}
		
	}
	
}
