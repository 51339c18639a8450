/*
 * Shop screen: every pack button shares one click listener. The listener maps the button back to
 * its pack through the parallel packs and packtokens arrays and asks StoreBilling to buy the pack
 * under the button's resource entry name. The tokens are credited through RoundCompleted only when
 * the answer is paid, and a toast reports either outcome.
 */
package com.evratra.android.jumblewords;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.StoreBilling;

/**
 * The token shop. Tapping a pack asks the store's billing service to buy it; only a paid answer
 * adds the pack's tokens to the tokens table.
 */
public class MainActivity extends Activity {

	/**
	 * Both arrays are indexed alike: packs[i] is the button and packtokens[i] the string resource
	 * holding its token count as a whole number.
	 */
	int[] packs = {R.id.buy_basic,R.id.buy_economy,R.id.buy_regular,R.id.buy_premium,
			R.id.buy_elite,R.id.buy_celebrity};
	int[] packtokens = {R.string.basictokens,R.string.economytokens,R.string.regulartokens,
			R.string.premiumtokens,R.string.elitetokens,R.string.celebritytokens};

	StoreBilling billing = new StoreBilling();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for(int i =0 ;i<packs.length;i++)
		{
			findViewById(packs[i]).setOnClickListener(buyonclicklistener);
		}
	}

	/** The board paused its clock to open the shop; leaving the shop starts it again. */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Gameboard.resumegame();
	}

	private View.OnClickListener buyonclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int pack = 0;
			// Linear search by id; the clicked view has to be one of packs for the index to stay
			// in range.
			while(packs[pack]!=v.getId())
			{
				pack++;
			}
			final int tokens = Integer.parseInt(getString(packtokens[pack]));
			// The product name is the button's id name, so buy_premium for the premium pack.
			billing.purchase(MainActivity.this, getResources().getResourceEntryName(packs[pack]),
					new StoreBilling.PurchaseListener() {

				@Override
				public void onPurchaseFinished(String sku, boolean paid) {
					if(paid && new RoundCompleted().addtokens(tokens, MainActivity.this))
						Toast.makeText(getApplicationContext(), tokens+" Tokens added", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getApplicationContext(), "Purchase not completed", Toast.LENGTH_SHORT).show();
				}
			});
		}
	};
}
