/*
 * Lets a user publish a buying request made of text, a held-to-record voice clip, or both, and
 * plays back either that clip or a voice file from an earlier request. Pressing the record row
 * starts a Recorder and a background loop. The loop counts time and samples amplitude into
 * class-wide state, which a handler turns into a level image, while a chronometer in the dialog
 * ends recording once its 50-second count runs out. Playback runs a MediaPlayer over the file at
 * filePath; when a fileUrl was passed in and no local copy exists, it downloads the file first on
 * a worker thread. On confirm, the text and the clip (if the file exists) go to the IFastBuyAO,
 * and updateView, the list-view callback, confirms success and closes the screen.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IFastBuyAO;
import com.milalin.android.steelphone.ao.impl.FastBuyAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.FileUtils;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.Recorder;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PublishActivity extends BaseActivity
        implements View.OnClickListener, IListViewInterface, View.OnTouchListener {

    private static final boolean DEBUG = false;
    private static final String TAG = "PublishActivity";

    private ImageView iv_back;// 返回
    private ImageView iv_function;// cell
    private TextView tv_title;
    private EditText et_content;
    private TextView tv_name;
    private TextView tv_phonenumber;
    private Button btn_confirm;

    /**
     * Zero turns off the time cap in the recording loop, so the dialog's 50-second chronometer is
     * what ends a long recording.
     */
    private static int MAX_TIME = 0;
    private static int MIX_TIME = 3;// 最短录音时间（秒）
    private static int RECORD_NO = 0;// 不在录音
    private static int RECORD_ING = 1;// 正在录音
    private static int RECODE_ED = 2;// 完成录音
    /**
     * The recording state and the fields below it are static, so every instance of this activity
     * shares them and they outlive it. onDestroy puts RECODE_STATE back to RECORD_NO if a
     * recording is running and clears playState.
     */
    private static int RECODE_STATE = 0;// 录音的状态

    /**
     * Grows by 0.2 every 200 ms in the recording loop, so it counts seconds; release compares it
     * with MIX_TIME.
     */
    private static float recodeTime = 0.0f;// 录音的时间
    private static double voiceValue = 0.0;// 麦克风获取的音量值

    private ImageButton dialog_image;

    private MediaPlayer media;
    /**
     * True from a successful start in playVoice until the clip completes, playback is stopped, or
     * the activity is destroyed; playVoice uses it to choose between starting and stopping.
     */
    private static boolean playState = false;// 是否在播放录音
    private View llt_openaudio;
    private View llt_listen;
    private ImageView iv_delete;
    private ImageView iv_listen;
    private Chronometer chronometer;

    /**
     * One timer for the whole activity drives the listen animation; after onDestroy cancels it, no
     * task can be scheduled on it.
     */
    private final Timer timer = new Timer();
    private TimerTask task;

    private String fileName = "";
    private String filePath = "";
    private Recorder recorder;// 录音类
    private Dialog dialog;// 录音提示dialog

    /**
     * Counts animation frames; setListenImage reads it modulo 3 and listenTimer resets it to zero
     * for each playback.
     */
    private int listenPicPos = 0;
    private ProgressDialog mProgressDialog;

    private Context mContext;
    private Handler handler_countdown = new Handler();
    /**
     * Seconds left in the chronometer countdown, reset to totaltime each time a recording dialog
     * opens.
     */
    private long currentTimeDown = 0;
    private long totaltime = 50;
    private String name = "";
    private String phoneNumber = "";

    private IFastBuyAO fastBuyAOImpl;
    private String id = "0";
    private String content = "";
    private String fileUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish);
        // mContext has to be set before initFile, which reads the login name from preferences
        // through it.
        mContext = PublishActivity.this;
        // A missing extra makes getStringExtra return null, which overwrites the field default, so
        // id, content or fileUrl can be null from here on.
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("content");
        fileUrl = getIntent().getStringExtra("fileUrl");
        name = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.Name", "");
        // initFile gives a fresh timestamped file name and path; initView replaces both when a
        // fileUrl came in.
        initFile();
        phoneNumber =
                PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", "");
        fastBuyAOImpl = new FastBuyAOImpl(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Teardown cancels the pending request, stops and releases playback, cancels the animation
        // timer and drops queued handler messages so none reaches the views after destroy.
        if (fastBuyAOImpl != null) {
            fastBuyAOImpl.cancelRequest();
        }
        if (media != null && media.isPlaying()) {
            media.stop();
        }
        if (media != null) {
            media.release();
        }
        playState = false;
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        // A recording still in progress is stopped here; resetting the state also ends the
        // amplitude loop, which runs only while RECORD_ING.
        if (RECODE_STATE == RECORD_ING) {
            RECODE_STATE = RECORD_NO;
            if (recorder != null) {
                recorder.stop();
            }
        }
        // The local clip, whether recorded here or downloaded, is deleted on exit, so no clip file
        // outlives the activity.
        File file = new File(filePath);
        // 如果录音文件存在
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dismissDialog();
        super.onDestroy();
    }

    private void initView() {

        // The progress dialog is built and hidden at once, so from here on showDialog and
        // dismissDialog have an instance to work on.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我要发布");

        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setText(content);
        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing or pasting past 120 characters shows a notice and cuts the text back; a
                // paste that makes it 130 keeps the first 120. setText fires this listener again,
                // but at length 120 the check fails, so it does not loop.
                if (s.length() > 120) {
                    Tools.commonDialogOneBtn(mContext, "", "不能超过120个字！",
                            getResources().getString(R.string.dialog_iknow));
                    try {
                        et_content.setText(s.toString().substring(0, 120));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);

        tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
        tv_phonenumber.setText(phoneNumber);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        llt_openaudio = this.findViewById(R.id.llt_openaudio);
        llt_openaudio.setOnClickListener(this);

        llt_listen = this.findViewById(R.id.llt_listen);
        llt_listen.setOnClickListener(this);

        /**
         * 如果fileUrl不为空，则为有语音
         */
        if (StringUtils.isEmpty(fileUrl)) {
            // Without a fileUrl the listen row stays hidden until a long enough recording is made.
            llt_listen.setVisibility(View.GONE);
        } else {
            // This keeps the URL tail from the last "/" on, slash included. For example,
            // ".../voice/1234.amr" gives "/1234.amr". initPath then places that name under the
            // local recorder folder, so playVoice can find a downloaded copy.
            fileName = fileUrl.substring(fileUrl.lastIndexOf("/"));
            initPath();
            llt_listen.setVisibility(View.VISIBLE);
        }

        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        iv_listen = (ImageView) findViewById(R.id.iv_listen);

        // The record row has both a click and a touch listener; only the touch events drive
        // recording.
        llt_openaudio.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.iv_back:
            PublishActivity.this.finish();
            break;

        // cell
        case R.id.iv_function:
            Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
            break;

        case R.id.iv_delete:
            // The File is captured before the dialog opens, so the path at tap time is the one
            // deleted, even if a new recording changes filePath meanwhile.
            final File file = new File(filePath);
            Tools.commonDialogTwoBtn(mContext, "", "确定删除录制的语音？", "确定", "取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:// 确定
                                dialog.dismiss();
                                if (file.exists()) {
                                    file.delete();
                                    Tools.showToast(mContext, "语音已删除");
                                } else {
                                    Tools.showToast(mContext, "抱歉，语音文件不存在");
                                }
                                // The listen row is hidden whether or not a file was found.
                                llt_listen.setVisibility(View.GONE);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:// 取消
                                dialog.dismiss();
                                break;
                            default:
                                break;
                            }
                        }
                    });
            break;

        case R.id.llt_listen:
            playVoice();
            break;

        case R.id.btn_confirm:
            content = et_content.getText().toString();
            Map<String, File> files = new HashMap<String, File>();
            // A file at filePath decides the request form. With it, id, content and the clip are
            // sent, the file under the key recorder, and the text may be empty. Without it, only
            // text is sent, and it must be non-empty. filePath may point to a copy downloaded from
            // fileUrl, in which case that copy is sent.
            File f = new File(filePath);
            // 如果录音文件存在
            if (f.exists()) {
                Map<String, String> datas = new HashMap<String, String>();
                datas.put("id", id);
                datas.put("content", content);
                files.put("recorder", f);
                fastBuyAOImpl.saveFastBuy(datas, files);
            } else {
                if (StringUtils.isEmpty(content)) {
                    Tools.commonDialogOneBtn(mContext, getResources().getString(R.string.dialog_tips),
                            "抱歉，找货需求不能为空", getResources().getString(R.string.dialog_iknow));
                    // Leaving the switch here means nothing is sent.
                    break;
                }
                fastBuyAOImpl.saveFastBuy(id, content);
            }
            break;

        default:
            break;
        }
    }

    /**
     * @Description: 播放录音文件
     */
    private void playVoice() {
        // Toggles playback: when idle it releases any previous player and starts a new one; when
        // playState is set it stops instead.
        if (!playState) {
            if (media != null) {
                media.release();
            }
            media = new MediaPlayer();// 创建MediaPlayer对象
            final File file = new File(filePath);
            // A missing local copy triggers downFile, which fetches fileUrl on a worker thread;
            // message 1001 later runs playVoice again once the file is written.
            if (!file.exists()) {
                FileUtils.makeDirs(filePath);
                downFile(fileUrl, filePath);
            }
            try {
                media.setDataSource(file.getAbsolutePath()); // 设置数据源
                media.prepare();// 准备开始
                media.start();// 播放
                // playState and the animation start only after start() returns; an exception above
                // leaves both unset.
                playState = true;
                listenTimer();
                // The natural end of the clip clears playState; on its next tick the animation
                // task sees that isPlaying is false and cancels itself.
                media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (playState) {
                            playState = false;
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // If the player has already finished, only the flag is cleared.
            if (media != null && media.isPlaying()) {
                media.stop();
                playState = false;
            } else {
                playState = false;
            }
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Shows the success notice; the positive button closes it and finishes the activity, and
        // the data argument is not read.
        Tools.commonDIialogOneBtnToDo(mContext, "", "发布成功！请等待管理员审核",
                getResources().getString(R.string.dialog_iknow), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:// 确定
                            dialog.dismiss();
                            PublishActivity.this.finish();
                            break;
                        default:
                            break;
                        }
                    }
                });
    }

    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }

    /**
     * These list callbacks have empty bodies on this screen.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A second down while already recording is ignored. Otherwise the previous clip is
            // deleted, a new timestamped name is made and recording starts. RECODE_STATE is set
            // before the time thread starts because that thread loops only while it is RECORD_ING.
            if (RECODE_STATE != RECORD_ING) {
                final File file = new File(filePath);
                // 如果录音文件存在
                if (file.exists()) {
                    file.delete();
                }
                initFile();
                // 用录音类初始化录音文件名称
                recorder = new Recorder(fileName);
                RECODE_STATE = RECORD_ING;
                showVoiceDialog();
                recorder.start();
                recorderTimeThread();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Up and cancel both end a recording, but only one that is in progress.
            if (RECODE_STATE == RECORD_ING) {
                RECODE_STATE = RECODE_ED;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (recorder != null) {
                    recorder.stop();
                }
                voiceValue = 0.0;
                // MIX_TIME is 3, so a hold of about 2.5 s, which adds 0.2 twelve times to reach
                // about 2.4, is rejected and its file deleted.
                if (recodeTime < MIX_TIME) {
                    Tools.showToast(mContext, "录音时间太短，请重新开始录音");
                    RECODE_STATE = RECORD_NO;
                    final File file = new File(filePath);
                    // 如果录音文件存在
                    if (file.exists()) {
                        file.delete();
                    }
                    llt_listen.setVisibility(View.GONE);
                } else {
                    // For a long enough clip the listen row is shown. The MediaPlayer here only
                    // takes the file as its data source and is released without playing; any error
                    // is just printed.
                    MediaPlayer player = new MediaPlayer();
                    File file = new File(filePath);
                    llt_listen.setVisibility(View.VISIBLE);
                    try {
                        player.setDataSource(file.getAbsolutePath());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.release();
                }
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the row's own handling, including its
        // click listener, still runs; onClick has no case for this row.
        return false;
    }

    /**
     * @Description: 录音dialog
     */
    private void showVoiceDialog() {
        // A new dialog is built for every recording. Its image and chronometer are the views that
        // setDialogImage and the tick listener update, and the countdown starts 300 ms after being
        // posted.
        dialog = new Dialog(mContext, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialog.setContentView(R.layout.layout_recorder);
        dialog_image = (ImageButton) dialog.findViewById(R.id.talk_log);
        chronometer = (Chronometer) dialog.findViewById(R.id.tv_countdown);
        handler_countdown.postDelayed(countDownRunnable, 300);
        dialog.show();
    }

    private void recorderTimeThread() {
        // Each recording gets its own thread, which ends once RECODE_STATE leaves RECORD_ING.
        timeThread = new Thread(ImageThread);
        timeThread.start();
    }

    private Thread timeThread;
    private Runnable ImageThread = new Runnable() {
        @Override
        public void run() {
            // recodeTime is reset when the thread starts, so the value read on release belongs to
            // this recording.
            recodeTime = 0.0f;
            while (RECODE_STATE == RECORD_ING) {
                // The cap branch is reached only when MAX_TIME is non-zero; with zero, the loop
                // just sleeps, adds 0.2 and reports amplitude.
                if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
                    handler.sendEmptyMessage(16);
                } else {
                    try {
                        Thread.sleep(200);
                        recodeTime += 0.2;
                        // The state is checked again after the sleep, because a release may have
                        // stopped the recorder meanwhile.
                        if (RECODE_STATE == RECORD_ING) {

                            voiceValue = recorder.getAmplitude();
                            handler.sendEmptyMessage(17);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // This handler belongs to the runnable and shadows the activity's handler inside run, so
        // messages 16 and 17 come here. It is made when the activity object is constructed, so it
        // handles them on that thread, where the views can be changed.
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    // 16 ends a recording that reached MAX_TIME. Here the too-short limit is 1 s,
                    // and this path neither deletes the file nor changes the listen row.
                    case 16:

                        if (RECODE_STATE == RECORD_ING) {

                            RECODE_STATE = RECODE_ED;
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            recorder.stop();
                            voiceValue = 0.0;

                            if (recodeTime < 1.0) {
                                Tools.showToast(mContext, "录音时间太短，请重新开始录音");
                                RECODE_STATE = RECORD_NO;

                            }

                        }

                        break;
                    case 17:
                        setDialogImage();
                        break;

                    default:
                        break;
                }


            }
        };
    };

    /**
     * @Description: 录音时显示声音大小
     */
    private void setDialogImage() {
        // voiceValue comes from recorder.getAmplitude and maps to nine level images; a value
        // exactly on a bound such as 200.0 or 800.0 matches no branch, so the image stays as it
        // was.
        if (voiceValue < 200.0) {
            dialog_image.setImageResource(R.drawable.amp1);
        } else if (voiceValue > 200.0 && voiceValue < 800.0) {
            dialog_image.setImageResource(R.drawable.amp2);
        } else if (voiceValue > 800.0 && voiceValue < 1600.0) {
            dialog_image.setImageResource(R.drawable.amp3);
        } else if (voiceValue > 1600.0 && voiceValue < 3200.0) {
            dialog_image.setImageResource(R.drawable.amp4);
        } else if (voiceValue > 3200.0 && voiceValue < 5000.0) {
            dialog_image.setImageResource(R.drawable.amp5);
        } else if (voiceValue > 5000.0 && voiceValue < 7000.0) {
            dialog_image.setImageResource(R.drawable.amp6);
        } else if (voiceValue > 7000.0 && voiceValue < 10000.0) {
            dialog_image.setImageResource(R.drawable.amp7);
        } else if (voiceValue > 10000.0 && voiceValue < 14000.0) {
            dialog_image.setImageResource(R.drawable.amp8);
        } else if (voiceValue > 14000.0) {
            dialog_image.setImageResource(R.drawable.amp9);
        }
    }

    /**
     * @Description: 播放录音时 加载录音动画资源
     */
    private void setListenImage() {
        // Frames cycle 03, 02, 01 as listenPicPos goes 0, 1, 2; a non-negative count never reaches
        // the default branch.
        switch (listenPicPos % 3) {
        case 0:
            iv_listen.setImageResource(R.drawable.re_sound_ico03);
            break;
        case 1:
            iv_listen.setImageResource(R.drawable.re_sound_ico02);
            break;
        case 2:
            iv_listen.setImageResource(R.drawable.re_sound_ico01);
            break;
        default:
            iv_listen.setImageResource(R.drawable.re_sound_ico01);
            break;
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages still queued after destroy are dropped here.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
            case 1:
                // Message 1 is the once-a-second animation tick. When playback has stopped, it
                // cancels its own task and resets the icon to the first frame.
                if (media.isPlaying()) {
                    setListenImage();
                } else {
                    task.cancel();
                    iv_listen.setImageResource(R.drawable.re_sound_ico01);
                }
                listenPicPos++;
                break;
            // 1001 follows a finished download and plays the file that now exists; 1002 follows a
            // failed one.
            case 1001:
                dismissDialog();
                playVoice();
                break;
            case 1002:
                dismissDialog();
                Tools.showToast(mContext, "录音文件下载异常");
                break;
            }
        }
    };

    /**
     * @Description: 播放语音文件过程动画
     */
    private void listenTimer() {
        // Any earlier animation task is cancelled so two playbacks do not animate at once; the new
        // task fires at once and then every 1000 ms.
        if (task != null) {
            task.cancel();
        }
        listenPicPos = 0;
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    private void initFile() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = simpleDateFormat.format(new Date());
        // Names the clip by login name and a 14-digit timestamp to the second; a login of abc
        // gives abc_, then 14 digits, then .amr.
        fileName = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName") + "_" + date + ".amr";
        initPath();
    }

    private void initPath() {
        // The external storage root is used when it exists, otherwise the app cache directory;
        // both get the same recorder subfolder.
        if (Environment.getExternalStorageDirectory().exists()) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/milalin/steelphone/recorder/"
                    + fileName;
        } else {
            filePath = getApplicationContext().getCacheDir().getPath() + "/milalin/steelphone/recorder/" + fileName;
        }
    }

    private void downFile(final String url, final String path) {
        // The progress dialog stays up until message 1001 or 1002 dismisses it.
        showDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    // An IOException, including the zero-length case thrown by downLoadFile, is
                    // reported as message 1002.
                    downLoadFile(url, path);
                } catch (IOException e) {
                    handler.sendEmptyMessage(1002);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void downLoadFile(String url, String path) throws IOException {
        URL strUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) strUrl.openConnection();
        InputStream input = null;
        FileOutputStream out = null;
        try {
            input = conn.getInputStream();
            // A content length of zero or below is treated as a failure; that includes the -1
            // reported when the length is unknown.
            int fileSize = conn.getContentLength();
            if (fileSize <= 0) {
                throw new IOException("获取文件出错");
            }
            if (input == null) {
                throw new RuntimeException("stream is null");
            }
            // The body is copied in 1024-byte chunks until read returns -1.
            out = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            for (;;) {
                int readNum = input.read(buffer);
                if (readNum == -1) {
                    break;
                }
                out.write(buffer, 0, readNum);
            }
            // out is closed before message 1001 is sent, so the file is complete and closed when
            // playVoice opens it.
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1001);
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The finally block closes both streams again and disconnects, covering exits by
            // exception; any error from a repeated close is caught and printed.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
        }
    }

    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 300 ms after the record dialog opens; the tick listener is set before the
            // chronometer starts, so the first tick is counted.
            startCountDown();
            chronometer.start();
        }
    };

    private void startCountDown() {

        // totaltime is 50, so the label reads 1秒 after the first tick with 49 left and 50秒 when 0
        // is left, and the next tick ends the recording.
        currentTimeDown = totaltime;
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (currentTimeDown <= 0) {

                    Tools.showToast(mContext, "录音时间到");
                    chronometer.stop();

                    // Reaching the limit ends a recording as a long enough release does and shows
                    // the listen row, without the MIX_TIME check.
                    if (RECODE_STATE == RECORD_ING) {
                        RECODE_STATE = RECODE_ED;
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        recorder.stop();
                        voiceValue = 0.0;

                        MediaPlayer player = new MediaPlayer();
                        File file = new File(filePath);
                        llt_listen.setVisibility(View.VISIBLE);
                        try {
                            player.setDataSource(file.getAbsolutePath());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        player.release();
                    }

                    return;
                }
                currentTimeDown--;
                // 显示已录音秒数
                chronometer.setText((totaltime - currentTimeDown) + "秒");
            }
        });
    }
}
