/*
 * Registers the app's Metaps layouts, view ids, strings and drawables with the Metaps SDK by name,
 * and starts a Metaps reward session. start calls setAllResouces before MetapsFactory.startReward,
 * so the resource map is in place when the session begins.
 */
package iec.livewallpaper.template.inapps;

import android.app.Activity;

import iec.alchemistStone.google.iab.R;

import java.util.HashMap;

import net.metaps.sdk.MetapsFactory;
import net.metaps.sdk.Receiver;

public class MetapsUtils {

	/**
	 * Builds a name-to-id map from the generated R class and passes it to
	 * MetapsFactory.setResouces. Some names share one id: metaps_app_price and metaps_real_price
	 * both map to R.id.metaps_real_price, and metaps_real_currency and metaps_app_currency both
	 * map to R.id.metaps_real_currency.
	 */
	public static void setAllResouces(){
		// Anonymous HashMap subclass filled by an instance initializer; the serialVersionUID is
		// declared because HashMap is Serializable.
		MetapsFactory.setResouces(new HashMap<String, Integer>(){
			static final long serialVersionUID = 1L;
		{
			put("metaps_row",R.layout.metaps_row);
			put("metaps_detail",R.layout.metaps_detail);
			put("metaps_wall",R.layout.metaps_wall);
			put("metaps_app_title",R.id.metaps_app_title);
			put("metaps_wall_list",R.id.metaps_wall_list);
			put("metaps_app_name",R.id.metaps_app_name);
			put("metaps_app_price",R.id.metaps_real_price);
			put("metaps_real_currency",R.id.metaps_real_currency);
			put("metaps_point",R.id.metaps_point);
			put("metaps_currency",R.id.metaps_currency);
			put("metaps_summary",R.id.metaps_summary);
			put("metaps_intro",R.id.metaps_intro);
			put("metaps_app_list_progress",R.id.metaps_app_list_progress);
			put("metaps_app_icon",R.id.metaps_app_icon);
			put("metaps_detail_main_image",R.id.metaps_detail_main_image);
			put("metaps_app_detail_progress",R.id.metaps_app_detail_progress);
			put("metaps_download_button",R.id.metaps_download_button);
			put("metaps_outcome_condition",R.id.metaps_outcome_condition);
			put("metapsWebViewFooter",R.id.metapsWebViewFooter);
			put("metaps_titlebar_inner",R.id.metaps_titlebar_inner);
			put("metaps_real_price",R.id.metaps_real_price);
			put("metaps_app_currency",R.id.metaps_real_currency);
			put("metaps_app_price_label",R.id.metaps_app_price_label);
			put("metapsLabelRealCurrency",R.string.metapsLabelRealCurrency);
			put("metapsLabelGoMarket",R.string.metapsLabelGoMarket);
			put("metapsLabelInstalled",R.string.metapsLabelInstalled);
			put("metapsLabelAppFree",R.string.metapsLabelAppFree);
			put("metapsLabelOptionConfirm",R.string.metapsLabelOptionConfirm);
			put("metapsLabelOptionFinish",R.string.metapsLabelOptionFinish);
			put("metapsMessageNetworkError",R.string.metapsMessageNetworkError);
			put("metapsMessageServerError",R.string.metapsMessageServerError);
			put("m_free",R.drawable.m_free);
			put("m_paid",R.drawable.m_paid);
		}});
	}
	
	public static void start(Activity activity,Receiver metapsReceiver,
			String endUserId,String scenario,boolean autoNotifier,long sleepTerm)
			throws Exception{
		MetapsUtils.setAllResouces();
		// startReward always receives false for its notifier flag; autoNotifier instead decides
		// whether confirmOfferResultAll runs straight after, and any exception from either call
		// passes to the caller.
		MetapsFactory.startReward(activity, metapsReceiver, endUserId, scenario, false, sleepTerm);
		if(true == autoNotifier){
			MetapsFactory.confirmOfferResultAll();
		}
	}
}
