/*
 * Runs the home screen. It wires one text entry and three image entries that each open another
 * activity, plus a floating menu of nine background buttons. The background index saved in
 * Tools.getBg decides which button is hidden. Each new choice calls setBg and recolours the play
 * text from Tools.getBgColor. Navigation taps and touch-downs first collapse an open menu, Back
 * must be pressed twice to leave, and sound stops whenever the activity pauses.
 */
package com.fenberex.nminutes;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.fenberex.nminutes.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseActivity implements View.OnClickListener{
	
	ImageView show_app,set_app,more_app;
	
	FloatingActionsMenu set_bg;
	FloatingActionButton bg0,bg1,bg2,bg3,bg4,bg5,bg6,bg7,bg8;
	
	TextView play_img;
	
    /**
     * Set by the first Back press and cleared by mHandler two seconds later; while it is true,
     * another Back press ends the process.
     */
    boolean isExit = false;
    
    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * the main thread, and handleMessage runs there. Only message 0, queued by exit(), is acted
     * on; it closes the double-press window.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:
            	isExit = false;
                break;
            default:
                break;
            }
        }

    };
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        hideCurrentBtn();
    }
	
	private void genpics(Context context){
		ExecutorService executor=Executors.newSingleThreadExecutor();
		List<String> names=Tools.genPicNames(context);
		for(int i=0;i<names.size();i++){
			SingleThread thread=new SingleThread(names.get(i),context);
			executor.execute(thread);
		}
		executor.shutdown();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        Tools.stopSound(context);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlag;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        //按下的如果是back
	    	exit();
	        // For Back, super.onKeyDown is never called and false is returned, so exit() alone
	        // decides whether the screen is left.
	        returnFlag = false;
	    } else {
	        returnFlag = super.onKeyDown(keyCode, event);
	    }
		return returnFlag;
	}
	
	 /**
	  * Example: a press at t=0 shows the toast and queues message 0 for t=2000 ms. A second press
	  * at t=1500 finds isExit true and ends the process, while one at t=2500 finds it reset and
	  * opens a new window. Exceptions are printed and otherwise ignored.
	  */
	 public void exit(){
		 try {
			if (!isExit) {
			    isExit = true;
			    Toast.makeText(context, context.getString(R.string.click_back), Toast.LENGTH_LONG).show();
			    mHandler.sendEmptyMessageDelayed(0, 2000);  
			} else {  
			    // Analytics are told first because System.exit(0) ends the process and nothing
			    // queued after it runs.
			    MobclickAgent.onKillProcess(context); 
			    finish();
			    System.exit(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }
	
	private void initView(){
		set_bg = (FloatingActionsMenu) findViewById(R.id.set_bg);
		play_img = (TextView) findViewById(R.id.play_img);
		// getBgColor yields a color resource id, resolved here; onClick repeats this so the text
		// follows later background changes.
		play_img.setTextColor(getResources().getColor(Tools.getBgColor(context)));
		play_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(set_bg.isExpanded()){
					set_bg.toggle();
				}
				startActivity(PlayActivity.class);
			}
		});
		
		more_app = (ImageView) findViewById(R.id.more_app);
		set_app = (ImageView) findViewById(R.id.set_app);
		show_app = (ImageView) findViewById(R.id.show_app);
		more_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(set_bg.isExpanded()){
					set_bg.toggle();
				}
				startActivity(MoreActivity.class);
			}
		});
		
		set_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(set_bg.isExpanded()){
					set_bg.toggle();
				}
				startActivity(SetActivity.class);
			}
		});
		
		show_app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(set_bg.isExpanded()){
					set_bg.toggle();
				}
				startActivity(ShowActivity.class);
			}
		});
		
		bg0 = (FloatingActionButton) findViewById(R.id.bg0);
		bg1 = (FloatingActionButton) findViewById(R.id.bg1);
		bg2 = (FloatingActionButton) findViewById(R.id.bg2);
		bg3 = (FloatingActionButton) findViewById(R.id.bg3);
		bg4 = (FloatingActionButton) findViewById(R.id.bg4);
		bg5 = (FloatingActionButton) findViewById(R.id.bg5);
		bg6 = (FloatingActionButton) findViewById(R.id.bg6);
		bg7 = (FloatingActionButton) findViewById(R.id.bg7);
		bg8 = (FloatingActionButton) findViewById(R.id.bg8);
		bg0.setOnClickListener(this);
		bg1.setOnClickListener(this);
		bg2.setOnClickListener(this);
		bg3.setOnClickListener(this);
		bg4.setOnClickListener(this);
		bg5.setOnClickListener(this);
		bg6.setOnClickListener(this);
		bg7.setOnClickListener(this);
		bg8.setOnClickListener(this);
	}
	
	/**
	 * Hides the button for the background already in use so it can't be picked again; an index
	 * outside 0 to 8 hides nothing. initView must run first, since the bg fields are null until
	 * then.
	 */
	public void hideCurrentBtn(){
		switch (Tools.getBg(context)) {
		case 0:
			bg0.setVisibility(View.GONE);
			break;
		case 1:
			bg1.setVisibility(View.GONE);
			break;
		case 2:
			bg2.setVisibility(View.GONE);
			break;
		case 3:
			bg3.setVisibility(View.GONE);
			break;
		case 4:
			bg4.setVisibility(View.GONE);
			break;
		case 5:
			bg5.setVisibility(View.GONE);
			break;
		case 6:
			bg6.setVisibility(View.GONE);
			break;
		case 7:
			bg7.setVisibility(View.GONE);
			break;
		case 8:
			bg8.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	public void showAll(){
		bg0.setVisibility(View.VISIBLE);
		bg1.setVisibility(View.VISIBLE);
		bg2.setVisibility(View.VISIBLE);
		bg3.setVisibility(View.VISIBLE);
		bg4.setVisibility(View.VISIBLE);
		bg5.setVisibility(View.VISIBLE);
		bg6.setVisibility(View.VISIBLE);
		bg7.setVisibility(View.VISIBLE);
		bg8.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		// Order matters: showAll brings back the previously hidden button, then the tapped one is
		// hidden as the new current background. Example: with 3 saved, bg3 is gone; tapping bg5
		// shows bg3, collapses the menu, hides bg5 and calls setBg(5).
		if(set_bg.isExpanded()){
			showAll();
			set_bg.toggle();
			v.setVisibility(View.GONE);
		}
		switch (v.getId()) {
		case R.id.bg0:
			setBg(0);
			break;
		case R.id.bg1:
			setBg(1);
			break;
		case R.id.bg2:
			setBg(2);
			break;
		case R.id.bg3:
			setBg(3);
			break;
		case R.id.bg4:
			setBg(4);
			break;
		case R.id.bg5:
			setBg(5);
			break;
		case R.id.bg6:
			setBg(6);
			break;
		case R.id.bg7:
			setBg(7);
			break;
		case R.id.bg8:
			setBg(8);
			break;

		default:
			break;
		}
		play_img.setTextColor(getResources().getColor(Tools.getBgColor(context)));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN collapses the menu; the event still goes to super, whose result is
		// returned.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(set_bg.isExpanded()){
				set_bg.toggle();
			}
		}
		return super.onTouchEvent(event);
	}
}
