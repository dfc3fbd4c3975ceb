/*
 * Edits the user's address with three dependent spinners and saves it through ApiCalls.userSet.
 * onCreate fills the province spinner from R.array.province_item. The selected province position
 * picks a city array from provinceItems, and the province and city positions together pick a
 * county array from a per-province int[] table. All these arrays must therefore keep the same
 * order. Touching any spinner clears firstLoad, and submit sends whatever text addressEdit holds.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Edits the address as "province|city|county" with three cascading spinners. The "address" extra
 * preselects them.
 */
public class ChangeAddressActivity extends Activity implements View.OnTouchListener {
	/**
	 * Kept so that the listener classes and submit can pass the activity where a Context is
	 * needed.
	 */
	Context context = this;
	// Set until the user first touches a spinner, so the selection events of loading are ignored.
	boolean firstLoad = true;
	/**
	 * provincePosition indexes provinceItems and the cityTables rows, and cityPosition indexes
	 * within that row. onCreate sets both from the preselection.
	 */
	int provincePosition, cityPosition;
	/**
	 * Captured from the spinners at the end of onCreate.
	 */
	String provinceName, cityName, countyName;
	Spinner provinceSpinner, citySpinner, countySpinner;
	/**
	 * Made once in onCreate and refilled in place by setSpinnerItems, so a reload reuses the same
	 * adapter objects.
	 */
	ArrayAdapter<CharSequence> cityAdapter, countyAdapter;
	EditText addressEdit;
	/**
	 * One city-list resource per province, indexed by the province spinner's position. Its order
	 * must match R.array.province_item and the cityTables array in onCreate; for example, position
	 * 8 loads shanghai_province_item.
	 */
	int[] provinceItems = {R.array.beijin_province_item, R.array.tianjin_province_item, R.array.heibei_province_item, R.array.shanxi1_province_item, R.array.neimenggu_province_item, R.array.liaoning_province_item, R.array.jilin_province_item, R.array.heilongjiang_province_item, R.array.shanghai_province_item, R.array.jiangsu_province_item, R.array.zhejiang_province_item, R.array.anhui_province_item, R.array.fujian_province_item, R.array.jiangxi_province_item, R.array.shandong_province_item, R.array.henan_province_item, R.array.hubei_province_item, R.array.hunan_province_item, R.array.guangdong_province_item, R.array.guangxi_province_item, R.array.hainan_province_item, R.array.chongqing_province_item, R.array.sichuan_province_item, R.array.guizhou_province_item, R.array.yunnan_province_item, R.array.xizang_province_item, R.array.shanxi2_province_item, R.array.gansu_province_item, R.array.qinghai_province_item, R.array.linxia_province_item, R.array.xinjiang_province_item, R.array.hongkong_province_item, R.array.aomen_province_item, R.array.taiwan_province_item};
	/**
	 * Each per-province table holds one county-list resource per entry of that province's city
	 * array, in the same order. If a city array has more items than its table, cityTables[p][c]
	 * goes out of range.
	 */
	int[] beijingCities = {R.array.beijin_city_item};
	int[] tianjinCities = {R.array.tianjin_city_item};
	/**
	 * Row 2 of cityTables: 11 entries, so provinceItems[2] must list exactly 11 cities.
	 */
	int[] hebeiCities = {R.array.shijiazhuang_city_item, R.array.tangshan_city_item, R.array.qinghuangdao_city_item, R.array.handan_city_item, R.array.xingtai_city_item, R.array.baoding_city_item, R.array.zhangjiakou_city_item, R.array.chengde_city_item, R.array.cangzhou_city_item, R.array.langfang_city_item, R.array.hengshui_city_item};
	int[] shanxiCities = {R.array.taiyuan_city_item, R.array.datong_city_item, R.array.yangquan_city_item, R.array.changzhi_city_item, R.array.jincheng_city_item, R.array.shuozhou_city_item, R.array.jinzhong_city_item, R.array.yuncheng_city_item, R.array.xinzhou_city_item, R.array.linfen_city_item, R.array.lvliang_city_item};
	int[] neimengguCities = {R.array.huhehaote_city_item, R.array.baotou_city_item, R.array.wuhai_city_item, R.array.chifeng_city_item, R.array.tongliao_city_item, R.array.eerduosi_city_item, R.array.hulunbeier_city_item, R.array.bayannaoer_city_item, R.array.wulanchabu_city_item, R.array.xinganmeng_city_item, R.array.xilinguolemeng_city_item, R.array.alashanmeng_city_item};
	int[] liaoningCities = {R.array.shenyang_city_item, R.array.dalian_city_item, R.array.anshan_city_item, R.array.wushun_city_item, R.array.benxi_city_item, R.array.dandong_city_item, R.array.liaoning_jinzhou_city_item, R.array.yingkou_city_item, R.array.fuxin_city_item, R.array.liaoyang_city_item, R.array.panjin_city_item, R.array.tieling_city_item, R.array.zhaoyang_city_item, R.array.huludao_city_item};
	int[] jilinCities = {R.array.changchun_city_item, R.array.jilin_city_item, R.array.siping_city_item, R.array.liaoyuan_city_item, R.array.tonghua_city_item, R.array.baishan_city_item, R.array.songyuan_city_item, R.array.baicheng_city_item, R.array.yanbian_city_item};
	int[] heilongjiangCities = {R.array.haerbing_city_item, R.array.qiqihaer_city_item, R.array.jixi_city_item, R.array.hegang_city_item, R.array.shuangyashan_city_item, R.array.daqing_city_item, R.array.heilongjiang_yichun_city_item, R.array.jiamusi_city_item, R.array.qitaihe_city_item, R.array.mudanjiang_city_item, R.array.heihe_city_item, R.array.suihua_city_item, R.array.daxinganling_city_item};
	/**
	 * Row 8 has a single entry, so only city position 0 is valid for that province.
	 */
	int[] shanghaiCities = {R.array.shanghai_city_item};
	int[] jiangsuCities = {R.array.nanjing_city_item, R.array.wuxi_city_item, R.array.xuzhou_city_item, R.array.changzhou_city_item, R.array.nanjing_suzhou_city_item, R.array.nantong_city_item, R.array.lianyungang_city_item, R.array.huaian_city_item, R.array.yancheng_city_item, R.array.yangzhou_city_item, R.array.zhenjiang_city_item, R.array.jiangsu_taizhou_city_item, R.array.suqian_city_item};
	int[] zhejiangCities = {R.array.hangzhou_city_item, R.array.ningbo_city_item, R.array.wenzhou_city_item, R.array.jiaxing_city_item, R.array.zejiang_huzhou_city_item, R.array.shaoxing_city_item, R.array.jinhua_city_item, R.array.quzhou_city_item, R.array.zhoushan_city_item, R.array.zejiang_taizhou_city_item, R.array.lishui_city_item};
	int[] anhuiCities = {R.array.hefei_city_item, R.array.wuhu_city_item, R.array.bengbu_city_item, R.array.huainan_city_item, R.array.maanshan_city_item, R.array.huaibei_city_item, R.array.tongling_city_item, R.array.anqing_city_item, R.array.huangshan_city_item, R.array.chuzhou_city_item, R.array.fuyang_city_item, R.array.anhui_suzhou_city_item, R.array.luan_city_item, R.array.haozhou_city_item, R.array.chizhou_city_item, R.array.xuancheng_city_item};
	int[] fujianCities = {R.array.huzhou_city_item, R.array.xiamen_city_item, R.array.putian_city_item, R.array.sanming_city_item, R.array.quanzhou_city_item, R.array.zhangzhou_city_item, R.array.nanp_city_item, R.array.longyan_city_item, R.array.ningde_city_item};
	int[] jiangxiCities = {R.array.nanchang_city_item, R.array.jingdezhen_city_item, R.array.pingxiang_city_item, R.array.jiujiang_city_item, R.array.xinyu_city_item, R.array.yingtan_city_item, R.array.ganzhou_city_item, R.array.jian_city_item, R.array.jiangxi_yichun_city_item, R.array.jiangxi_wuzhou_city_item, R.array.shangrao_city_item};
	int[] shandongCities = {R.array.jinan_city_item, R.array.qingdao_city_item, R.array.zaobo_city_item, R.array.zaozhuang_city_item, R.array.dongying_city_item, R.array.yantai_city_item, R.array.weifang_city_item, R.array.jining_city_item, R.array.taian_city_item, R.array.weihai_city_item, R.array.rizhao_city_item, R.array.linxi_city_item, R.array.dezhou_city_item, R.array.liaocheng_city_item, R.array.shandong_bingzhou_city_item, R.array.heze_city_item};
	int[] henanCities = {R.array.zhenshou_city_item, R.array.kaifang_city_item, R.array.luoyang_city_item, R.array.kaipingshan_city_item, R.array.anyang_city_item, R.array.hebi_city_item, R.array.xinxiang_city_item, R.array.jiaozuo_city_item, R.array.buyang_city_item, R.array.xuchang_city_item, R.array.leihe_city_item, R.array.sanmenxia_city_item, R.array.nanyang_city_item, R.array.shangqiu_city_item, R.array.xinyang_city_item, R.array.zhoukou_city_item, R.array.zhumadian_city_item};
	int[] hubeiCities = {R.array.wuhan_city_item, R.array.huangshi_city_item, R.array.shiyan_city_item, R.array.yichang_city_item, R.array.xiangpan_city_item, R.array.erzhou_city_item, R.array.jinmen_city_item, R.array.xiaogan_city_item, R.array.hubei_jinzhou_city_item, R.array.huanggang_city_item, R.array.xianning_city_item, R.array.suizhou_city_item, R.array.enshi_city_item, R.array.shenglongjia_city_item};
	int[] hunanCities = {R.array.changsha_city_item, R.array.zhuzhou_city_item, R.array.xiangtan_city_item, R.array.hengyang_city_item, R.array.shaoyang_city_item, R.array.yueyang_city_item, R.array.changde_city_item, R.array.zhangjiajie_city_item, R.array.yiyang_city_item, R.array.hunan_bingzhou_city_item, R.array.yongzhou_city_item, R.array.huaihua_city_item, R.array.loudi_city_item, R.array.xiangxi_city_item};
	/**
	 * Row 18 has the longest county list here, with 21 entries.
	 */
	int[] guangdongCities = {R.array.guangzhou_city_item, R.array.shaoguan_city_item, R.array.shenzhen_city_item, R.array.zhuhai_city_item, R.array.shantou_city_item, R.array.foshan_city_item, R.array.jiangmen_city_item, R.array.zhangjiang_city_item, R.array.maoming_city_item, R.array.zhaoqing_city_item, R.array.huizhou_city_item, R.array.meizhou_city_item, R.array.shanwei_city_item, R.array.heyuan_city_item, R.array.yangjiang_city_item, R.array.qingyuan_city_item, R.array.dongguan_city_item, R.array.zhongshan_city_item, R.array.chaozhou_city_item, R.array.jiyang_city_item, R.array.yunfu_city_item};
	int[] guangxiCities = {R.array.nanning_city_item, R.array.liuzhou_city_item, R.array.guilin_city_item, R.array.guangxi_wuzhou_city_item, R.array.beihai_city_item, R.array.fangchenggang_city_item, R.array.qinzhou_city_item, R.array.guigang_city_item, R.array.yuelin_city_item, R.array.baise_city_item, R.array.hezhou_city_item, R.array.hechi_city_item, R.array.laibing_city_item, R.array.chuangzuo_city_item};
	int[] hainanCities = {R.array.haikou_city_item, R.array.sanya_city_item};
	int[] chongqingCities = {R.array.chongqing_city_item};
	int[] sichuanCities = {R.array.chengdu_city_item, R.array.zigong_city_item, R.array.panzhihua_city_item, R.array.luzhou_city_item, R.array.deyang_city_item, R.array.mianyang_city_item, R.array.guangyuan_city_item, R.array.suining_city_item, R.array.neijiang_city_item, R.array.leshan_city_item, R.array.nanchong_city_item, R.array.meishan_city_item, R.array.yibing_city_item, R.array.guangan_city_item, R.array.dazhou_city_item, R.array.yaan_city_item, R.array.bazhong_city_item, R.array.ziyang_city_item, R.array.abei_city_item, R.array.ganmu_city_item, R.array.liangshan_city_item};
	int[] guizhouCities = {R.array.guiyang_city_item, R.array.lupanshui_city_item, R.array.zhunyi_city_item, R.array.anshun_city_item, R.array.tongren_city_item, R.array.qingxinan_city_item, R.array.biji_city_item, R.array.qingdongnan_city_item, R.array.qingnan_city_item};
	int[] yunnanCities = {R.array.kunming_city_item, R.array.qujing_city_item, R.array.yuexi_city_item, R.array.baoshan_city_item, R.array.zhaotong_city_item, R.array.lijiang_city_item, R.array.simao_city_item, R.array.lingcang_city_item, R.array.chuxiong_city_item, R.array.honghe_city_item, R.array.wenshan_city_item, R.array.xishuangbanna_city_item, R.array.dali_city_item, R.array.dehuang_city_item, R.array.nujiang_city_item, R.array.diqing_city_item};
	int[] xizangCities = {R.array.lasa_city_item, R.array.changdu_city_item, R.array.shannan_city_item, R.array.rgeze_city_item, R.array.naqu_city_item, R.array.ali_city_item, R.array.linzhi_city_item};
	/**
	 * Row 26 of cityTables, paired with provinceItems[26].
	 */
	int[] shaanxiCities = {R.array.xian_city_item, R.array.tongchuan_city_item, R.array.baoji_city_item, R.array.xianyang_city_item, R.array.weinan_city_item, R.array.yanan_city_item, R.array.hanzhong_city_item, R.array.yulin_city_item, R.array.ankang_city_item, R.array.shangluo_city_item};
	int[] gansuCities = {R.array.lanzhou_city_item, R.array.jiayuguan_city_item, R.array.jinchang_city_item, R.array.baiyin_city_item, R.array.tianshui_city_item, R.array.wuwei_city_item, R.array.zhangyue_city_item, R.array.pingliang_city_item, R.array.jiuquan_city_item, R.array.qingyang_city_item, R.array.dingxi_city_item, R.array.longnan_city_item, R.array.linxia_city_item, R.array.gannan_city_item};
	int[] qinghaiCities = {R.array.xining_city_item, R.array.haidong_city_item, R.array.haibai_city_item, R.array.huangnan_city_item, R.array.hainan_city_item, R.array.guluo_city_item, R.array.yushu_city_item, R.array.haixi_city_item};
	/**
	 * Row 29 of cityTables, so it serves province position 29 and provinceItems[29].
	 */
	int[] ningxiaCities = {R.array.yinchuan_city_item, R.array.shizuishan_city_item, R.array.wuzhong_city_item, R.array.guyuan_city_item, R.array.zhongwei_city_item};
	int[] xinjiangCities = {R.array.wulumuqi_city_item, R.array.kelamayi_city_item, R.array.tulyfan_city_item, R.array.hami_city_item, R.array.changji_city_item, R.array.boertala_city_item, R.array.bayinguolen_city_item, R.array.akesu_city_item, R.array.kemuleisu_city_item, R.array.geshen_city_item, R.array.hetian_city_item, R.array.yili_city_item, R.array.tacheng_city_item, R.array.aleitai_city_item, R.array.shihezi_city_item, R.array.alaer_city_item, R.array.tumushihe_city_item, R.array.wujiaqu_city_item};
	int[] hongkongCities = {R.array.hongkong_city_item};
	int[] macauCities = {R.array.aomen_city_item};
	/**
	 * Row 33, the last one: cityTables and provinceItems both hold 34 entries.
	 */
	int[] taiwanCities = {R.array.taiwan_city_item};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_address);
		findViewById(R.id.btn_back).setOnClickListener(new ChangeAddressBackClickListener(this));
		findViewById(R.id.btn_finish).setOnClickListener(new ChangeAddressSubmitListener(this));
		addressEdit = (EditText) findViewById(R.id.display_edit);
		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		countySpinner = (Spinner) findViewById(R.id.county_spinner);
		// The province spinner gets its own throwaway adapter on the next line; only the city and
		// county adapters are kept for reuse.
		cityAdapter = newAdapter();
		countyAdapter = newAdapter();
		setSpinnerItems(provinceSpinner, newAdapter(), R.array.province_item);
		// The listeners are attached before the preselection below, so selection events that
		// loading triggers can reach them while firstLoad is still true.
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
		countySpinner.setOnItemSelectedListener(new DistrictSelectedListener(this));
		// Every spinner shares this activity as its touch listener, and onTouch clears firstLoad.
		provinceSpinner.setOnTouchListener(this);
		citySpinner.setOnTouchListener(this);
		countySpinner.setOnTouchListener(this);

		String address = getIntent().getStringExtra("address");
		// The extra is split on a literal '|'. For "A|B|C" this gives [A, B, C], and index 0
		// selects the province, 1 the city and 2 the county. Without the extra no part matches, so
		// each spinner falls back to its first item.
		String[] parts = (address == null ? "" : address).split("\\|");
		// Built locally in province order. Row i must pair with provinceItems[i] and the i-th item
		// of R.array.province_item.
		int[][] cityTables = {beijingCities, tianjinCities, hebeiCities, shanxiCities, neimengguCities, liaoningCities, jilinCities, heilongjiangCities, shanghaiCities, jiangsuCities, zhejiangCities, anhuiCities, fujianCities, jiangxiCities, shandongCities, henanCities, hubeiCities, hunanCities, guangdongCities, guangxiCities, hainanCities, chongqingCities, sichuanCities, guizhouCities, yunnanCities, xizangCities, shaanxiCities, gansuCities, qinghaiCities, ningxiaCities, xinjiangCities, hongkongCities, macauCities, taiwanCities};
		// The order matters. The province must be selected first, because its position picks the
		// city array; the city must be selected before the counties, because its position picks
		// the county array.
		provincePosition = select(provinceSpinner, parts, 0);
		// The resource arrays must not be empty: with no items, getSelectedItem returns null and
		// toString would throw.
		provinceName = provinceSpinner.getSelectedItem().toString();
		setSpinnerItems(citySpinner, cityAdapter, provinceItems[provincePosition]);
		cityPosition = select(citySpinner, parts, 1);
		cityName = citySpinner.getSelectedItem().toString();
		// Example: province position 2 and city position 0 load shijiazhuang_city_item into the
		// county spinner.
		setSpinnerItems(countySpinner, countyAdapter, cityTables[provincePosition][cityPosition]);
		// The county position is not stored; only its name is kept.
		select(countySpinner, parts, 2);
		countyName = countySpinner.getSelectedItem().toString();
		if (address != null) {
			// The edit field shows the raw extra, not the spinner names. If a part did not match,
			// the spinners show their first items while the text still shows the original address.
			addressEdit.setText(address);
		}
	}

	/**
	 * The adapter starts empty and is filled by setSpinnerItems. The drop-down layout is set
	 * separately from the closed-spinner layout.
	 */
	private ArrayAdapter<CharSequence> newAdapter() {
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, new ArrayList<CharSequence>());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/** Selects parts[index] in the spinner if it lists it, else the first item; returns the position. */
	private int select(Spinner spinner, String[] parts, int index) {
		// Stays 0 when parts has no element at index or when nothing matches.
		int position = 0;
		// The bound on index is checked on every pass, so a short parts array skips the loop
		// entirely. There is no break, so the last equal item wins; for ["X","Y"] with index 2,
		// the result is position 0.
		for (int i = 0; index < parts.length && i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(parts[index])) {
				position = i;
			}
		}
		// Called even for the fallback, because setSpinnerItems has just replaced the items.
		spinner.setSelection(position);
		return position;
	}

	/**
	 * Replaces the adapter's items with the resource's text array and hands the adapter to the
	 * spinner again. Setting the adapter moves the spinner back to its first item, which is why
	 * select runs after each call.
	 */
	void setSpinnerItems(Spinner spinner, ArrayAdapter<CharSequence> adapter, int arrayId) {
		adapter.clear();
		adapter.addAll(Arrays.asList(getResources().getTextArray(arrayId)));
		spinner.setAdapter(adapter);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a real touch reaches here, so programmatic selections in onCreate leave firstLoad
		// true.
		firstLoad = false;
		// Returning false leaves the event unconsumed, so the spinner still opens its drop-down.
		return false;
	}

	/**
	 * Sends the address as the edit field's current text, not as the spinner names. It shows a
	 * loading dialog first and then hands the request to ApiCalls.userSet.
	 */
	void submit() {
		// Uses the currently focused view; getCurrentFocus can be null when nothing has focus.
		AppUtils.hideKeyboard(context, getWindow().getCurrentFocus());
		UserSetParams p = new UserSetParams();
		p.token = AppConfig.getToken(context);
		p.location = addressEdit.getText().toString();
		DialogHelper.showLoadingRes(this, R.string.set_ing);
		// AddressSaveCallback receives both this activity and the params it sent.
		ApiCalls.userSet(context, p.getParams(), new AddressSaveCallback(this, p));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below; each lifecycle hook must report to it for this
		// page to be tracked.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Called before super.onDestroy() so that a loading dialog started in submit is not left
		// showing over a destroyed activity.
		DialogHelper.dismiss();
		super.onDestroy();
	}
}
