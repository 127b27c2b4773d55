/*
 * Runs a timed workout in which each action in the titles array gets a rest countdown and is then
 * played as a repeating animation, with one ball per action turned black once that action ends.
 * Two timers drive the rest: a 10 ms tick shrinks a clip drawable whose level sets the seconds
 * shown, and a 1 s tick starts the action once that count reaches zero. The animation listener
 * counts down the action seconds, then either starts the next rest or saves a completed note.
 * Touch, the back key, tapping the background and leaving the screen all pause; closing early
 * saves a dropped note.
 */
package com.fenberex.nminutes;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.fenberex.nminutes.utils.DaoMaster;
import com.fenberex.nminutes.utils.DaoSession;
import com.fenberex.nminutes.utils.Note;
import com.fenberex.nminutes.utils.NoteDao;
import com.fenberex.nminutes.utils.Tools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends BaseActivity {
	private final int ActionDefaultTime = 30;
	/**
	 * Used only for the first display and the reset after each action, because during a rest
	 * change() overwrites restTime from the clip level.
	 */
	private final int RestDefaultTime = 10;
	private int actionTime = ActionDefaultTime;
	private int restTime = RestDefaultTime;
	TextView time_title;
	TextView title;
	ImageView close, play, bg;
	ImageView ball, clip;
	AnimationDrawable anim;
	MyAnimationView animView;
	RelativeLayout container;
	LinearLayout balls;
	RelativeLayout pause_layout;
	String[] titles;
	int progress = 0;
	ClipDrawable clipDrawable;
	ImageView blurred_image;
	Handler startHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			start(-1);
		};
	};
	/**
	 * Holds -1 before the first action, and readyHandler increments it when a rest ends, so during
	 * a rest it still holds the previous action.
	 */
	int currentAction = -1;
	/**
	 * Repeats left to play are repeatCount minus currentPlayTime, so a resumed action goes on from
	 * the repeat where it paused.
	 */
	int repeatCount = 29;// 第一次直接动，不是倒计时
	/**
	 * Set by pause() and cleared by the play button; while it is set, change() stops updating
	 * restTime and onAnimationEnd does not move on.
	 */
	boolean isUserPause = false;
	int currentPlayTime = 0;
	/**
	 * Decides what the play button resumes: true resumes the action animation, false restarts the
	 * rest countdown.
	 */
	boolean isStart = false; // 动画是否开始了
	boolean isReady = true;

	Dialog dialog;
	Note note;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private NoteDao noteDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		initView();

		// Opens the notes-db database that the record list reads; the handle is closed in
		// onDestroy.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"notes-db", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		noteDao = daoSession.getNoteDao();

		// readyStart sets isStart back to false at once, so this true lasts only until the first
		// rest begins.
		isStart = true;
		startVoice(currentAction);
		start(-1);
	}

	private void startVoice(final int index) {
		Tools.playManVoice(context, Tools.getRawIds(index),
				new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						Tools.stopManVoice(context);
					}
				});
	}

	private void initView() {
		titles = context.getResources().getStringArray(R.array.titles);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.ready);
		time_title = (TextView) findViewById(R.id.time_title);
		time_title.setText(restTime + "");
		pause_layout = (RelativeLayout) findViewById(R.id.pause_layout);
		close = (ImageView) findViewById(R.id.close);
		play = (ImageView) findViewById(R.id.play);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog = Tools.show2BtnDialog(
						context,
						"",
						getString(R.string.alert_text),
						getString(R.string.alert_continue),
						getString(R.string.alert_close),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Stopping comes first, so sound, voice and the rest timer are
								// halted before the note is saved and the screen closes.
								stop();
								dialog.dismiss();
								note = new Note();
								note.setDate(new Date());
								// The number is currentAction + 2: during the first rest
								// currentAction is -1, which gives 1, and while action index 0
								// plays it gives 2.
								note.setText(String.format(
										getString(R.string.action_drop),
										currentAction + 2));
								// "0" marks a dropped session; a finished session is stored with
								// "1".
								note.setComment("0");
								noteDao.insert(note);
								finish();
							}
						});
			}
		});
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pause_layout.setVisibility(View.GONE);
				isUserPause = false;
				if (isStart) {
					start(currentAction);
				} else {
					readyStart();
				}
			}
		});
		bg = (ImageView) findViewById(R.id.bg);
		bg.setKeepScreenOn(true);

		clip = (ImageView) findViewById(R.id.clip);
		// 10000 is the full level of a ClipDrawable, and change() drains it to count down the rest
		// seconds.
		clipDrawable = (ClipDrawable) clip.getBackground();
		clipDrawable.setLevel(10000);

		container = (RelativeLayout) findViewById(R.id.container);
		balls = (LinearLayout) findViewById(R.id.balls);
		// One ball per title; each ball is also added to list, which is passed to the animation
		// view below.
		genBall(titles.length);

		animView = new MyAnimationView(this, list, new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isStart = true;
				time_title.setText(actionTime + "");
				title.setText(titles[currentAction]);
				bg.setBackgroundResource(Tools.getBgIds(currentAction));
				Tools.playSound(context);
				anim = (AnimationDrawable) bg.getBackground();
				anim.start();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// Each repeat counts as one second of the action, so the resume counter goes up
				// and the shown seconds go down.
				currentPlayTime += 1;
				actionTime = actionTime - 1;
				time_title.setText(actionTime + "");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// 如果当前的不是暂停的就播放下面的
				if (!isUserPause) {
					stop();
					isStart = false;
					currentPlayTime = 0;
					// Another action remains, so the clip and both counters are reset, this
					// action's ball is darkened, and the next rest starts with its voice cue; for
					// the last index, titles.length - 1, the else branch runs.
					if (currentAction < titles.length - 1) {
						clipDrawable.setLevel(10000);
						bg.setBackgroundResource(Tools
								.getBgIds(currentAction + 1));
						((ImageView) balls.getChildAt(currentAction))
								.setImageResource(R.drawable.ball_black);
						title.setText(R.string.reset);
						restTime = RestDefaultTime;
						actionTime = ActionDefaultTime;
						time_title.setText(restTime + "");
						start(-1);
						startVoice(currentAction + 1);
					} else {
						// After the last action a note with comment "1" is saved, and the dialog
						// offers the share screen or closing.
						note = new Note();
						note.setDate(new Date());
						note.setText(String.format(getString(R.string.action_done)
								));
						note.setComment("1");
						noteDao.insert(note);

						time_title.setText("0");
						dialog = Tools.show2BtnDialog(
								context,
								"完成!",
								getString(R.string.done_get_text),
								getString(R.string.alert_see),
								getString(R.string.alert_close),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										finish();
										startActivity(ShareActivity.class);
									}
								}, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										stop();
										dialog.dismiss();
										finish();
									}
								});
						dialog.show();
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pause();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnFlag = false;
		// The back key pauses and is consumed, so it never closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pause();
			returnFlag = true;
		} else {
			returnFlag = super.onKeyDown(keyCode, event);
		}
		return returnFlag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground pauses the workout so it can be resumed from the overlay.
		pause();
	}

	TimerTask actionTask = null;

	/**
	 * Halts the background animation, sound, voice, the action animation and the one-second rest
	 * timer; the 10 ms clip timer is left for change() to cancel. Any exception is printed and
	 * swallowed.
	 */
	private void stop() {
		try {
			if (anim != null) {
				anim.stop();
				anim = null;
			}
			Tools.stopSound(context);
			// A voice that is still playing is paused rather than stopped.
			if (Tools.isPlaying()) {
				Tools.pauseManVoice(context);
			} else {
				Tools.stopManVoice(context);
			}
			if (animView != null) {
				animView.stopAnimation();
			}
			if (readyTask != null) {
				readyTask.cancel();
				readyTask = null;
			}
			if (readyTimer != null) {
				readyTimer.cancel();
				readyTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * -1 starts a rest countdown; any other value plays the action at the currentAction field, not
	 * at index.
	 */
	private void start(int index) {
		try {
			if (index == -1) {
				readyStart();
			} else {
				actionStart(currentAction);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Handler actionHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (actionTime == 1) {
				actionTimer.cancel();
				actionTimer = null;
				actionTask.cancel();
				actionTask = null;
				restTime = RestDefaultTime;
				readyStart();
			} else {
				actionTime = actionTime - 1;
				time_title.setText(actionTime + "");
			}
		}
	};

	Handler readyHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// restTime reaches 0 only after change() has drained the clip; the next action then
			// starts and this one-second timer is cancelled.
			if (restTime == 0) {
				currentAction += 1;
				start(currentAction);
				readyTimer.cancel();
				readyTimer = null;
				readyTask.cancel();
				readyTask = null;
			}
		}
	};

	/**
	 * Starts or resumes a rest. The 10 ms clip timer is created only when none exists, so a short
	 * pause keeps the running one. The one-second check timer is always created again, which
	 * relies on stop() having cancelled the old one.
	 */
	private void readyStart() {
		isStart = false;
		if (Tools.isPlaying()) {
			startVoice(currentAction);
		}
		if (timer == null) {
			timer = new Timer();
			task = new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(200);
				}
			};
			timer.schedule(task, 0, 10);
		}
		readyTimer = new Timer();
		readyTask = new TimerTask() {
			@Override
			public void run() {
				readyHandler.sendEmptyMessage(200);
			}
		};

		readyTimer.scheduleAtFixedRate(readyTask, 0, 1000);
	}

	private void actionStart(int currentAction) {
		// The repeat count shrinks by the repeats already played, so with 12 played a resume asks
		// for 17 more.
		animView.startAnimation(currentAction, repeatCount - currentPlayTime);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	private void genBall(int size) {
		for (int i = 0; i < size; i++) {
			ImageView ball = new ImageView(context);
			ball.setImageResource(R.drawable.ball_white);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = Tools.d2p(context, 10);
			ball.setLayoutParams(params);
			balls.addView(ball);
			list.add(ball);
		}
	}

	/**
	 * Ball views in order, filled by genBall and read by the animation view.
	 */
	List<View> list = new ArrayList<View>();

	TimerTask task = null;
	Timer timer = null;
	/**
	 * Counts 10 ms ticks inside each second of the clip countdown.
	 */
	int clipCount = 100;
	boolean doClip = true;
	Timer readyTimer = null;
	TimerTask readyTask = null;
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			change();
		};
	};

	/**
	 * Runs every 10 ms on the main thread. The seconds shown are (level + 1000) / 1000 in integer
	 * division: level 10000 gives 11 and 4500 gives 5, and the result is 0 only once the level
	 * falls below zero.
	 */
	public void change() {
		if (!isUserPause) {
			restTime = (clipDrawable.getLevel() + 1000) / 1000;
			if (restTime != 0) {
				time_title.setText(restTime + "");
			}
		}
		// In every 100 ticks, 99 lower the level by 12 and one resets the counter, so about 1188
		// units drain per second; a paused rest cancels the clip timer at that reset tick.
		if (clipDrawable.getLevel() > 0) {
			clipCount--;
			if (clipCount > 0) {
				clipDrawable.setLevel(clipDrawable.getLevel() - 12);
			} else {
				clipCount = 100;
				if (isUserPause) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (task != null) {
						task.cancel();
						task = null;
					}
				}
			}
		} else {
			// Once the level is at or below zero the rest has drained and the clip timer ends.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (task != null) {
				task.cancel();
				task = null;
			}
		}
	}

	Timer actionTimer = null;

	private void pause() {
		// The overlay holds the play button that resumes.
		pause_layout.setVisibility(View.VISIBLE);
		isUserPause = true;
		stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press pauses, so a single gesture triggers one pause.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pause();
		}
		return super.onTouchEvent(event);
	};

}
