/*
 * Hosts a category page: a title picked by the from_type extra, an action bar with back, cart and
 * search buttons, and one ElectricalAppliancesFragment built from the cart_id extra. onCreate
 * looks up the bar views, wires the buttons and cart badge, sets the title and then places the
 * fragment. The cart badge is filled only when the login flag read in setActionBar is set, and
 * onActivityResult refreshes it with that same flag.
 */
package com.branobex.gxw520.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.gxw520.R;
import com.branobex.gxw520.commonclass.PublicClass;
import com.branobex.gxw520.fragment.ElectricalAppliancesFragment;
import com.branobex.gxw520.utiles.SettingUtiles;

public class ClothingCityProjectActivity extends BaseActivityPermisionActivity implements View.OnClickListener{
	
	private ImageView image_back;
	private TextView tv_title,tv_shoppingcart_num;
	private RelativeLayout relative_shopping_cart,relative_search;
	private PublicClass publicClass;
	private boolean isAlreadyLogin;
	private int userId;
	private Typeface text_type;
	private int from_type;
	private String cartId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clothing_city_project);
		
		Intent intent =this.getIntent();
		// from_type defaults to 0 when the extra is absent, which selects the first title.
		from_type=intent.getIntExtra("from_type", 0);
		cartId=intent.getStringExtra("cart_id");
		
		publicClass=new PublicClass(this);
		
		initActionBar();
		setActionBar();
		
		initTitle();
		initFragment();
	}
	
	private void initActionBar(){
		image_back=(ImageView)findViewById(R.id.image_back);
		tv_title=(TextView)findViewById(R.id.tv_title);
		relative_shopping_cart=(RelativeLayout)findViewById(R.id.relative_shopping_cart);
		tv_shoppingcart_num=(TextView)findViewById(R.id.tv_shoppingcart_num);
		relative_search=(RelativeLayout)findViewById(R.id.relative_search);
	}
	
	private void setActionBar(){
		image_back.setOnClickListener(null);
		image_back.setOnClickListener(this);
		relative_shopping_cart.setOnClickListener(null);
		relative_shopping_cart.setOnClickListener(this);
		relative_search.setOnClickListener(null);
		relative_search.setOnClickListener(this);
		
		// The login flag is read only here; onActivityResult reuses it without reading it again.
		isAlreadyLogin=SettingUtiles.getIsAlreadyLogin(this);
		if(isAlreadyLogin){
			publicClass.setShoppingCartNum(tv_shoppingcart_num);
		}
		else
			tv_shoppingcart_num.setVisibility(View.GONE);
		
		// The font is loaded from the app's assets and applied only to the title.
		text_type = Typeface.createFromAsset(getAssets() , "fonts/regular.ttf");
		tv_title.setTypeface(text_type);;
	}
	
	private void initTitle(){
		// Values outside 0 to 5 leave the title text from the layout.
		switch(from_type){
		case 0:
			tv_title.setText("美食街");
			break;
		case 1:
			tv_title.setText("美妆馆");
			break;
		case 2:
			tv_title.setText("电脑办公");
			break;
		case 3:
			tv_title.setText("手机数码");
			break;
		case 4:
			tv_title.setText("电器城");
			break;
		case 5:
			tv_title.setText("服装城");
			break;
		}
		
	}
	
	private void initFragment(){
		//动态设置Fragment布局
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// cartId may be null when the starting Intent had no cart_id extra.
		Fragment fragment=ElectricalAppliancesFragment.getFragment(cartId);
		transaction.replace(R.id.relative_fragment, fragment);
		// commitAllowingStateLoss commits even after the activity state is saved, so this
		// transaction may be lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every request code, including 778 from the cart screen, and only updates the
		// badge.
		if(isAlreadyLogin){
			publicClass.setShoppingCartNum(tv_shoppingcart_num);
		}
		else
			tv_shoppingcart_num.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.relative_shopping_cart:
			Intent intent_shoppingcart = new Intent(this,ShoppingCartActivity.class);
			startActivityForResult(intent_shoppingcart, 778);
			break;
		case R.id.relative_search:
            // Search opens with 0 and empty strings, and its result is not awaited.
            SearchActivity.openSearchActivityNoResult(this, 0, "", "");
			break;
		}
		
	}
	
	

}
