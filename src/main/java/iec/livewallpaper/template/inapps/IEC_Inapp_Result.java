/*
 * Success reports the item and its type as ints; failure reports a message.
 */
package iec.livewallpaper.template.inapps;

/**
 * What a purchase helper reports back to the game.
 */
public interface IEC_Inapp_Result {
	void onPurchaseSuccess(int purchaseItem, int type);

	void onPurchaseFail(String str);
}
