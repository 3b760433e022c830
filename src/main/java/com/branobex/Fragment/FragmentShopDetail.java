/*
 * Shows one store's details from store detail data passed to the constructor: a QR code image,
 * phone, introduction, name, start date and address. It also opens the dialer for the store's
 * phone number. onCreateView inflates and looks up the views only once, then setUI binds listeners
 * and values on every call. With null data, the views keep their layout defaults and tapping the
 * phone row starts nothing. The fragment itself is the click listener for the QR and phone rows
 * and dispatches on view id.
 */
package com.branobex.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.gxw520.utiles.UILUtils;
import com.branobex.gxw520.R;
import com.branobex.gxw520.model.StoreDetail.StoreDetail;

public class FragmentShopDetail extends Fragment implements View.OnClickListener {
	private LayoutInflater mInflater;
	private View layout;

	private View btn_QRcode;
	private ImageView qRcode;
	private View btn_phone;
	private TextView txv_phoneNumber;
	private ImageView phoneNumber;
	private TextView shopIntroduction;
	private TextView shopName;
	private TextView shopEstablishDate;
	private TextView shopAddress;
	private StoreDetail storeDetailData;

	public FragmentShopDetail() {
	}

	public FragmentShopDetail(StoreDetail storeDetailData) {
		this.storeDetailData = storeDetailData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// The layout is kept in the field, so later calls reuse the same views and only setUI runs
		// again.
		if (layout == null) {
			layout = mInflater.inflate(R.layout.fragment_shop_detail, null);
			initUI();
		}
		setUI();
		return layout;
	}

	private void initUI() {
		btn_QRcode = layout.findViewById(R.id.layout_QRcode);
		qRcode = (ImageView) layout.findViewById(R.id.imageView_QRcode);
		btn_phone = layout.findViewById(R.id.layout_phoneNumber);
		txv_phoneNumber = (TextView) layout.findViewById(R.id.textView_phoneNumber);
		phoneNumber = (ImageView) layout.findViewById(R.id.imageView_phoneNumber);
		shopIntroduction = (TextView) layout.findViewById(R.id.textView_shopIntroduction);
		shopName = (TextView) layout.findViewById(R.id.textView_shopName);
		shopEstablishDate = (TextView) layout.findViewById(R.id.textView_EstablishDate);
		shopAddress = (TextView) layout.findViewById(R.id.TextView_shopAddress);
	}

	private void setUI() {
		btn_QRcode.setOnClickListener(this);
		btn_phone.setOnClickListener(this);
		// Without data only the listeners are set; every text and image stays as the layout
		// defines it.
		if (storeDetailData != null) {
			UILUtils.displayImageNoAnim(storeDetailData.getCode(), qRcode);
			// The empty-string prefix makes every value, number or not, go through setText as
			// text.
			txv_phoneNumber.setText("" + storeDetailData.getShopTel());
			// The description alone is null-checked because toString and trim are called on it.
			if (storeDetailData.getShopDesc() != null) {
				shopIntroduction
						.setText("" + storeDetailData.getShopDesc().toString()
								.trim());
			}
			shopName.setText("" + storeDetailData.getShopName());
			shopEstablishDate.setText("" + storeDetailData.getShopStart());
			shopAddress.setText("" + storeDetailData.getShopAddress());
		}
	}

	private void RecoverUI() {
		btn_QRcode.setOnClickListener(null);
		btn_phone.setOnClickListener(null);
		btn_QRcode = null;
		qRcode = null;
		txv_phoneNumber = null;
		phoneNumber = null;
		btn_phone = null;
		shopIntroduction = null;
		shopName = null;
		shopEstablishDate = null;
		shopAddress = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_phoneNumber:
			// Leaves the switch without starting any activity when there is no store data.
			if (storeDetailData == null) {
				break;
			}
			// For a number like 12345 the URI is "tel:12345". ACTION_DIAL opens the dialer with it
			// filled in and places no call. The flag starts the dialer in a new task.
			Uri uri = Uri.parse("tel:" + storeDetailData.getShopTel());
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;
		default:
			break;
		}
	}

}
