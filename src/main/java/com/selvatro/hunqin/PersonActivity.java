/*
 * Shows and edits the signed-in user's profile, and plays that user's video in an embedded player.
 * onCreate reads the "myinfo" string array from the launching intent and fills nine field buttons
 * from it. Tapping a field opens its own editor activity for a result, and onActivityResult writes
 * the returned text back into the button. The save button uploads every field on a worker thread,
 * and workers report back through handler1 using integer message codes. The video id is cut out of
 * the video URL field by checkurl and played by the player manager, which also receives every
 * lifecycle and key callback.
 */
package com.selvatro.hunqin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvatro.app.ImageLists;
import com.selvatro.app.JsonOpen;
import com.selvatro.app.LoginDate;
import com.selvatro.app.LogoutUtil;
import com.selvatro.app.PerdonInfo;
import com.selvatro.photos.ImageGridActivity;
import com.selvatro.unit.HQQInterface;
import com.userinfo.change.BusinesschangeActivity;
import com.userinfo.change.NamechangeActivity;
import com.userinfo.change.Personmorechange;
import com.userinfo.change.PhonechangeActivity;
import com.userinfo.change.QQchangeActivity;
import com.userinfo.change.ServicerangechangeActivity;
import com.userinfo.change.SignaturechangeActivity;
import com.userinfo.change.VideourlchangeActivity;
import com.userinfo.change.WeixinchangeActivity;
import com.youku.player.ApiManager;
import com.youku.player.VideoQuality;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most UI events go through the single listener cl, and background results go through the single
 * handler1, so both must be created before findId attaches them.
 */
public class PersonActivity extends Activity {

	private Button name;
	private Button phone;
	private Button QQ;
	private Button weixin;
	private Button signature;
	private Button business;
	private Button servicerange;
	private Button video_url;
	private Button btn_write;
	private Button btn_back;
	private Button btn_start;
	
	private RelativeLayout title;
	private LinearLayout lw1;
	private LinearLayout lw2;
	private LinearLayout lw3;
	private LinearLayout geren;
	private ScrollView sc;
	ImageView btn;
	private Button share;
	private TextView person_more;
	private Dialog progressDialog;
	/**
	 * Thumbnail address written by the cover-fetch worker thread and only read there.
	 */
	String url_photo;
	TextView msg1;
	
	
	
	private YoukuPlayerView mYoukuPlayerView;
	private YoukuPlayer youkuPlayer;
	private boolean isFromLocal = false;
	/**
	 * Set to false on the first tap of the play button so that playVideo is issued only once for
	 * this activity.
	 */
	private boolean first = true;
	private String local_vid;
	/**
	 * Bare video id extracted from ss[8] in youkuplay; null when the URL does not contain "id_".
	 */
	private String vid; 

	
	private TextView tw10;
	RadioGroup rg1;
	RelativeLayout full;
	/**
	 * Profile values from the intent extra: indexes 1 to 9 are the nine text fields in display
	 * order, and index 10 is the avatar image URL; index 0 is not read here.
	 */
	String[] ss;
	private YoukuBasePlayerManager basePlayerManager;
	RelativeLayout rl1,rl2,rl3,rl4,rl5,rl6,rl7,rl8,view_video;
	LinearLayout video_layout;
	TextView tw8,tw9;
	
	int width;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: ss must be assigned before findId, because findId reads ss[8] and
		// ss[10], and findId must run before the texts are set, because it assigns the buttons. If
		// the intent has no extras, getExtras() returns null and the resulting exception skips
		// everything after it, including player setup.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person);
	
