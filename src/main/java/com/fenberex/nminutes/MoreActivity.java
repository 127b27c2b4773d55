/*
 * Shows a list of other apps fetched from a remote endpoint. onCreate binds the views, then
 * getData posts a form request asynchronously. The response is parsed into AppModel objects on
 * OkHttp's background thread, and handler moves the result to the main thread. There a
 * QuickAdapter binds each row, and each row's download button opens that app's address.
 */
package com.fenberex.nminutes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.fenberex.nminutes.model.AppModel;
import com.fenberex.nminutes.utils.Tools;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity{
	
	TextView title;
	
	ImageView close;
	
	TextView now_version;
	
	/**
	 * Endpoint that getData posts the form to; it is fixed and shared by every instance.
	 */
	private static String url="http://api.service.example/camera/itoolslist";
	
	/**
	 * Replaced, not filled, by onResponse; handler reads it only after that assignment, so the
	 * adapter receives the parsed list.
	 */
	List<AppModel> list=new ArrayList<AppModel>();
	
	ListView listview;
	
	/**
	 * Runs on the main thread, so touching listview is allowed; msg.what is ignored and a fresh
	 * adapter replaces any earlier one.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listview.setAdapter(new QuickAdapter<AppModel>(context, R.layout.more_listview_item, MoreActivity.this.list) {
				@Override
	            protected void convert(BaseAdapterHelper helper, final AppModel app) {
	                // A download_num of 120 shows as "(120)"; score goes through Float.valueOf
	                // before reaching the rating bar.
	                helper.setImageUrl(R.id.image, app.getApp_icon()).setText(R.id.title, app.getApp_title())
	                		.setText(R.id.subtitle, app.getApp_content()).setText(R.id.num, "("+app.getDownload_num()+")")
	                		.setRating(R.id.ratingbar, Float.valueOf(app.getScore()));
	                helper.getView(R.id.down).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Any exception from parsing or launching the address is printed, and
							// the tap does nothing else.
							try {
								Uri uri = Uri.parse(app.getApp_url());
	        					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	        					startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
	            }
	        });
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		initView();
		getData();
	}
	
	public void getData(){
		try {
			OkHttpClient client = new OkHttpClient();
			RequestBody formBody = new FormEncodingBuilder()
					.add("test","1")
					.add("sys","2")
					.add("app_id","YOUR_APP_ID")
					.add("lver",Tools.getVersion(context))
					.add("token","null")
					.add("time","null")
					.add("pinyin",Tools.getChannel(context))
					.add("xy_device_token","null")
					.build();
			Request request = new Request.Builder()
					.url(url)
					.post(formBody)
					.build();
			// The surrounding try covers only building and queueing the call; exceptions inside
			// the callbacks are not caught by it, and onFailure leaves the list empty.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					
				}
				@Override
				public void onResponse(Response response) throws IOException {
					if(response.isSuccessful()){
						String result=response.body().string();
						// Expects a top-level object whose responseData holds ToolsList as JSON
						// text, which is then parsed a second time into AppModel instances.
						String ToolsList=JSON.parseObject(result).getJSONObject("responseData").getString("ToolsList");
						list=JSON.parseArray(ToolsList, AppModel.class);
						handler.sendEmptyMessage(200);
					}else{
						response.body().close();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化 
	 */
	private void initView(){
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.more_app);
		
		close = (ImageView) findViewById(R.id.close);
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listview=(ListView)findViewById(R.id.listview);
	}
}
