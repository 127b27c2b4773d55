/*
 * Static helpers shared across the app. Background index and sound on/off live in default
 * SharedPreferences. Two static MediaPlayer slots hold a looping tick sound and a pausable voice
 * track, and the voice track keeps its position in seek between pauseManVoice and playManVoice.
 * Other helpers format dates and look up drawable and raw resources by index or name. Share images
 * are written into the ShareSDK cache folder before the one-key share dialog opens. genSharePics
 * and showShare are synchronized on the class, so concurrent calls run one at a time while both
 * overwrite TEST_IMAGE.
 */
package com.fenberex.nminutes.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.fenberex.nminutes.R;
import com.fenberex.nminutes.SingleThread;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class Tools {

	/**
	 * Path of the last share image written or looked up; genSharePics and showShare both overwrite
	 * it, and showShare sets it to null when the file step throws.
	 */
	public static String TEST_IMAGE;
	public static String TEST_IMAGE_URL;
	/**
	 * Voice-track player, created lazily by playManVoice and released and nulled by stopManVoice;
	 * null means no track is loaded.
	 */
	static MediaPlayer mp;
	/**
	 * Looping tick-sound player, created on the first playSound and released and nulled by
	 * stopSound.
	 */
	static MediaPlayer soundPlayer;
	static SoundPool soundPool;
	/**
	 * Playback position in milliseconds, saved by pauseManVoice and reset to 0 by stopManVoice;
	 * playManVoice resumes from it.
	 */
	public static int seek = 0;
	/**
	 * Converts a dp value to pixels; at density 2.0, 10 gives 20, and the cast truncates
	 * fractions.
	 */
	public static int d2p(Context context,int dp){
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
	
	/**
	 * Stores the background index under key "color", which getBg reads back and getBgColor maps;
	 * commit writes synchronously, so the caller waits for the disk write.
	 */
	public static void setBg(Context context,int color){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		spf.edit().putInt("color", color).commit();
	}
	
	/**
	 * Returns a color resource id, not a resolved color: stored 3 gives R.color.bg3, while stored
	 * 12 falls through to bg_normal, the same as 0.
	 */
	public static int getBgColor(Context context){
		int color= R.color.bg_normal;
		switch (getBg(context)) {
		case 0:
			color = R.color.bg_normal;
			break;
		case 1:
			color = R.color.bg1;
			break;
		case 2:
			color = R.color.bg2;
			break;
		case 3:
			color = R.color.bg3;
			break;
		case 4:
			color = R.color.bg4;
			break;
		case 5:
			color = R.color.bg5;
			break;
		case 6:
			color = R.color.bg6;
			break;
		case 7:
			color = R.color.bg7;
			break;
		case 8:
			color = R.color.bg8;
			break;
		default:
			break;
		}
		return color;
	}
	
	
    public static int getBg(Context context){
    	return PreferenceManager.getDefaultSharedPreferences(context).getInt("color", 0);
    }
    
    
    
    public static void setHaveSound(Context context,boolean flag){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		spf.edit().putBoolean("haveSound", flag).commit();
	}
    
    /**
     * Sound counts as on when the preference has never been written.
     */
    public static boolean haveSound (Context context){
    	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("haveSound", true);
    }
    
    /**
     * The player is created once and reused; with sound off nothing starts, and turning sound off
     * later does not stop a loop already running.
     */
    public static void playSound(Context context){
    	
    	if(haveSound(context)){
    		if(soundPlayer == null){
    			soundPlayer = MediaPlayer.create(context, R.raw.dida);
    		}
        	soundPlayer.setLooping(true);
        	soundPlayer.start();
    	}
    }
    
    /**
     * Nulling the field after release makes the next playSound create a new player, since a
     * released player can't be restarted.
     */
    public static void stopSound(Context context){
    	if(soundPlayer != null){
    		soundPlayer.stop();
    		soundPlayer.release();
    		soundPlayer = null;
    	}
    }
    
    
    /**
     * rawIds and listener apply only when no track is loaded; otherwise both are ignored and the
     * current track resumes from seek, so call stopManVoice first to switch tracks. If
     * MediaPlayer.create returns null, the resulting exception is caught and printed.
     */
    public static void playManVoice(Context context,int rawIds,MediaPlayer.OnCompletionListener listener){
    	try{
    	   if(haveSound(context)){
    		   if(mp == null){
    			   mp = MediaPlayer.create(context, rawIds);
    			   mp.setOnCompletionListener(listener); 
    		   }
    		   
    		   mp.seekTo(seek);
    		   mp.start();
    	    }
    	}catch(Exception e){
    		e.printStackTrace();
    	}

    }
    
    /**
     * Saves the position before pausing so the next playManVoice resumes there; does nothing when
     * no track is loaded.
     */
    public static void pauseManVoice(Context context){
		   if(mp != null){
			   seek = mp.getCurrentPosition();
			   mp.pause(); 
		   }
    }
    
    public static void stopManVoice(Context context){
		   if(mp != null){
			   mp.stop();
			   mp.release(); 
			   mp = null;
			   seek = 0;
		   }
    }
    
    
    /**
     * True whenever a voice track is loaded, paused ones included; MediaPlayer.isPlaying is not
     * consulted.
     */
    public static boolean isPlaying(){
   	  return mp != null;
   }
    
    
    /**
     * Stores the package manager and package info in the static fields below; if the lookup
     * throws, info keeps whatever an earlier call stored.
     */
    public static String getVersion(Context context){
    	manager = context.getPackageManager();
        try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	return info.versionName;
    }
    
    /**
     * Reads UMENG_CHANNEL from the application meta-data; channel keeps its initial value only
     * when the package lookup throws.
     */
    public static String getChannel(Context context) {  
        String channel = "";  
        try {  
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),  
                    PackageManager.GET_META_DATA);  
            channel = appInfo.metaData.getString("UMENG_CHANNEL");  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return channel;  
    }
    
    
	/**
	 * Formats in the default time zone; 5 March gives "03月05日", the 月 and 日 characters passing
	 * through as literals.
	 */
	public static  String getDateMD(Date inDate) {
		return DateFormat.format("MM月dd日", inDate).toString();
	}
	
	/**
	 * 24-hour clock, so 2:07 pm gives "14:07".
	 */
	public static  String getDateTime(Date inDate) {
		return DateFormat.format("HH:mm", inDate).toString();
	}
	
	
	/**
	 * Picks share0 to share9 at random; getIdentifier returns 0 rather than throwing for an
	 * unknown name, so the icon default survives only an exception.
	 */
	public static int getRandomPicIds(Context context){
		Random random = new Random();
		int picId = R.drawable.icon;
		try{	
			picId = context.getResources().getIdentifier("share"+random.nextInt(10), "drawable", getPackageName(context));
		}catch(Exception e){
			// keep the default icon
		}
	    return picId;
	}
	
	
	/**
	 * Same share0 to share9 range as genPicNames, never share_icon.
	 */
	public static String getRandomPicName(Context context){
		Random random = new Random();
		return "share"+random.nextInt(10);
	}
	
	/**
	 * An unknown name yields 0 from getIdentifier, not the icon default.
	 */
	public static int getPicIdsByName(Context context,String name){
		int picId = R.drawable.icon;
		try{	
			picId = context.getResources().getIdentifier(name, "drawable", getPackageName(context));
		}catch(Exception e){
			// keep the default icon
		}
	    return picId;
	}
	
	
	/**
	 * Each call creates its own single-thread executor for one SingleThread task; shutdown lets
	 * that task finish but accepts no more.
	 */
	public static void genpics(Context context,String name){
		ExecutorService executor = Executors.newSingleThreadExecutor();
		SingleThread thread = new SingleThread(name, context);
		executor.execute(thread);
		executor.shutdown();
	}
	
	
	/**
	 * Eleven names in order: share0 to share9, then share_icon.
	 */
	public static List<String> genPicNames(Context context){
		List<String> list = new ArrayList<String>();
		list.add("share0");
		list.add("share1");
		list.add("share2");
		list.add("share3");
		list.add("share4");
		list.add("share5");
		list.add("share6");
		list.add("share7");
		list.add("share8");
		list.add("share9");
		list.add("share_icon");
		return list;
	}
	
	public static String getPackageName(Context context){
		return context.getPackageName();
	}
	
	
	/**
	 * Index n maps to action(n+1), so 4 gives action5; any index outside 0 to 8 gives action1, the
	 * same as 0.
	 */
	public static int getBgIds(int index) {
        int ids = R.drawable.action1;
		switch (index) {
		case 0:
			ids = R.drawable.action1;
			break;
		case 1:
			ids = R.drawable.action2;
			break;
		case 2:
			ids = R.drawable.action3;
			break;
		case 3:
			ids = R.drawable.action4;
			break;
		case 4:
			ids = R.drawable.action5;
			break;
		case 5:
			ids = R.drawable.action6;
			break;			
		case 6:
			ids = R.drawable.action7;
			break;		
		case 7:
			ids = R.drawable.action8;
			break;	
		case 8:
			ids = R.drawable.action9;
			break;	
		default:
			break;
		}
		return ids;
	}
	
	/**
	 * Uses the same scheme as getBgIds, so index n pairs background action(n+1) with sound a(n+1);
	 * out-of-range indices give a1.
	 */
	public static int getRawIds(int index){
		int ids = R.raw.a1;
		switch (index) {
		case 0:
			ids = R.raw.a1;
			break;
		case 1:
			ids = R.raw.a2;
			break;
		case 2:
			ids = R.raw.a3;
			break;
		case 3:
			ids = R.raw.a4;
			break;
		case 4:
			ids = R.raw.a5;
			break;
		case 5:
			ids = R.raw.a6;
			break;			
		case 6:
			ids = R.raw.a7;
			break;		
		case 7:
			ids = R.raw.a8;
			break;	
		case 8:
			ids = R.raw.a9;
			break;	
		default:
			break;
		}
		return ids;
	}
	
	/**
	 * All eleven tasks share one single-thread executor, so they run one after another in list
	 * order.
	 */
	public static void genpics(Context context){
		ExecutorService executor = Executors.newSingleThreadExecutor();
		List<String> list = genPicNames(context);
		for(int i = 0;i<list.size();i++){
			SingleThread thread = new SingleThread(list.get(i), context);
			executor.execute(thread);
		}
		executor.shutdown();
	}
	
	/**
	 * Builds the cache path as path + name + ".jpg", so share3 becomes "share3.jpg" in the
	 * ShareSDK cache folder. Any existing file is deleted first so the image is always re-encoded
	 * from its drawable at JPEG quality 100. Any failure is only printed.
	 */
	public static synchronized void genSharePics(Context context,String name){
		try {
			String path = com.mob.tools.utils.R.getCachePath(context, null);
			TEST_IMAGE = path + name + ".jpg";
			File file = new File(TEST_IMAGE);
			if (file.exists()) {
				try {
					file.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(context.getResources(), getPicIdsByName(context,name));
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Title comes from app_name and every link from the web string. The image for FILE_NAME is
	 * attached, written to the cache first if absent, and the share opens in dialog mode; a null
	 * platform leaves the choice to the user.
	 */
	public static synchronized void showShare(final Context context,boolean silent, String platform, boolean captureView,
			String title, String titleUrl, final String customText, String FILE_NAME) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(context.getString(R.string.app_name));
		oks.setTitleUrl(context.getString(R.string.web));
		oks.setText(customText);
		// Only for WeChat Moments is the title replaced by customText; other platforms keep the
		// app name.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		        if("WechatMoments".equalsIgnoreCase(platform.getName())) {
		            paramsToShare.setTitle(customText);
		        }				
			}
		});
		try {
			String path = com.mob.tools.utils.R.getCachePath(context, null);
			TEST_IMAGE = path + FILE_NAME + ".jpg";
			File file = new File(TEST_IMAGE);
			// An existing file is reused as it is, unlike genSharePics, which rewrites it.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(context.getResources(), getPicIdsByName(context,FILE_NAME));
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// setImagePath then receives null instead of a path to a possibly partial file.
			TEST_IMAGE = null;
		}
		oks.setImagePath(TEST_IMAGE);
		oks.setUrl(context.getString(R.string.web));
		oks.setSite(context.getString(R.string.web));
		oks.setSiteUrl(context.getString(R.string.web));
		oks.setVenueName("");
		oks.setVenueDescription("");
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.show(context);

	}
	
	
	/**
	 * Set only by getVersion; being public and static, they hold the most recent lookup.
	 */
	public static PackageManager manager;  
	public static PackageInfo info = null;
	
	
	/**
	 * Inflates alert_dialog_2btn into a dialog that neither touch-outside nor back cancels, and
	 * shows it before wiring texts and clicks; returns null if any step throws.
	 */
	public static Dialog show2BtnDialog(Context context,String title,String message,
			String confirm,String cancle,View.OnClickListener confirmClick,View.OnClickListener cancleClick
			){
		Dialog dialog = null;
		try{
			View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_2btn, null);
			dialog = new Dialog(context,R.style.float_dialog_style);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			dialog.addContentView(view, params);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			// Final copy so the anonymous listeners can capture it, since dialog itself is
			// reassigned in the catch.
			final  Dialog dialog1 = dialog;
			TextView cancle_text = (TextView)view.findViewById(R.id.cancle);
			TextView confirm_text = (TextView) view.findViewById(R.id.confirm);
			TextView title_text = (TextView) view.findViewById(R.id.title);
			TextView message_text = (TextView) view.findViewById(R.id.message);
			
			// A null or empty title hides the title view instead of leaving a blank line.
			if(TextUtils.isEmpty(title)){
				title_text.setVisibility(View.GONE);
			}else{
				title_text.setText(title);
			}
			
			message_text.setText(message);
			confirm_text.setText(confirm);
			cancle_text.setText(cancle);
			
			// A supplied listener replaces the default dismiss, so it must dismiss the returned
			// dialog itself.
			if(cancleClick!=null){
				cancle_text.setOnClickListener(cancleClick);
			}else{
				cancle_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
			}
			
			if(confirmClick!=null){
				confirm_text.setOnClickListener(confirmClick);
			}else{
				confirm_text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});
			}
			
		}catch(Exception e){
			e.printStackTrace();
			dialog = null;
		}
	
		
		return dialog;
	}
}
