/*
 * Shows a single-page folder screen and, when the device is online, loads interstitial and banner
 * ads chosen by settings in the first entry of Adplay_MyApplication.xnsvideo_data. onCreate picks
 * the Facebook or Google Mobile Ads loader for each ad kind from the mode strings, then fills the
 * ViewPager with one FolderFragment. Each interstitial loader shows a brief spinner once its ad
 * has loaded and then displays the ad. The ad object and spinner are kept in fields that the
 * delayed callbacks read. Exceptions from the banner loaders are caught and dropped.
 */
package draritia.hd.hdvideo.saxvdoplayer.Activity;

import draritia.hd.hdvideo.saxvdoplayer.Adplay_ConstActivity;
import draritia.hd.hdvideo.saxvdoplayer.Adplay_MyApplication;
import draritia.hd.hdvideo.saxvdoplayer.Adplay_PlayVideoButton;
import draritia.hd.hdvideo.saxvdoplayer.Fragment.FolderFragment;
import draritia.hd.hdvideo.saxvdoplayer.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends AppCompatActivity {
	private ViewPager viewPager;
	private ImageView top_back;
	private ProgressDialog progressDialog;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private com.facebook.ads.InterstitialAd interstitialAd;
	private KProgressHUD hud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draritia_activity_main);
		// Ads load only when isConnected() is true and the isActive_adMob switch is on. Every
		// branch reads entry 0 of xnsvideo_data, so that list must hold at least one element here.
		if (isConnected() && Adplay_ConstActivity.isActive_adMob) {
			// The "admob" and "fb" branches run the same steps; any other check_ad value skips all
			// ads.
			if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("admob")) {
				if (Adplay_MyApplication.xnsvideo_data.get(0).foldershowingflag) {
					// foldershowingmode picks the interstitial loader; a value other than "fb" or
					// "admob" loads none.
					if (Adplay_MyApplication.xnsvideo_data.get(0).foldershowingmode.equals("fb")) {
						loadfbshowing();
					} else if (Adplay_MyApplication.xnsvideo_data.get(0).foldershowingmode.equals("admob")) {
						admob_showing();
					}
				}

				// The banner is chosen separately from the interstitial: banneradflag enables it
				// and banneradmode picks the loader.
				if (Adplay_MyApplication.xnsvideo_data.get(0).banneradflag) {
					if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("fb"))
						loadfbbanner();
					else if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("admob"))
						admob_loadbanner();
				}
			} else if (Adplay_MyApplication.xnsvideo_data.get(0).check_ad.equals("fb")) {
				if (Adplay_MyApplication.xnsvideo_data.get(0).foldershowingflag) {
					if (Adplay_MyApplication.xnsvideo_data.get(0).foldershowingmode.equals("fb")) {
						loadfbshowing();
					} else if (Adplay_MyApplication.xnsvideo_data.get(0).foldershowingmode.equals("admob")) {
						admob_showing();
					}
				}

				if (Adplay_MyApplication.xnsvideo_data.get(0).banneradflag) {
					if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("fb"))
						loadfbbanner();
					else if (Adplay_MyApplication.xnsvideo_data.get(0).banneradmode.equals("admob"))
						admob_loadbanner();
				}
			}
		}
		// The pager holds just one FolderFragment with an empty title, so it shows a single page.
		viewPager = findViewById(R.id.viewpager);
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFrag(new FolderFragment(), "");
		viewPager.setAdapter(adapter);

		top_back = findViewById(R.id.top_back);
		// The back arrow starts Adplay_PlayVideoButton without finishing this activity, so this
		// screen stays on the back stack.
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FolderActivity.this, Adplay_PlayVideoButton.class);
				startActivity(intent);
			}
		});
	}

	public void admob_loadbanner() {
		try {
			// Nothing is added unless ADMOB_FETCH_IDS is set. The AdView gets the shared banner
			// unit id and the standard banner size and is appended to the l_adview layout. Any
			// exception is caught and dropped.
			if (Adplay_ConstActivity.ADMOB_FETCH_IDS) {
				LinearLayout layout = findViewById(R.id.l_adview);
				AdView adView = new AdView(getApplicationContext());
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.setAdUnitId(Adplay_ConstActivity.ADMOB_BANNER_AD);
				adView.setAdSize(AdSize.BANNER);
				adView.loadAd(adRequest);
				layout.addView(adView);
			}
		} catch (Exception e) {
		}
	}

	public void loadfbbanner() {
		try {
			// Builds a 320x50 Facebook banner with the placement id from entry 0 and adds it to
			// adViewContainer before loading it. Any exception is dropped.
			RelativeLayout adContainer = findViewById(R.id.adViewContainer);
			com.facebook.ads.AdView adView = new com.facebook.ads.AdView(FolderActivity.this, Adplay_MyApplication.xnsvideo_data.get(0).fb_inappbanner, com.facebook.ads.AdSize.BANNER_320_50);
			adContainer.addView(adView);
			adView.loadAd();
		} catch (Exception e) {
		}
	}

	public void admob_showing() {
		// The interstitial object is created even when isActive_adMob is off, but it only gets a
		// unit id and a load request when the switch is on.
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		if (Adplay_ConstActivity.isActive_adMob) {
			mInterstitialAd.setAdUnitId(Adplay_ConstActivity.ADMOB_INTER_AD);
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Once loaded, a non-cancellable spinner labelled "Showing Ad" covers the
					// screen for 1000 ms before the ad is shown.
					hud = KProgressHUD.create(FolderActivity.this)
							.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
							.setLabel("Showing Ad")
							.setCancellable(false);
					hud.show();
					// The Handler made here posts to the looper of the thread running this
					// callback. ShowInterstitialRunnable then reads the hud and mInterstitialAd
					// fields, dismissing the spinner before showing the ad.
					new Handler().postDelayed(new ShowInterstitialRunnable(), 1000);
				}

				// Failure, open, leave-application and close events are ignored, so a failed load
				// is not retried.
				@Override
				public void onAdFailedToLoad(int i) {

				}

				@Override
				public void onAdOpened() {

				}

				@Override
				public void onAdLeftApplication() {

				}

				@Override
				public void onAdClosed() {

				}

				class ShowInterstitialRunnable implements Runnable {
					@Override
					public void run() {
						hud.dismiss();
						mInterstitialAd.show();
					}
				}
			});
		}

	}

	public void loadfbshowing() {
		// The placement id comes from fb_foldershowinginter in entry 0. This constructor call runs
		// outside the try block below.
		interstitialAd = new InterstitialAd(this, Adplay_MyApplication.xnsvideo_data.get(0).fb_foldershowinginter);
		try {
			// Only onAdLoaded acts; display, dismiss, error, click and impression events are
			// ignored.
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}

				@Override
				public void onInterstitialDismissed(Ad ad) {

				}

				@Override
				public void onError(Ad ad, AdError adError) {

				}

				@Override
				public void onAdLoaded(Ad ad) {
					// A non-cancellable "Ad Loading..." dialog is shown and kept in progressDialog
					// for the worker thread below to dismiss.
					progressDialog = new ProgressDialog(FolderActivity.this);
					progressDialog.setMessage("Ad Loading...");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();
					progressDialog.setCancelable(false);

					// Show the ad once it's loaded
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The worker thread waits 500 ms, then calls show. An exception from
							// sleep or show is printed, and the dialog is dismissed either way.
							try {
								Thread.sleep(500);
								interstitialAd.show();

							} catch (Exception e) {
								e.printStackTrace();
							}
							progressDialog.dismiss();
						}
					}).start();
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});
			// The listener is attached before loadAd, so the loaded callback reaches it.
			interstitialAd.loadAd();
		} catch (Exception e) {
		}
	}



	public boolean isConnected() {
		try {
			// Returns true only when an active network exists and reports both available and
			// connected. No active network, or any exception (which is logged), gives false.
			ConnectivityManager manager = (ConnectivityManager)this.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = manager.getActiveNetworkInfo();
			if (network != null && network.isAvailable() && network.isConnected()) {
				return true;
			}
		} catch (Exception e) {
			Log.e("Connectivity Exception", e.getMessage());
		}
		return false;
	}

	/**
	 * Keeps fragments and their titles in two parallel lists. addFrag appends to both, so getItem
	 * and getPageTitle read matching entries at the same index.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	/**
	 * Adds nothing to the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