		try {
			LogoutUtil.getInstance().addActivity(PersonActivity.this);
			ss = PersonActivity. this.getIntent().getExtras().getStringArray("myinfo");
			findId();
			
			// Maps ss[1]..ss[9] onto name, phone, QQ, weixin, signature, business, servicerange,
			// video_url and person_more in that order.
			if(ss!=null)
			{
				name.setText(ss[1]);
				phone.setText(ss[2]);
				QQ.setText(ss[3]);
				weixin.setText(ss[4]);
				signature.setText(ss[5]);
				business.setText(ss[6]);
				servicerange.setText(ss[7]);
				video_url.setText(ss[8]);
				person_more.setText(ss[9]);
			}
			
			youkuplay();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void findId() {
		try{
			// One dialog is shared by the album fetch and the profile upload; callers change
			// msg1's text before showing it.
			progressDialog = new Dialog(this, R.style.progress_dialog);
			//设置浮层式样  R.layout.dialog为定制的进度条提示布局
			progressDialog.setContentView(R.layout.dialog); 
			//设置进度条弹出层可以被取消
			progressDialog.setCancelable(true);
			progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			 
			msg1 =  (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
			msg1.setText("信息获取中");
		name = (Button) findViewById(R.id.name);
		phone = (Button) findViewById(R.id.phone);
		QQ = (Button) findViewById(R.id.qq);
		weixin = (Button) findViewById(R.id.weixin);
		signature = (Button) findViewById(R.id.Signature);
		business = (Button) findViewById(R.id.business);
		servicerange = (Button) findViewById(R.id.servicerange);
		video_url = (Button) findViewById(R.id.video_url);
		btn_write = (Button) findViewById(R.id.button4);
		
		/**
		 * 跳转到编辑界面
		 */
		
		btn_write.setOnClickListener(cl);
		
		name.setOnClickListener(cl);
		
		phone.setOnClickListener(cl);
	
		QQ.setOnClickListener(cl);
		
		weixin.setOnClickListener(cl);
		
		signature.setOnClickListener(cl);
		business.setOnClickListener(cl);
		servicerange.setOnClickListener(cl);
		video_url.setOnClickListener(cl);
		
		title = (RelativeLayout) findViewById(R.id.title_ry);
		lw1 = (LinearLayout) findViewById(R.id.linearLayout1);
		lw2 = (LinearLayout) findViewById(R.id.linearLayout2);
		lw3 = (LinearLayout) findViewById(R.id.linear01);
		geren = (LinearLayout) findViewById(R.id.gerenziliao);
		tw10 = (TextView) findViewById(R.id.textView10);

		sc = (ScrollView) findViewById(R.id.scrollView1);
		
		
		
		btn_back = (Button) findViewById(R.id.btn_back);
		view_video = (RelativeLayout) findViewById(R.id.video_view);
		btn_start = (Button) findViewById(R.id.play_btn);
		share = (Button) findViewById(R.id.btn_share);
		person_more = (EditText) findViewById(R.id.personinfo);
		// With focus disabled, a tap on the field does not bring up the keyboard and is delivered
		// to cl, which opens the full editor for this text.
		person_more.setFocusable(false);
		person_more.setOnClickListener(cl);
		share.setOnClickListener(cl);
		/**
		 * 获取封面图片
		 */
		new Thread()
		{
			@Override
			public void run()
			{
				String s1 = HQQInterface.YoukuInvokeServie(checkurl(ss[8]));
				url_photo = JsonOpen.JsonOpen1(s1, "thumbnail");
				// A missing thumbnail sends code 12, which hides the play button. A thumbnail
				// shorter than 5 characters is ignored, so no cover is loaded and the button stays
				// visible.
				if(url_photo!=null)
				{
					if(url_photo.length()>=5)
					new DownloadImageTask1().execute(url_photo+".png");
				
				}else
				{
					Message msg = new  Message();
					msg.what = 12;
					handler1.sendMessage(msg);
				}
			}
		}.start();
		

		
		btn_back.setOnClickListener(cl);
	    
	   
		
		btn = (ImageView) findViewById(R.id.imageButton1);
		// Loads the avatar from ss[10] into the image button asynchronously.
		new DownloadImageTask().execute(ss[10]);
	
			
		btn.setOnClickListener(cl);
		btn_start.setOnClickListener(cl);
		rl1 =  (RelativeLayout) findViewById(R.id.rl01);
		rl2 =  (RelativeLayout) findViewById(R.id.rl02);
		rl3 =  (RelativeLayout) findViewById(R.id.rl03);
		rl4 =  (RelativeLayout) findViewById(R.id.rl04);
		rl5 =  (RelativeLayout) findViewById(R.id.rl05);
		rl6 =  (RelativeLayout) findViewById(R.id.rl06);
		rl7 =  (RelativeLayout) findViewById(R.id.rl07);
		rl8 =  (RelativeLayout) findViewById(R.id.rl08);
		tw8 =  (TextView) findViewById(R.id.textView8);
		tw9 =  (TextView) findViewById(R.id.textView9);
		full =  (RelativeLayout) findViewById(R.id.full);
		rg1 =  (RadioGroup) findViewById(R.id.rg01);
		// The three radio buttons map to standard, high and super quality through change(). The
		// group stays hidden until the play button starts playback.
		rg1 .setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int i = group.getCheckedRadioButtonId();
				switch(i){
				case R.id.radioButton1:
					change(VideoQuality.STANDARD);
					break;
				case R.id.radioButton2:
					change(VideoQuality.HIGHT);
					break;
				case R.id.radioButton3:
					change(VideoQuality.SUPER);
					break;
				}
			}
		});
		rg1.setVisibility(View.GONE);
		video_layout = (LinearLayout) findViewById(R.id.video_layout);
		}catch (Exception e) {
			e.printStackTrace();
		}
	
		
	}
	
	private void youkuplay()
	{
		try {
			// Anonymous player manager. Only onInitializationSuccess does work: it adds plugins,
			// keeps the player and calls goPlay. Until that callback arrives, youkuPlayer is null.
			basePlayerManager = new YoukuBasePlayerManager(PersonActivity.this) {

				@Override
				public void onFullscreenListener() {
				}

				@Override
				public void onInitializationSuccess(YoukuPlayer player) {
					addPlugins();
					youkuPlayer = player;
					goPlay();
				}

				@Override
				public void onSmallscreenListener() {

				}

				@Override
				public void setPadHorizontalLayout() {

				}

			};
			
			
			// The manager's own onCreate is forwarded here, matching the later forwarding of the
			// other lifecycle callbacks below.
			basePlayerManager.onCreate();
			
			
			vid =checkurl(ss[8]);
			mYoukuPlayerView = (YoukuPlayerView) findViewById(R.id.full_holder);
			// Small-screen mode fills the width and wraps the height; full-screen mode fills both.
			// onConfigurationChanged reapplies the small-screen params when returning to portrait.
			mYoukuPlayerView.setSmallScreenLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mYoukuPlayerView.setFullScreenLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// Hands the manager to the view. Initialization completes asynchronously through
			// onInitializationSuccess.
			mYoukuPlayerView.initialize(basePlayerManager);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	/**
	 * changeVideoQuality returns 0 when the current video has no stream at the requested quality;
	 * that case and any exception are reported as a toast with a 2000 duration argument.
	 */
	private void change(VideoQuality standard) {
		try {
			int result = ApiManager.getInstance().changeVideoQuality(standard, basePlayerManager);
			if(result==0)
				Toast.makeText(getApplicationContext(), "不支持此清晰度", 2000).show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), 2000).show();
		}
	}

	/**
	 * Takes the text after "id_", then cuts it at the first "==" and then at the first dot.
	 * Example: a string ending in "id_XY12==.html" splits to "XY12==.html", then "XY12", then
	 * "XY12"; one ending in "id_AB9.html" gives "AB9". When "id_" is absent, or the string is
	 * null, the exception is swallowed and null is returned. The local ss shadows the field.
	 */
	private String checkurl(String string) {
		String ss = null;
		try {
			String[] s1 = string.split("id_");
			ss = s1[1];
			s1 = s1[1].split("==");
			
			ss = s1[0];
			s1 = s1[0].split("\\.");
			ss = s1[0];
		} catch (Exception e) {
		}

		return ss;
		
	}

	/**
	 * 获取用户相册信息
	 */
	private void getphotos()
	{
		// Worker thread that fetches the current user's photo list and stores it in the static
		// ImageLists arrays for the grid screen.
		new Thread()
		{
			@Override
			public void run() {
				try {
					String ss = HQQInterface.InvokeServie("GetUserPhotos?uid="+LoginDate.userId);
					if(ss!=null)
					{
						
						try {
							JSONObject jsonObject = new JSONObject(ss);
							JSONArray jsonArray = jsonObject.getJSONArray("list");
							// imageurl and pic_id are parallel arrays: entry i of each comes from
							// the same JSON element, so both have the list's length. An empty list
							// gives zero-length arrays and still leads to code 2.
							ImageLists.imageurl = new String[jsonArray.length()];
							ImageLists.pic_id = new String[jsonArray.length()];
							for(int i=0;i<jsonArray.length();i++)
							{
								jsonObject = (JSONObject) jsonArray.opt(i);
								ImageLists.imageurl[i] = jsonObject.getString("pic_url");
								ImageLists.pic_id[i] = jsonObject.getString("id");
							}
							
							if(ImageLists.imageurl==null)
							{
								Message msg = new Message();
								msg.what = 1;
								handler1.sendMessage(msg);
							}else
							{
								Message msg = new Message();
								msg.what = 2;
								handler1.sendMessage(msg);
							}
							
							

						} catch (JSONException e) {
							// Malformed JSON and a null service reply both end as code 0, the
							// network-failure toast, which also closes the progress dialog.
							Message msg = new Message();
							msg.what = 0;
							handler1.sendMessage(msg);
						}
						
						
						
					}else
					{
						Message msg = new Message();
						msg.what = 0;
						handler1.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}
	
		 /**
		  * Created while the activity is being constructed on the main thread, so it is bound to
		  * the main looper and handleMessage can touch views. Codes: 0 network failure, 1 album
		  * failure, 2 album loaded, 3 save failed, 4 saved, 12 no video thumbnail.
		  */
		 Handler handler1 = new Handler()
		 {
		  @Override
		  public void handleMessage(Message msg) {
		   try{
				switch (msg.what) {
				
				case 0:	
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_LONG).show();
					break;
				case 1://相册信息获取失败

					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "相册信息获取失败", Toast.LENGTH_LONG).show();
					break;
				// Success leaves the progress dialog open; it is closed by onStop once the grid
				// activity covers this one.
				case 2://信息获取成功
					
					Toast.makeText(getApplicationContext(), "信息获取成功", Toast.LENGTH_LONG).show();
					// Static marker set before the grid activity is started.
					PerdonInfo.whoifo = "my";
					Intent intent = new Intent(PersonActivity.this, ImageGridActivity.class);
					startActivity(intent);
	
					break;
					
				case 3://保存信息失败
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "保存失败，请检查网络重新尝试", Toast.LENGTH_LONG).show();
					break;
					
				case 4:
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
					break;
				// Sent by the cover thread when no thumbnail came back, so the play button is
				// removed.
				case 12:
					btn_start.setVisibility(View.GONE);
					break;
					
				}
		   }catch(Exception e)
		   {
			   e.printStackTrace();
		   }
		  }

		 };
		 
		 /**
		  * One listener for every clickable view, dispatched by view id. Each field editor
		  * receives the current trimmed text under "message" and its own request code, and
		  * onActivityResult expects result code = request code + 1.
		  */
		 OnClickListener cl = new OnClickListener(){
             @Override
             public void onClick(View v) {
           try{
            	 
                 Intent intent = new Intent();
                 
                 switch(v.getId()){
                 
                 case R.id.button4:
                	 msg1.setText("信息上传中");
                	 // Name, phone and signature are required. If any of them compares equal to
                	 // "", only a toast is shown and nothing is uploaded.
                	 if(name.getText().equals("")||phone.getText().equals("")||signature.getText().equals(""))
                	 {
                		 Toast.makeText(getApplicationContext(), "请填写必填项", Toast.LENGTH_SHORT).show();
                	 }else
                	 {
                		 progressDialog.show();
                		 //上传
                		 new  Thread()
                		 {
                			 @Override
                			public void run() {
                				 // Sends all nine fields with LoginDate.userId and reads the
                				 // "result" key of the reply. Null gives code 0, the exact string
                				 // "true" gives code 4, and anything else gives code 3.
                				 String aa = HQQInterface.UpdatePostServie(LoginDate.userId,name.getText().toString(), phone.getText().toString(), QQ.getText().toString(), weixin.getText().toString(), signature.getText().toString(), business.getText().toString(), servicerange.getText().toString(), video_url.getText().toString(),person_more.getText().toString());
                				
                				 aa = JsonOpen.JsonOpen1(aa, "result");
                				 System.out.println("hq+++++++"+aa);
                				 if(aa==null)
                				 { 
                					 Message msg = new Message();
                					 msg.what = 0;
                					 handler1.sendMessage(msg);
                				 }else if(aa.equals("true"))
                				 {
                					 Message msg = new Message();
                					 msg.what = 4;
                					 handler1.sendMessage(msg);
                				 }else
                				 {
                					 Message msg = new Message();
                					 msg.what = 3;
                					 handler1.sendMessage(msg);
                				 }
                			}
                		 }.start();
                		 
                	 }
                	 
                	 break;
                 	// Request codes by field: name 1000, business 2000, phone 3000, QQ 4000,
                 	// servicerange 5000, signature 6000, weixin 7000, personinfo 8000, video_url
                 	// 9000.
                 	case R.id.name:
                 	 intent.putExtra("message", name.getText().toString().trim());
     				 intent.setClass(PersonActivity.this,NamechangeActivity.class);
     	             startActivityForResult(intent,1000);
     	             
     	             
     	             break;
                 	case R.id.phone:
                 		intent.putExtra("message", phone.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,PhonechangeActivity.class);
        	             startActivityForResult(intent,3000);
        	             break;
                 	case R.id.qq:
                 		intent.putExtra("message", QQ.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,QQchangeActivity.class);
        	             startActivityForResult(intent,4000);
        	             break;
                 	case R.id.weixin:
                 		intent.putExtra("message", weixin.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,WeixinchangeActivity.class);
        	             startActivityForResult(intent,7000);
        	             break;
                 	case R.id.Signature:
                 		intent.putExtra("message", signature.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,SignaturechangeActivity.class);
        	             startActivityForResult(intent,6000);
        	             break;
                 	case R.id.business:
                 		intent.putExtra("message", business.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,BusinesschangeActivity.class);
        	             startActivityForResult(intent,2000);
        	             break;
                 	case R.id.servicerange:
                 		intent.putExtra("message", servicerange.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,ServicerangechangeActivity.class);
        	             startActivityForResult(intent,5000);
        	             
        	             break;
                 	case R.id.btn_back:

        	    		finish();
        	    		
        	    		
        	    		break;
                 	case R.id.btn_share:
                 		showShare();
                 		break;
	                // On the first tap only, the cover overlay is removed, the quality selector is
	                // shown and the parsed vid is played. A tap before the player has initialized
	                // reaches a null youkuPlayer, and the catch below absorbs the error.
	                case R.id.play_btn:
	                	if(first)
		    		{
	    				view_video.setVisibility(View.GONE);//禁止播放的时候触摸播放
	    				rg1.setVisibility(View.VISIBLE);
		    			youkuPlayer.playVideo(vid); 
		    			first = false;
		    		}
	                	break;
                 	case R.id.video_url:
                 		intent.putExtra("message", video_url.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,VideourlchangeActivity.class);
        	             startActivityForResult(intent,9000);
        	             
        	             
        	             break;
                 	case R.id.personinfo:
                 		intent.putExtra("message", person_more.getText().toString().trim());
        				 intent.setClass(PersonActivity.this,Personmorechange.class);
        	             startActivityForResult(intent,8000);
        	             
        	             
        	             break;
        	    			
        	    	// Tapping the avatar opens the user's album: the dialog shows while getphotos
        	    	// runs, and handler1 code 2 opens the grid.
        	    	case R.id.imageButton1:
        	    		msg1.setText("信息获取中");
        	    		progressDialog.show();
        	    		getphotos();
        	    		break;
        	    		
                 }
          
           }catch(Exception e){
        	   e.printStackTrace();
           }           
           }  
     };
		

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			try{
			super.onActivityResult(requestCode, resultCode, data);
			// A field updates only when both codes match (for example request 1000 with result
			// 1001 reads extra "name"). A cancelled editor returns a different result code and
			// leaves the text unchanged. Edits here change only the screen; the server sees them
			// after the save button.
			if(requestCode ==1000&&resultCode==1001)
			{
			    String result_value = data.getStringExtra("name");
				name.setText(result_value);
			
			}
	
			if(requestCode ==2000&&resultCode==2001)
			{
			    String result_value = data.getStringExtra("business");
				business.setText(result_value);
			
			}
			if(requestCode ==3000&&resultCode==3001)
			{
			    String result_value = data.getStringExtra("phone");
				phone.setText(result_value);
			
			}
			if(requestCode ==4000&&resultCode==4001)
			{
			    String result_value = data.getStringExtra("QQ");
				QQ.setText(result_value);
			
			}
			if(requestCode ==5000&&resultCode==5001)
			{
			    String result_value = data.getStringExtra("servicerange");
				servicerange.setText(result_value);
			
			}
			if(requestCode ==9000&&resultCode==9001)
			{
			    String result_value = data.getStringExtra("video_url");
				video_url.setText(result_value);
			
			}
			if(requestCode ==6000&&resultCode==6001)
			{
			    String result_value = data.getStringExtra("signature");
				signature.setText(result_value);
			
			}
			if(requestCode ==7000&&resultCode==7001)
			{
			    String result_value = data.getStringExtra("weixin");
				weixin.setText(result_value);
			
			}
			if(requestCode ==8000&&resultCode==8001)
			{
			    String result_value = data.getStringExtra("person_more");
				person_more.setText(result_value);
			
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		



		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// The player manager is told about the back press after the activity's default
			// handling has run.
			basePlayerManager.onBackPressed();
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void onConfigurationChanged(Configuration newConfig) {
			 try {
				super.onConfigurationChanged(newConfig);
				basePlayerManager.onConfigurationChanged(newConfig);
				// Landscape hides the title bar and sizes video_layout from the stored screen
				// dimensions with the axes swapped: height takes LoginDate.width and width takes
				// LoginDate.hight. The cast requires video_layout's params to be LinearLayout
				// params.
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		            //这是是Activity的全屏模式
		        	title.setVisibility(View.GONE);
			  
	
					LayoutParams linearParams = (LayoutParams) video_layout.getLayoutParams();
					linearParams.height = LoginDate.width;
					linearParams.width = LoginDate.hight;
					video_layout.setLayoutParams(linearParams);
		       
		    	}else {

				//竖屏模式
					title.setVisibility(View.VISIBLE);
					// Portrait restores the background, a full-width, wrap-height video box and
					// the small-screen player params.
					full.setBackgroundResource(R.drawable.kaixin_background);
	            	LayoutParams linearParams = (LayoutParams) video_layout.getLayoutParams();
					linearParams.height = LayoutParams.WRAP_CONTENT;
					linearParams.width = LayoutParams.MATCH_PARENT;
					video_layout.setLayoutParams(linearParams);
					mYoukuPlayerView.setSmallScreenLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			basePlayerManager.onDestroy();
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The player manager sees the key first. The activity's default handling runs only
			// when the manager says it should, and its return value then replaces the manager's.
			boolean result = basePlayerManager.onKeyDown(keyCode, event);
			if(basePlayerManager.shouldCallSuperKeyDown()){
				 result = super.onKeyDown(keyCode, event);    
			}	
			return result;
		}

		@Override
		public void onLowMemory() {
			super.onLowMemory();
			basePlayerManager.onLowMemory();
		}

		@Override
		protected void onPause() {
			super.onPause();
			basePlayerManager.onPause();
		}

		@Override
		protected void onResume() {
			super.onResume();
			basePlayerManager.onResume();
		}

		@Override
		public boolean onSearchRequested() {
			return basePlayerManager.onSearchRequested();
		}

		@Override
		protected void onStart() {
			super.onStart();
			basePlayerManager.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
			// Closes any open progress dialog when the screen is hidden, including the one left
			// open by a successful album fetch.
			progressDialog.dismiss();
			basePlayerManager.onStop();
		}


	    @Override
	    protected void onNewIntent(Intent intent) {
	    	super.onNewIntent(intent);
	    	// Goes through goPlay, which plays a local video only when isFromLocal is true and
	    	// otherwise does nothing.
	    	goPlay();
	    }
	    
	    private void goPlay(){
			 if (isFromLocal) {
				youkuPlayer.playLocalVideo(local_vid);
			}
		}
		
		
		/**
		 * Downloads the video cover in the background and sets it as the background of the play
		 * overlay on the UI thread; a failed download yields null, which leaves the overlay
		 * without a background drawable.
		 */
		private class DownloadImageTask1 extends AsyncTask<String, Void, Drawable> {


			@Override
			protected Drawable doInBackground(String... urls) {
				return loadImageFromNetwork1(urls[0]);
			}

			@Override
			protected void onPostExecute(Drawable result) {
				view_video.setBackgroundDrawable(result);
			}

		}
		/**
		 * Every exception during open or decode is swallowed, and null is returned.
		 */
		private Drawable loadImageFromNetwork1(String imageUrl) {

			Drawable drawable = null;
			try {

				InputStream in = new URL(imageUrl).openStream();
				drawable = Drawable.createFromStream(in, "view_image.jpg");
				in.close();
			} catch (Exception e) {
			}

			  return drawable;
		}
		
		
		/**
		 * Same download pattern as the cover task, but the result goes into the avatar image
		 * button.
		 */
		private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {


			@Override
			protected Drawable doInBackground(String... urls) {
				return loadImageFromNetwork(urls[0]);
			}

			@Override
			protected void onPostExecute(Drawable result) {
				btn.setImageDrawable(result);
			}

		}
		/**
		 * Only IOException is caught here; the debug log records whether decoding produced a
		 * drawable.
		 */
		private Drawable loadImageFromNetwork(String imageUrl) {

			Drawable drawable = null;
			try {

				InputStream in = new URL(imageUrl).openStream();
				drawable = Drawable.createFromStream(in, "image.jpg");
				in.close();
			} catch (IOException e) {
			}

			if (drawable == null) {
				Log.d("test", "null drawable");
			} else {
				Log.d("test", "not null drawable");
			}

			return drawable;
		}
		
		
		/**
		 * Initializes the share library, then builds a one-click share. Its title, link and site
		 * links all point to a page keyed by LoginDate.userId, and it has fixed text, an app logo
		 * image and a comment prompt. disableSSOWhenAuthorize turns off single sign-on during
		 * platform authorization.
		 */
		private void showShare() {
    		ShareSDK.initSDK(this);
    		OnekeyShare oks = new OnekeyShare();
    		oks.disableSSOWhenAuthorize();
    		oks.setTitle(getString(R.string.share));
    		oks.setTitleUrl("http://site.example/user/?uid="+LoginDate.userId);

    		oks.setText("我正在使用婚庆人，超级好用，不用后悔！");
    		 
    		oks.setImageUrl("http://site.example/upfile/logo_app.png");
    		oks.setUrl("http://site.example/user/?uid="+LoginDate.userId);
    		
    		oks.setComment("评论一下吧");
    		oks.setSite(getString(R.string.app_name));
    		oks.setSiteUrl("http://site.example/user/?uid="+LoginDate.userId);
    		

    		oks.show(this);
    	}

	 
	
}
