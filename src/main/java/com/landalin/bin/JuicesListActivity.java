/*
 * Shows a list of entries that each map to the package "com.landalin." plus Constants.JUICES_NAMES
 * at the same position, and styles and enables each row according to whether that package is
 * installed. Startup begins a RevMob session, sends a broadcast to this app's own package, loads a
 * banner ad and binds the adapter. Row buttons find their row with list.getPositionForView. They
 * then open the store page, start the installed app or its live wallpaper, share a store link, or
 * open the uninstaller. onResume refreshes the rows so install state is checked again on return.
 */
package com.landalin.bin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landalin.juices.R;
import com.landalin.utils.Constants;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

public class JuicesListActivity extends Activity {

	JuiceListAdapter adapter;
	ListView list;
	String[] juiceNames;
	/**
	 * Indexed by list position together with juiceNames and Constants.JUICES_NAMES; getView reads
	 * imgid[position], so this array needs at least as many entries as R.array.juices.
	 */
	Integer[] juiceIcons={R.drawable.thumb1,R.drawable.thumb2,R.drawable.thumb3,R.drawable.thumb4,
			R.drawable.wc,R.drawable.thumb5,R.drawable.thumb6,R.drawable.thumb7,R.drawable.thumb8,
			R.drawable.thumb9,R.drawable.thumb10,R.drawable.thumb11,R.drawable.thumb12,R.drawable.thumb13,R.drawable.thumb_l};
	String[] downloaded;
	Typeface juiceFace,descFace;
	protected String wallpaperPackage;
	protected  String wallpaperService;
	SharedPreferences prefs;
	/**
	 * Reused by setLoadListener for every wallpaper request; each click sets its action again
	 * before startActivityForResult.
	 */
	Intent intent;
	AdView adView;
	private Activity currentActivity;
	private RevMob revmob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = new Intent();
		currentActivity = this;
		juiceFace= Typeface.createFromAsset(getAssets(), "fonts/AVA_B.TTF");
		descFace= Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

		// The popup is shown only after the listener reports that the session has started, using
		// the activity captured just above.
		revmob = RevMob.startWithListener(this, new RevMobAdsListener() {
			@Override
			public void onRevMobSessionIsStarted() {
				revmob.showPopup(currentActivity);    

			}});

		// setPackage limits delivery to receivers inside this app.
		Intent CalldoradoIntent = new Intent();
		CalldoradoIntent.setAction("com.calldorado.android.intent.INITSDK"); 
		CalldoradoIntent.setPackage(getApplicationContext().getPackageName());
		sendBroadcast(CalldoradoIntent);

		setContentView(R.layout.list_view);
		AdView adView = (AdView) findViewById(R.id.adView);
		
