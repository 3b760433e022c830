/*
 * Builds the filter drawer for a product listing. It offers a self-operated toggle, a price range,
 * a category picker shown as a child fragment, a brand grid and expandable attribute groups, and
 * hands the chosen filters back to the hosting DetailClassificationActivity. The host creates it
 * with getFragment and must call setArgumentData before the view is created, because onCreateView
 * reads the stored criteria to decide which lists to load. Results from ApiClient fill list_brand
 * and toggle the visibility of the category and brand sections. The click handlers and adapters
 * share the selection fields (brandId, categrayId, selectBrandPosition, isReset and the check
 * flags inside list_attribute), and the confirm button reads them to build a new SpecificSortInfo.
 */
package com.branobex.gxw520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.gxw520.R;
import com.branobex.gxw520.activity.DetailClassificationActivity;
import com.branobex.gxw520.adapter.CommonAdapter;
import com.branobex.gxw520.adapter.ViewHolder;
import com.branobex.gxw520.model.BrandData;
import com.branobex.gxw520.model.CatIdListData;
import com.branobex.gxw520.model.SpecificSortInfo;
import com.branobex.gxw520.model.good_detail.Attribute;
import com.branobex.gxw520.model.good_detail.AttributeList;
import com.branobex.gxw520.utiles.ApiClient;
import com.branobex.gxw520.utiles.GsonUtils;
import com.branobex.gxw520.utiles.SettingUtiles;
import com.branobex.gxw520.view_interface.VolleyListener;
import com.branobex.gxw520.widget.GridView4ScrollView;
import com.branobex.gxw520.widget.ListView4ScrollView;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawerLayout extends BasePermisionFragment implements View.OnClickListener{

    /**
     * Toggled by image_self; confirm sends isself "1" only while this is true, and reset sets it
     * back to false.
     */
    private boolean isSelf = false;
    /**
     * Flipped on each tap of the brand title; the brand grid is shown when true and hidden when
     * false.
     */
    private boolean isOpenBrand = true;
    private ArrayList<BrandData.BrandsBean> list_brand = new ArrayList<>();
    /**
     * Index into list_brand of the highlighted brand, or -1 for none; BrandGrisViewAdapter selects
     * only the row whose position equals it.
     */
    private int selectBrandPosition = -1;
    /**
     * Attribute groups shown by listview_attribute; each group holds values whose check flags
     * record the current pick.
     */
    private ArrayList<AttributeList> list_attribute = new ArrayList<>();
    private ArrayList<String> list_attributeId = new ArrayList<>();
    private BrandGrisViewAdapter brandGrisViewAdapter;
    private AttributeListViewAdapter attributeListViewAdapter;
    /**
     * Set true by reset and false by any attribute tap or group toggle; while true, every
     * attribute header shows a blank selected value.
     */
    private boolean isReset;
    private String categrayId,brandId,specId;
    private FragmentCatIdList fragmentCatIdList;
    private Context mContext;
    /**
     * True while the category picker replaces the filter form; the back button reads it to decide
     * between leaving the picker and closing the drawer.
     */
    public boolean isOpenCatFragment;
    /**
     * Criteria from the host, held only in this field, not in the fragment's arguments Bundle;
     * initDifferentData dereferences it, so it must be set before onCreateView.
     */
    private SpecificSortInfo mSpecificSortInfo;
    private ScrollView scroll_view;
    private View layout;
    private RelativeLayout relative_fragment_catid;
    private LinearLayout linead_bottom;
    private ImageView image_back,image_self;
    private TextView tv_title_fragment;
    private EditText edit_min_price, edit_max_price;
    private RelativeLayout relative_category,relative_brand,relative_brand_title;
    private TextView tv_category,tv_brand,tv_brand_line,tv_reset,tv_sure;
    private GridView4ScrollView gridView_brand;
    private ListView4ScrollView listview_attribute;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Takes no arguments; the criteria arrive afterwards through setArgumentData.
     */
    public  static FragmentDrawerLayout getFragment() {
        FragmentDrawerLayout fragmentDrawerLayout = new FragmentDrawerLayout();
        return fragmentDrawerLayout;
    }

    public void setArgumentData(SpecificSortInfo specificSortInfo){
        mSpecificSortInfo = specificSortInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: initUI finds the views and creates the adapters that setUI and
        // the data loaders then use.
        layout = inflater.inflate(R.layout.fragment_fragment_drawer_layout, container, false);
        initUI();
        setUI();
        initDifferentData();
        return layout;
    }

    private void initUI(){
        relative_fragment_catid = (RelativeLayout) layout.findViewById(R.id.relative_fragment_catid);
        linead_bottom = (LinearLayout) layout.findViewById(R.id.linead_bottom);
        scroll_view = (ScrollView) layout.findViewById(R.id.scroll_view);
        image_back = (ImageView) layout.findViewById(R.id.image_back);
        tv_title_fragment = (TextView) layout.findViewById(R.id.tv_title_fragment);
        image_self = (ImageView) layout.findViewById(R.id.image_self);
        edit_min_price = (EditText) layout.findViewById(R.id.edit_min_price);
        edit_max_price = (EditText) layout.findViewById(R.id.edit_max_price);
        relative_category = (RelativeLayout) layout.findViewById(R.id.relative_category);
        tv_category = (TextView) layout.findViewById(R.id.tv_category);
        relative_brand = (RelativeLayout) layout.findViewById(R.id.relative_brand);
        tv_brand_line = (TextView) layout.findViewById(R.id.tv_brand_line);
        relative_brand_title = (RelativeLayout) layout.findViewById(R.id.relative_brand_title);
        tv_brand = (TextView) layout.findViewById(R.id.tv_brand);
        gridView_brand = (GridView4ScrollView) layout.findViewById(R.id.gridView_brand);
        tv_reset = (TextView) layout.findViewById(R.id.tv_reset);
        tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
        listview_attribute = (ListView4ScrollView) layout.findViewById(R.id.listview_attribute);

        brandGrisViewAdapter = new BrandGrisViewAdapter(mContext,R.layout.item_gridview_brand);
        brandGrisViewAdapter.setArrayListData(list_brand);
        gridView_brand.setAdapter(brandGrisViewAdapter);
        BrandGridViewItemListenner brandGridViewItemListenner = new BrandGridViewItemListenner();
        gridView_brand.setOnItemClickListener(brandGridViewItemListenner);

        attributeListViewAdapter = new AttributeListViewAdapter(mContext,R.layout.item_listview_attribute);
        attributeListViewAdapter.setArrayListData(list_attribute);
        listview_attribute.setAdapter(attributeListViewAdapter);
    }

    private void setUI(){
        image_back.setOnClickListener(this);
        image_self.setOnClickListener(this);
        relative_category.setOnClickListener(this);
        relative_brand_title.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    /**
     * With no cat_id (a keyword search), asks for matching categories to decide whether the
     * category row shows, and loads brands by keyword. With a cat_id, the category row is hidden
     * and brands are loaded for that category.
     */
    private void  initDifferentData(){
        String cat_id = mSpecificSortInfo.getCat_id();
        if(TextUtils.isEmpty(cat_id)){//分类不存在
            initCatIdData();
            initKeyWordBrandData();//通过关键字查询品牌
        }else{//分类存在
            relative_category.setVisibility(View.GONE);
            initCatBranData();
        }
    }

    private void initCatIdData(){
        // The request body is a one-field JSON object, e.g. keyword "shoes" gives
        // {"keyword":"shoes"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword",mSpecificSortInfo.getKeyword());
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_classification_data(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // Only the size of the returned list is used here, to show or hide the category
                // row; FragmentCatIdList loads the entries itself when the picker opens.
                CatIdListData catIdListData = GsonUtils.parseJSON(json,CatIdListData.class);
                if(catIdListData.getList().size()==0){
                    relative_category.setVisibility(View.GONE);
                }else{
                    relative_category.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    private void initKeyWordBrandData(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword",mSpecificSortInfo.getKeyword());
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_keyword_brand_data(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                // Clearing before addAll stops a repeated response from duplicating brands in the
                // grid.
                list_brand.clear();
                BrandData brandData = GsonUtils.parseJSON(json,BrandData.class);
                list_brand.addAll(brandData.getBrands());
                // An empty result hides both the brand section and its divider line; a non-empty
                // one shows both again.
                if(list_brand.size()==0){
                    relative_brand.setVisibility(View.GONE);
                    tv_brand_line.setVisibility(View.GONE);
                }else{
                    relative_brand.setVisibility(View.VISIBLE);
                    tv_brand_line.setVisibility(View.VISIBLE);
                }
                brandGrisViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Same handling as initKeyWordBrandData, but brands are requested by cat_id instead of
     * keyword.
     */
    private void initCatBranData(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cat_id",mSpecificSortInfo.getCat_id());
        String info = new Gson().toJson(jsonObject);
        ApiClient.request_get_cat_brand_data(mContext, info, new VolleyListener() {
            @Override
            public void onResponse(String json) {
                list_brand.clear();
                BrandData brandData = GsonUtils.parseJSON(json,BrandData.class);
                list_brand.addAll(brandData.getBrands());
                if(list_brand.size()==0){
                    relative_brand.setVisibility(View.GONE);
                    tv_brand_line.setVisibility(View.GONE);
                }else{
                    relative_brand.setVisibility(View.VISIBLE);
                    tv_brand_line.setVisibility(View.VISIBLE);
                }
                brandGrisViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

    }

    /**
     * Passing true swaps the scroll form and bottom buttons for the child fragment container and
     * sets the title; passing false restores the form and clears isOpenCatFragment. The true
     * branch does not set the flag itself; onClick sets it before calling.
     */
    public void isShowCatFragment(boolean isShowCatFragment){
        if(isShowCatFragment){
            tv_title_fragment.setText("类目");
            relative_fragment_catid.setVisibility(View.VISIBLE);
            linead_bottom.setVisibility(View.GONE);
            scroll_view.setVisibility(View.GONE);
            // The picker fragment is created and added only on the first open; later opens just
            // make its container visible again, so it keeps its state.
            if(fragmentCatIdList ==null){
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                fragmentCatIdList = FragmentCatIdList.getFragment(mSpecificSortInfo.getKeyword());
                transaction.add(R.id.relative_fragment_catid,fragmentCatIdList);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, where commit would throw IllegalStateException.
                transaction.commitAllowingStateLoss();
                fragmentCatIdList.setClickItemListenner(new FragmentCatIdList.ClickItemCatListenner() {
                    @Override
                    public void clickItemCat(String catId,String catName) {
                        categrayId = catId;
                        tv_category.setText(catName );
                        tv_title_fragment.setText("筛选");
                        isShowCatFragment(false);
                    }
                });
            }
        }else{
            isOpenCatFragment = false;
            tv_title_fragment.setText("筛选");
            relative_fragment_catid.setVisibility(View.GONE);
            linead_bottom.setVisibility(View.VISIBLE);
            scroll_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unchecks every value in the given list; used before checking a new value, so a group keeps
     * at most one check, and by reset.
     */
    private void initArrayListState(ArrayList<Attribute> list_data){
        for(int i=0;i<list_data.size();i++){
            list_data.get(i).setIsCheck(false);
        }
    }

    /**
     * Appends two fixed groups, sizes with four values and colours with two, both expanded and
     * unchecked, then redraws the list. It does not clear list_attribute, so each further call
     * appends the groups again.
     */
    public void initAttributeData(){
        AttributeList attributeList = new AttributeList();
        // This local list shadows the field of the same name; the groups are added to the field
        // through this.list_attribute.
        ArrayList<Attribute> list_attribute = new ArrayList<>();
        attributeList.setAttrName("尺寸");
        Attribute attribute=new Attribute();
        attribute.setAttrValue("XL");
        attribute.setIsCheck(false);
        list_attribute.add(attribute);
        attribute = new Attribute();
        attribute.setAttrValue("L");
        attribute.setIsCheck(false);
        list_attribute.add(attribute);
        attribute = new Attribute();
        attribute.setAttrValue("M");
        attribute.setIsCheck(false);
        list_attribute.add(attribute);
        attribute = new Attribute();
        attribute.setAttrValue("XM");
        attribute.setIsCheck(false);
        list_attribute.add(attribute);
        attributeList.setAttribute(list_attribute);
        attributeList.setOpen(true);
        this.list_attribute.add(attributeList);

        attributeList = new AttributeList();
        list_attribute = new ArrayList<>();
        attributeList.setAttrName("颜色");
        attribute=new Attribute();
        attribute.setAttrValue("黑色");
        attribute.setIsCheck(false);
        list_attribute.add(attribute);
        attribute = new Attribute();
        attribute.setAttrValue("灰色");
        attribute.setIsCheck(false);
        list_attribute.add(attribute);
        attributeList.setOpen(true);
        attributeList.setAttribute(list_attribute);
        this.list_attribute.add(attributeList);
        attributeListViewAdapter.notifyDataSetChanged();
    }

    class BrandGridViewItemListenner implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tv_brand.setText(list_brand.get(position).getBrand_name());
            brandId = list_brand.get(position).getBrand_id();
            selectBrandPosition = position;
            brandGrisViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The highlight comes only from comparing each row's position with selectBrandPosition, so
     * notifyDataSetChanged is needed after it changes.
     */
    class BrandGrisViewAdapter extends CommonAdapter<BrandData.BrandsBean> {
        public BrandGrisViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }
        @Override
        public void getView(ViewHolder holder, BrandData.BrandsBean mBrandsBean, int position) {
            TextView tv_item_attribute = holder.getView(R.id.tv_item_attribute);
            tv_item_attribute.setText(mBrandsBean.getBrand_name());
            tv_item_attribute.setSelected(position == selectBrandPosition);
        }
    }

    /**
     * Each row is a group header plus a nested grid of values; the row layout reuses the ids
     * relative_brand_title, tv_brand and gridView_brand, but they are looked up through the row's
     * holder and not the fragment's own views.
     */
    class AttributeListViewAdapter extends CommonAdapter<AttributeList>{
        public AttributeListViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, AttributeList attribute, int position) {
            RelativeLayout relative_brand_title = holder.getView(R.id.relative_brand_title);
            TextView tv_attribute_name = holder.getView(R.id.tv_brand);
            TextView tv_attribute_type = holder.getView(R.id.tv_attribute_type);
            GridView4ScrollView gridView_brand = holder.getView(R.id.gridView_brand);

            tv_attribute_type.setText(attribute.getAttrName());
            // After reset the header label is blanked regardless of the stored selected name,
            // until an attribute interaction clears isReset.
            if(isReset){
                tv_attribute_name.setText("");
            }else{
                tv_attribute_name.setText(attribute.getSelectAttributeName());
            }
            // The group's open flag alone decides whether its value grid shows, so a collapsed
            // group keeps its checks.
            boolean isOpen = attribute.isOpen();
            if(isOpen){
                gridView_brand.setVisibility(View.VISIBLE);
            }else{
                gridView_brand.setVisibility(View.GONE);
            }
            // A new inner adapter and click listener are bound on every bind of the row, so each
            // grid always reflects the current group object.
            AttributeGrisViewAdapter attributeGrisViewAdapter = new AttributeGrisViewAdapter(mContext,R.layout.item_gridview_brand);
                attributeGrisViewAdapter.setArrayListData((ArrayList<Attribute>) attribute.getAttribute());
            gridView_brand.setAdapter(attributeGrisViewAdapter);
            AttributeGridViewItemListenner attributeGridViewItemListenner = null;
            if(attributeGridViewItemListenner==null){
                attributeGridViewItemListenner = new AttributeGridViewItemListenner(attribute,(ArrayList<Attribute>) attribute.getAttribute());
                gridView_brand.setOnItemClickListener(attributeGridViewItemListenner);
            }
            // A header tap flips the group's open flag and redraws the whole list, which also
            // brings back the selected names hidden by a reset.
            relative_brand_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isReset = false;
                    boolean isOpen = attribute.isOpen();
                    if(isOpen){
                        attribute.setOpen(false);
                    }else{
                        attribute.setOpen(true);
                    }
                    attributeListViewAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A cell is drawn selected exactly when its Attribute's check flag is set.
     */
    class AttributeGrisViewAdapter extends CommonAdapter<Attribute>{

        public AttributeGrisViewAdapter(Context mContext, int layoutid) {
            super(mContext, layoutid);
        }

        @Override
        public void getView(ViewHolder holder, Attribute mAttribute, int position) {
            TextView tv_item_attribute = holder.getView(R.id.tv_item_attribute);
            tv_item_attribute.setText(mAttribute.getAttrValue());
            boolean isCheck = mAttribute.getIsCheck();
            tv_item_attribute.setSelected(isCheck);
        }
    }

    class AttributeGridViewItemListenner implements AdapterView.OnItemClickListener {
        /**
         * Holds the group's values; addAll copies references, so setting a check flag here changes
         * the same Attribute objects the grid adapter draws.
         */
        private  ArrayList<Attribute> list_mAttribute = new ArrayList<>();
        private AttributeList mAttribute;
        public AttributeGridViewItemListenner(AttributeList attribute, ArrayList<Attribute> list_mAttribute){
            this.list_mAttribute.clear();
            this.list_mAttribute.addAll(list_mAttribute);
            this.mAttribute = attribute;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isReset = false;
            Attribute attribute = list_mAttribute.get(position);
                boolean isCheck = attribute.getIsCheck();
                if(!isCheck){
                    String attrName = attribute.getAttrValue();
                    mAttribute.setSelectAttributeName(attrName);
                    initArrayListState(list_mAttribute);
                    attribute.setIsCheck(true);
                    attributeListViewAdapter.notifyDataSetChanged();
                }
        }
    }

    /**
     * Clears every filter, but leaves the loaded brand and attribute lists, the visible sections
     * and the open state of each group as they are. brandId and categrayId become empty strings
     * here, not null, so a confirm after a reset sends empty values.
     */
    private void resetUI(){
        isSelf = false;
            isReset = true;
        brandId ="";
        categrayId="";
        specId ="";
        image_self.setSelected(isSelf);
        edit_min_price.setText("");
        edit_max_price.setText("");
        tv_category.setText("");
        tv_brand.setText("");
        selectBrandPosition=-1;
       brandGrisViewAdapter.notifyDataSetChanged();
        // Empties each group's selected name and clears its check flags, so no value stays
        // highlighted after the redraw below.
        for(int i=0;i<list_attribute.size();i++){
            AttributeList attributeList = list_attribute.get(i);
                attributeList.setSelectAttributeName("");
            List<Attribute> list = attributeList.getAttribute();
            initArrayListState((ArrayList<Attribute>) list);
        }
        attributeListViewAdapter.notifyDataSetChanged();
    }

    private String getSelectAttributeId() {
        String attributeIds = "";
        for (int i = 0; i < list_attribute.size(); i++) {
            AttributeList attributeList = list_attribute.get(i);
            List<Attribute> attributes = attributeList.getAttribute();
            for (int k = 0; k < attributes.size(); k++) {
                boolean isCheck = attributes.get(k).getIsCheck();
                if(isCheck){
                    list_attributeId.add(attributes.get(k).getAttrId());
                }
            }
        }
        for(int k=0;k<list_attributeId.size();k++){
            attributeIds = attributeIds+list_attributeId.get(k);
            if(list_attributeId.size()>0&&k>=0&&k<list_attributeId.size()-1){
                attributeIds+=",";
            }
        }
        return attributeIds;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back://返回
                // While the category picker is open, back only returns to the filter form;
                // otherwise it closes the drawer on the hosting activity, which must be a
                // DetailClassificationActivity for the cast to work.
                if (isOpenCatFragment) {
                    isShowCatFragment(false);
                } else {
                    DetailClassificationActivity activity = (DetailClassificationActivity) getActivity();
                    activity.mDrawerLayout.closeDrawer(Gravity.END);
                    isOpenCatFragment = false;
                }
                break;
            case R.id.tv_sure://确定
                // The raw price text goes through SettingUtiles.getFilterContent before it is used
                // as a bound.
                String maxMoney = SettingUtiles.getFilterContent(edit_max_price.getText().toString());
                String minMoney = SettingUtiles.getFilterContent(edit_min_price.getText().toString());
                // A fresh object holds only the self-operated flag, the brand, the price bounds
                // and the category; other fields of the stored criteria, such as the keyword, are
                // not copied into it.
                SpecificSortInfo specificSortInfo = new SpecificSortInfo();
                // When the toggle is off, isself is left unset instead of being given a "0".
                if(isSelf){
                    specificSortInfo.setIsself("1");
                }
                // brandId and categrayId stay null until a brand or category is picked or the
                // panel is reset. With the category row hidden, the page's own category stays.
                specificSortInfo.setBrand_id(brandId);
                specificSortInfo.setPrice_max(maxMoney);
                specificSortInfo.setPrice_min(minMoney);
                specificSortInfo.setCat_id(relative_category.getVisibility() == View.GONE ? mSpecificSortInfo.getCat_id() : categrayId);
                DetailClassificationActivity activity = (DetailClassificationActivity) getActivity();
                // The host receives the filters first and the drawer closes afterwards.
                activity.onRefreshData(specificSortInfo);
                activity.mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.tv_reset://重置
                resetUI();
                break;
            case R.id.relative_brand_title://品牌缩放
                // Only the fragment's own brand grid is affected; attribute groups have their own
                // open flags.
                isOpenBrand = isOpenBrand ? false : true;
                if (isOpenBrand) {
                    gridView_brand.setVisibility(View.VISIBLE);
                } else {
                    gridView_brand.setVisibility(View.GONE);
                }
                break;
            case R.id.image_self://是否自营
                isSelf = isSelf ? false : true;
                image_self.setSelected(isSelf);
                break;
            case R.id.relative_category://类别缩放
                // The flag is set before the picker opens so the back button leaves the picker
                // instead of closing the drawer.
                isOpenCatFragment = true;
                isShowCatFragment(true);
                break;
            default:
                break;
        }
    }
}