		// The emulator and the two listed device ids receive test ads instead of live ones.
		AdRequest r = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("D26A68FED648941623FC9D9F31461FC5")
		.addTestDevice("8719465C6D14438C13CA5F0393EBB26D")
		.build();
		adView.loadAd(r);
		// The length of this array sets the row count, and the position of a row indexes all three
		// parallel arrays.
		juiceNames=getResources().getStringArray(R.array.juices);
		adapter=new JuiceListAdapter(this,juiceNames,juiceIcons);
		list=(ListView)findViewById(R.id.juicesList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String selectedItem= juiceNames[position];
				
				// A tap on the row body only shows the name; every action sits on the row's
				// buttons.
				Toast.makeText(getApplicationContext(), selectedItem, Toast.LENGTH_SHORT).show();
				

			}
		}); 

	}

	protected void onResume()
	{
		super.onResume();
		// Rebuilds every row so install state is read again after the user returns from the store,
		// the uninstaller or the wallpaper screen.
		adapter.notifyDataSetChanged();
		

	}
	public void onPause() {
		super.onPause();
			}

	public void onBackPressed() {
		super.onBackPressed();
		
	}

	/**
	 * Returns true when getPackageInfo succeeds and false on NameNotFoundException; getView and
	 * the set/load button both call it, so every row rebuild queries the package manager.
	 */
	private boolean isAppInstalled(String PackageName) {
		PackageManager pm =getPackageManager();
		boolean installed=false;
		try {
			pm.getPackageInfo(PackageName, PackageManager.GET_ACTIVITIES);
			installed=true;
		} catch (PackageManager.NameNotFoundException e) {
			installed=false;
		}
		return installed;
	}

	/**
	 * Opens the system uninstall screen for the package; the user confirms there, and the list
	 * catches up in onResume.
	 */
	private void deleteApp(String packName) {
		Intent intent=new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:"+packName));
		startActivity(intent);

	}

	/**
	 * getLaunchIntentForPackage returns null for a package with no launcher activity, in which
	 * case nothing starts; ActivityNotFoundException is ignored.
	 */
	private void launchApp(String sName)
	{
		PackageManager pm=getPackageManager();
		try
		{
			Intent it=pm.getLaunchIntentForPackage(sName);
			if(it!=null) startActivity(it);
		}
		catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * Each getView call stores that row's buttons in the shared button fields. The listeners
	 * compare only view ids, which are equal in every row because all rows inflate the same
	 * layout, so the check passes for the matching button of any row.
	 */
	public class JuiceListAdapter extends ArrayAdapter<String>{

		private final Activity context;
		private final String[] itemname;
		private final Integer[] imgid;
		String juice_link;
		int position;
		private ImageButton rateButton,setLoadButton,delButton,shareButton;

		public JuiceListAdapter(Activity context,String[] itemname,Integer[] imgid) {
			super(context, R.layout.juice_list_item,itemname);

			this.context=context;
			this.itemname=itemname;
			this.imgid=imgid;

		}
		View.OnClickListener rateListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getPositionForView maps the button's parent back to its list row, and that
				// position then picks the package suffix.
				int position=list.getPositionForView((View)v.getParent());
				ImageButton b=(ImageButton)v;
				if(b.getId()==rateButton.getId()) { 
					juice_link="market://details?id=com.landalin."+Constants.JUICES_NAMES[position];
					Intent intent= new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(juice_link));
					context.startActivity(intent);		
				}
			}
		};

		View.OnClickListener setLoadListener=new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) 
			{
				int position=list.getPositionForView((View)v.getParent());
				ImageButton b=(ImageButton)v;
				if(b.getId()==setLoadButton.getId()) { 
					String packName="com.landalin."+Constants.JUICES_NAMES[position];
					// An installed package is started or set as wallpaper; otherwise its store
					// page is opened.
					if(isAppInstalled(packName))
					{
						// the entry at position 4 is a regular app, not a live wallpaper
						if (position==4) launchApp(packName);
						else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                                wallpaperPackage = packName;
                                Log.i("wallpaperPackage= ", wallpaperPackage);
                                // Picks the wallpaper service class: the last entry uses
                                // ".WallpaperLive" and the others use ".JuiceWallpaper". With 15
                                // names, position 14 gets packName + ".WallpaperLive".
                                if (position == juiceNames.length - 1) wallpaperService = packName + ".WallpaperLive";
                                else wallpaperService = packName + ".JuiceWallpaper";
                                Log.i("wallpaperService= ", wallpaperService);

                                // On JELLY_BEAN and later the system wallpaper screen opens
                                // directly on the named component.
                                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                        new ComponentName(wallpaperPackage, wallpaperService));
                            } else {
                                // Older releases cannot preselect a wallpaper, so a toast names
                                // the entry the user should choose in the generic chooser.
                                String choose_message = getResources().getString(
                                        R.string.choose_start) + juiceNames[position]
                                        + getResources().getString(R.string.choose_end);
                                Toast toast = Toast.makeText(JuicesListActivity.this, choose_message,
                                        Toast.LENGTH_LONG);
                                toast.show();
                                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                            }
                            // Request code 0; this class has no onActivityResult, so the result is
                            // not read.
                            startActivityForResult(intent, 0);
                        }
					}
					else{

						juice_link="market://details?id=com.landalin."+Constants.JUICES_NAMES[position];
						Intent intent= new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(juice_link));
						context.startActivity(intent);
						// This runs right after the store starts; the refresh that sees the new
						// install happens in onResume.
						notifyDataSetChanged();
					}
				}
			}
		};

		View.OnClickListener shareListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position=list.getPositionForView((View)v.getParent());
				ImageButton b=(ImageButton)v;
				if(b.getId()==shareButton.getId()) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");

					juice_link = "http://play.google.com/store/apps/details?id=com.landalin."
							+ Constants.JUICES_NAMES[position];
					String shareMessage = JuicesListActivity.this.getResources().getString(
							R.string.share_message)+" "+juice_link;
					// Entry 4 gets a fixed English message in place of R.string.share_message.
					if(position==4){
						shareMessage="Download this funny camera app here: "+juice_link;
					}
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.wallpaper_name));
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
					// createChooser always shows the picker, even when the user has a default app
					// for ACTION_SEND.
					startActivity(Intent.createChooser(shareIntent, "Share via:"));
				}
			}
		};

		View.OnClickListener deleteListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position=list.getPositionForView((View)v.getParent());
				ImageButton b=(ImageButton)v;
				if(b.getId()==delButton.getId()) {
					String packName="com.landalin."+Constants.JUICES_NAMES[position];
					// The row refresh here happens before the uninstall is confirmed; onResume
					// redraws the rows afterwards.
					deleteApp(packName);
					notifyDataSetChanged();
				}
			}
		};


		@Override 
		public View getView(int position,View view,ViewGroup parent) { 
			LayoutInflater inflater=context.getLayoutInflater();
			// convertView is ignored, so each call inflates a new row and redoes the install check
			// and the listener binding.
			View rowView=inflater.inflate(R.layout.juice_list_item, null,true);
			// Entry 4 is highlighted with a yellow background.
			if(position==4) rowView.setBackgroundColor(0xFFF4FC79);
			TextView txtTitle = (TextView) rowView.findViewById(R.id.juice_name);
			txtTitle.setTypeface(juiceFace);
			txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.juice_name));
			txtTitle.setTextColor(0xFF888888);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.juice_img);

			setLoadButton = (ImageButton)rowView.findViewById(R.id.set_load_button);
			setLoadButton.setOnClickListener(setLoadListener);
			shareButton = (ImageButton)rowView.findViewById(R.id.share);
			shareButton.setOnClickListener(shareListener);	
			delButton = (ImageButton)rowView.findViewById(R.id.delete);
			delButton.setOnClickListener(deleteListener);
			rateButton = (ImageButton)rowView.findViewById(R.id.rate);
			rateButton.setOnClickListener(rateListener);			

			TextView d_txt = (TextView) rowView.findViewById(R.id.downloaded);

			String packName="com.landalin."+Constants.JUICES_NAMES[position];
			String txt=getResources().getString(R.string.not_downloaded);
			d_txt.setTextColor(Color.RED);
			d_txt.setTypeface(descFace);
			

			// These defaults describe a package that is not installed: download icon, red label
			// and hidden extra buttons; the branch below overrides them when the package is
			// installed.
			setLoadButton.setImageResource(R.drawable.download_icon);
			delButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);	
			rateButton.setVisibility(View.GONE);	
			if(isAppInstalled(packName)) {
				txt=getResources().getString(R.string.downloaded);
				txtTitle.setTextColor(0xFF7803C2);
				d_txt.setTextColor(Color.GREEN);
				setLoadButton.setImageResource(R.drawable.play_icon);
				delButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);	
				rateButton.setVisibility(View.VISIBLE);		
				// Installed rows hide the label, so the "downloaded" text set above stays
				// invisible.
				d_txt.setVisibility(View.GONE);
			}
			d_txt.setText(txt);
			txtTitle.setText(itemname[position]);
			imageView.setImageResource(imgid[position]);
			return rowView;
		}
	}	
}
